/*
 * Registers route handlers on a Backend and keeps their state in this object, so every reply
 * depends only on the backend's tables and earlier calls. The message list is built once at
 * registration from the flights table, sorted by createTime descending with ties broken by
 * ascending plegId, then paged under a lock with start and end clamped to its size. Sign-in and
 * sign-out check the current status and set the new one under one lock, keyed by user id and
 * today's date, and answer 409 on a mismatch. A password change edits the first matching users row
 * in place after checks in a fixed order, and an avatar upload stores the bytes under a generated
 * name and records that name as the session user's imagePath.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Me tab: avatars (upload and download), duty sign-in status, logout, password change and the
 * message centre. Sign-in status, avatars and passwords are kept in memory (a changed password is
 * written into the users row, which the login reads).
 */
class UserApi implements Backend.Module {
    /** Sign status the app reads: 3 not signed in today, 2 signed in, 1 signed out. */
    static final int NOT_SIGNED = 3, SIGNED_IN = 2, SIGNED_OUT = 1;

    /** user id -> {day, status}; a status from an earlier day counts as not signed in. */
    private final Map<Long, Object[]> signs = new ConcurrentHashMap<>();
    /** avatar file name -> image bytes */
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    /** the message centre's messages, newest first (vo.FltMsg rows) */
    private final List<Map<String, Object>> messages = new ArrayList<>();

    @Override
    public void register(Backend backend) {
        buildMessages(backend);

        backend.route("/m/signStatus", req -> {
            JsonObject user = userOf(backend, req);
            return user == null ? Backend.Reply.status(404, "no such user") : String.valueOf(status(user));
        });
        backend.route("/m/signIn", req -> sign(backend, req, NOT_SIGNED, SIGNED_IN));
        backend.route("/m/signOut", req -> sign(backend, req, SIGNED_IN, SIGNED_OUT));

        backend.route("/ath/user/imageupload", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Backend.Reply.status(401, "not logged in");
            }
            byte[] image = req.files.get("file");
            if (image == null || image.length == 0) {
                return Backend.Reply.status(400, "no file");
            }
            String name = "head_" + user.get("id").getAsLong() + "_" + System.nanoTime() + extension(req.fileNames.get("file"));
            avatars.put(name, image);
            user.addProperty("imagePath", name);
            return name;
        });
        backend.route("/ath/user/download", req -> {
            byte[] image = avatars.get(req.param("fileName", ""));
            return image == null ? Backend.Reply.status(404, "no such file") : new Backend.Reply(200, "image/png", image);
        });

        backend.route("/login/mobileLogout", req -> {
            req.endSession();
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("result", "success");
            return reply;
        });

        backend.route("/login/updatePwd", req -> {
            List<JsonObject> found = backend.rows("users", "jobNumber", req.param("username", ""));
            String newPassword = req.param("newpassword", "");
            if (found.isEmpty()) {
                return passwordReply("fail", "工号不存在");
            }
            JsonObject user = found.get(0);
            if (!user.get("password").getAsString().equals(req.param("password", ""))) {
                return passwordReply("fail", "原密码错误");
            }
            if (newPassword.isEmpty()) {
                return passwordReply("fail", "新密码不能为空");
            }
            if (newPassword.equals(req.param("password", ""))) {
                return passwordReply("fail", "新密码不能与原密码相同");
            }
            user.addProperty("password", newPassword);
            return passwordReply("success", "");
        });

        backend.route("/auam/queryMessageListByUser", req -> {
            if (req.user() == null) {
                return Backend.Reply.status(401, "not logged in");
            }
            int start = Math.max(0, req.intParam("start", 0));
            int length = Math.max(0, req.intParam("length", 10));
            Map<String, Object> reply = new LinkedHashMap<>();
            synchronized (messages) {
                reply.put("data", new ArrayList<>(messages.subList(Math.min(start, messages.size()),
                        Math.min(start + length, messages.size()))));
                reply.put("total", messages.size());
            }
            return reply;
        });
    }

    private static JsonObject userOf(Backend backend, Backend.Req req) {
        List<JsonObject> found = backend.rows("users", "id", req.param("userId", ""));
        return found.isEmpty() ? null : found.get(0);
    }

    private int status(JsonObject user) {
        Object[] sign = signs.get(user.get("id").getAsLong());
        return sign == null || !Backend.today().equals(sign[0]) ? NOT_SIGNED : (Integer) sign[1];
    }

    /** Moves the user's status from `from` to `to`; any other current status is refused. */
    private Object sign(Backend backend, Backend.Req req, int from, int to) {
        JsonObject user = userOf(backend, req);
        if (user == null) {
            return Backend.Reply.status(404, "no such user");
        }
        synchronized (signs) {
            if (status(user) != from) {
                return Backend.Reply.status(409, "sign status is " + status(user));
            }
            signs.put(user.get("id").getAsLong(), new Object[]{Backend.today(), to});
        }
        return String.valueOf(to);
    }

    private static Map<String, Object> passwordReply(String result, String reason) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", result);
        reply.put("reason", reason);
        return reply;
    }

    private static String extension(String fileName) {
        return fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".png";
    }

    /** One message per flight whose state changed (departed, arrived, delayed, cancelled), newest first. */
    private void buildMessages(Backend backend) {
        for (JsonElement e : backend.table("flights")) {
            JsonObject f = e.getAsJsonObject();
            String status = f.get("status").getAsString();
            if ("计划".equals(status)) {
                continue;
            }
            boolean departs = "D".equals(f.get("direction").getAsString());
            String time;
            String content;
            String route = f.get("originCity").getAsString() + "—" + f.get("destCity").getAsString();
            switch (status) {
                case "起飞":
                    time = text(f, "atd");
                    content = route + "，计划" + text(f, "std") + "，实际起飞" + time;
                    break;
                case "到达":
                    time = text(f, "ata");
                    content = route + "，计划" + text(f, "sta") + "，实际到达" + time;
                    break;
                case "延误":
                    time = text(f, departs ? "std" : "sta");
                    content = route + "，延误" + f.get("delayMinutes").getAsInt() + "分钟，预计" + (departs ? "起飞" + text(f, "etd") : "到达" + text(f, "eta"))
                            + (f.get("delayReason").isJsonNull() ? "" : "，原因：" + f.get("delayReason").getAsString());
                    break;
                default:
                    time = text(f, departs ? "std" : "sta");
                    content = route + "，计划" + time + "，航班取消";
                    break;
            }
            if (time.isEmpty()) {
                continue;
            }
            LocalDate day = Backend.today().plusDays(f.get("day").getAsInt());
            Map<String, Object> message = new HashMap<>();
            message.put("title", f.get("flightNo").getAsString() + " " + status);
            message.put("content", content);
            message.put("createTime", day + " " + time);
            message.put("plegId", f.get("id").getAsInt());
            messages.add(message);
        }
        messages.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("createTime")).reversed()
                .thenComparing(m -> (Integer) m.get("plegId")));
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
