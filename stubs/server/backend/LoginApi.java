package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Log in: the User the app reads, its flag computed from the users table. */
class LoginApi implements Backend.Module {
    /** LoginActivity's flags: 1 logged in, 3 no such job number, 4 wrong password, 5 disabled, 6 expired, 7 no mobile use. */
    static int flag(JsonObject user, String password) {
        if (user == null) {
            return 3;
        }
        if (!user.get("password").getAsString().equals(password)) {
            return 4;
        }
        if (!"active".equals(user.get("status").getAsString())) {
            return 5;
        }
        if (LocalDate.parse(user.get("expireDate").getAsString()).isBefore(Backend.today())) {
            return 6;
        }
        return user.get("mobileAllowed").getAsBoolean() ? 1 : 7;
    }

    @Override
    public void register(Backend backend) {
        backend.route("/login/mobile", req -> {
            List<JsonObject> found = backend.rows("users", "jobNumber", req.param("username", ""));
            JsonObject user = found.isEmpty() ? null : found.get(0);
            Map<String, Object> reply = new LinkedHashMap<>();
            int flag = flag(user, req.param("password", ""));
            reply.put("flag", flag);
            if (flag == 1) {
                req.startSession(user.get("id").getAsLong());
                for (String field : new String[]{"id", "name", "deptName", "phone", "imagePath", "permission"}) {
                    reply.put(field, user.get(field));
                }
            }
            return reply;
        });
    }
}
