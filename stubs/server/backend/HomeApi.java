package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Home: the first-login cache (dictionaries and events), the startup history sync of the main screen
 * (conversations, chat lines, groups, alerts) and the poller-only overview figure.
 *
 * Data (stubs/server/data): dict.json, events.json, and the message tables that other modules share
 * through {@code backend.table(name)} (append a row there and every path below sees it):
 * <ul>
 * <li>user_messages: {id, fromId, toId, createTime "yyyy-MM-dd HH:mm:ss", content} (user ids of users.json);</li>
 * <li>workgroups: {id, title, userIds "1,2,3"} (ids from 1001 up, apart from the user ids, since the app keeps
 * both kinds of conversation by chatId in one table);</li>
 * <li>group_messages: {id, workgroupId, sendUserId, createTime, content};</li>
 * <li>alerts: {id, type, title, content, createTime, status UNCONFIRM|CONFIRMED}: those of alerts.json plus one
 * per delayed, heavily delayed or cancelled flight of today in flights.json.</li>
 * </ul>
 * The rows of the data files give "day" (relative to today) and "time"; createTime is set from them at start.
 */
class HomeApi implements Backend.Module {
    private Backend b;

    @Override
    public void register(Backend backend) {
        b = backend;
        for (String t : new String[]{"user_messages", "group_messages", "alerts"}) {
            for (JsonElement e : backend.table(t)) {
                stamp(e.getAsJsonObject());
            }
        }
        addFlightAlerts();

        backend.route("/wacs/MobileFirstLoading/queryMobileDict", req -> backend.table("dict"));
        backend.route("/wacs/MobileFirstLoading/queryMobileEvent", req -> backend.table("events"));
        backend.route("/um/sl/", req -> conversations(Long.parseLong(req.rest)));
        backend.route("/um/cr/", req -> {
            String[] ids = req.rest.split("/");
            return chat(Long.parseLong(ids[0]), Long.parseLong(ids[1]));
        });
        backend.route("/wm/chatlst", req -> groups(req.user()));
        backend.route("/wm/lst/", req -> groupChat(Long.parseLong(req.rest)));
        backend.route("/am/lst", req -> alerts());
        backend.route("/m/getYesterdayNormalRatio", req -> String.valueOf(yesterdayNormalRatio()));
    }

    // ---- helpers ----

    static String dateTime(int day, String time) {
        return LocalDate.now().plusDays(day) + " " + (time.length() == 5 ? time + ":00" : time);
    }

    private static void stamp(JsonObject row) {
        if (!row.has("createTime") && row.has("day")) {
            row.addProperty("createTime", dateTime(row.get("day").getAsInt(), row.get("time").getAsString()));
        }
    }

    private String userName(long id) {
        List<JsonObject> users = b.rows("users", "id", id);
        return users.isEmpty() ? String.valueOf(id) : users.get(0).get("name").getAsString();
    }

    private static long l(JsonObject row, String field) {
        return row.get(field).getAsLong();
    }

    private static String s(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }

    private static List<JsonObject> sorted(JsonArray table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table) {
            stamp(e.getAsJsonObject());
            rows.add(e.getAsJsonObject());
        }
        rows.sort(Comparator.comparing(r -> s(r, "createTime")));
        return rows;
    }

    /** A chat line as UserMessageDto. */
    private Map<String, Object> userMessage(JsonObject m, long fromId, long toId) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", l(m, "id"));
        dto.put("fromId", fromId);
        dto.put("fromName", userName(fromId));
        dto.put("toId", toId);
        dto.put("toName", userName(toId));
        dto.put("createTime", s(m, "createTime"));
        dto.put("content", s(m, "content"));
        return dto;
    }

    // ---- one-to-one ----

    /** /um/sl/{userId}: one entry per partner, its last line, with toId/toName the partner. */
    private List<Map<String, Object>> conversations(long me) {
        Map<Long, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject m : sorted(b.table("user_messages"))) {
            if (l(m, "fromId") == me) {
                last.put(l(m, "toId"), m);
            } else if (l(m, "toId") == me) {
                last.put(l(m, "fromId"), m);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> e : last.entrySet()) {
            list.add(userMessage(e.getValue(), me, e.getKey()));
        }
        return list;
    }

    /** /um/cr/{me}/{chatId}: every line between the two, oldest first, as sent. */
    private List<Map<String, Object>> chat(long me, long other) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject m : sorted(b.table("user_messages"))) {
            long from = l(m, "fromId");
            long to = l(m, "toId");
            if ((from == me && to == other) || (from == other && to == me)) {
                list.add(userMessage(m, from, to));
            }
        }
        return list;
    }

    // ---- groups ----

    private static boolean member(JsonObject group, long userId) {
        for (String id : s(group, "userIds").split(",")) {
            if (id.trim().equals(String.valueOf(userId))) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> groupMessage(JsonObject group, JsonObject m) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", m == null ? 0 : l(m, "id"));
        dto.put("workgroupId", l(group, "id"));
        dto.put("workgroupTitle", s(group, "title"));
        dto.put("workgroupUserIds", s(group, "userIds"));
        dto.put("sendUserId", m == null ? null : l(m, "sendUserId"));
        dto.put("sendUserName", m == null ? null : userName(l(m, "sendUserId")));
        dto.put("createTime", m == null ? null : s(m, "createTime"));
        dto.put("content", m == null ? "" : s(m, "content"));
        return dto;
    }

    /** /wm/chatlst: the session user's groups, each with its last line. */
    private List<Map<String, Object>> groups(JsonObject user) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (user == null) {
            return list;
        }
        long me = l(user, "id");
        List<JsonObject> lines = sorted(b.table("group_messages"));
        for (JsonElement e : b.table("workgroups")) {
            JsonObject group = e.getAsJsonObject();
            if (!member(group, me)) {
                continue;
            }
            JsonObject last = null;
            for (JsonObject m : lines) {
                if (l(m, "workgroupId") == l(group, "id")) {
                    last = m;
                }
            }
            list.add(groupMessage(group, last));
        }
        return list;
    }

    /** /wm/lst/{workgroupId}: the group's lines, oldest first. */
    private List<Map<String, Object>> groupChat(long groupId) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<JsonObject> groups = b.rows("workgroups", "id", groupId);
        if (groups.isEmpty()) {
            return list;
        }
        for (JsonObject m : sorted(b.table("group_messages"))) {
            if (l(m, "workgroupId") == groupId) {
                list.add(groupMessage(groups.get(0), m));
            }
        }
        return list;
    }

    // ---- alerts ----

    /** One alert per delayed or cancelled flight of today, and a heavy-delay alert from 60 minutes on. */
    private void addFlightAlerts() {
        JsonArray alerts = b.table("alerts");
        long id = 0;
        for (JsonElement e : alerts) {
            id = Math.max(id, l(e.getAsJsonObject(), "id"));
        }
        for (JsonElement e : b.table("flights")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("day").getAsInt() != 0) {
                continue;
            }
            boolean dep = "D".equals(s(f, "direction"));
            String route = s(f, "originCity") + "-" + s(f, "destCity");
            String time = dep ? s(f, "std") : s(f, "sta");
            String status = s(f, "status");
            int delay = f.get("delayMinutes").getAsInt();
            String reason = s(f, "delayReason") == null ? "" : "，原因：" + s(f, "delayReason");
            if ("取消".equals(status)) {
                alerts.add(alert(++id, "FLIGHT", "航班取消", s(f, "flightNo") + " " + route + " 航班取消" + reason, time));
            } else if ("延误".equals(status)) {
                alerts.add(alert(++id, "FLIGHT", "航班延误", s(f, "flightNo") + " " + route + " 预计延误" + delay + "分钟" + reason, time));
            }
            if (delay >= 60) {
                alerts.add(alert(++id, "DELAY_HEAVY", "严重延误", s(f, "flightNo") + " " + route + " 延误" + delay + "分钟" + reason, time));
            }
        }
    }

    private static JsonObject alert(long id, String type, String title, String content, String time) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("type", type);
        a.addProperty("title", title);
        a.addProperty("content", content);
        a.addProperty("createTime", dateTime(0, time));
        a.addProperty("status", "UNCONFIRM");
        return a;
    }

    /** /am/lst: every alert, newest first, as AlertMessage. */
    private List<Map<String, Object>> alerts() {
        List<JsonObject> rows = sorted(b.table("alerts"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject a = rows.get(i);
            Map<String, Object> dto = new LinkedHashMap<>();
            for (String field : new String[]{"id", "type", "content", "title", "createTime", "status"}) {
                dto.put(field, field.equals("id") ? (Object) l(a, field) : s(a, field));
            }
            list.add(dto);
        }
        return list;
    }

    // ---- overview ----

    /** Yesterday's release punctuality: departures flown yesterday that left within 15 minutes, over all flown. */
    double yesterdayNormalRatio() {
        int flown = 0;
        int normal = 0;
        for (JsonElement e : b.table("flights")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("day").getAsInt() == -1 && "D".equals(s(f, "direction")) && s(f, "atd") != null) {
                flown++;
                if (f.get("delayMinutes").getAsInt() <= 15) {
                    normal++;
                }
            }
        }
        return flown == 0 ? 0 : Math.round(normal * 10000.0 / flown) / 10000.0;
    }
}
