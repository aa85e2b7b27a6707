package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Messages: the four WebSocket channels (/usermsg, /workgroupmsg, /alertmsg, /abnevent on port + 2
 * and + 3), the confirmation of alerts, contacts and discussion groups, and the sending of one-to-one
 * and group messages. Lines, groups and alerts live in the tables HomeApi reads for the history
 * paths (user_messages, workgroups, group_messages, alerts): what is sent here is appended there,
 * so /um/sl, /um/cr, /wm/chatlst, /wm/lst and /am/lst see it. Sent lines are pushed to the sockets
 * their addressees registered; alerts and abnormal events are created by {@link #pushAlert} and
 * {@link #pushAbnEvent} (or POST /standin/alert, /standin/abnevent: events of the stand-in's data)
 * and pushed to every open alert or abnormal-event socket.
 */
public class MessagesApi implements Backend.Module {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<Backend, MessagesApi> INSTANCES = new ConcurrentHashMap<>();

    private Backend backend;
    /** the last id given to an alert or an abnormal event: the app keeps both in one table, keyed by this id */
    private long lastMessageId;

    /** open sockets: path -> connections; registered users of the user and group channels */
    private final Map<String, Set<WebSocket>> sockets = new ConcurrentHashMap<>();
    private final Map<WebSocket, Long> registered = new ConcurrentHashMap<>();
    private final List<Server> servers = new ArrayList<>();

    /** The messages module of a running stand-in. */
    public static MessagesApi of(Backend backend) {
        return INSTANCES.get(backend);
    }

    @Override
    public void register(Backend backend) throws Exception {
        this.backend = backend;
        INSTANCES.put(backend, this);

        backend.route("/am/sure/", req -> {
            JsonArray alerts = backend.table("alerts");
            synchronized (alerts) {
                for (JsonElement e : alerts) {
                    JsonObject alert = e.getAsJsonObject();
                    if (alert.get("id").getAsString().equals(req.rest)) {
                        alert.addProperty("status", "CONFIRMED");
                        return "1";
                    }
                }
            }
            return "0";
        });
        backend.route("/standin/alert", req -> pushAlert(req.param("type", "COMMAND"), req.param("title", ""), req.param("content", "")));
        backend.route("/standin/abnevent", req -> pushAbnEvent(req.param("oneName", ""), req.param("twoName", ""), req.param("eventDesc", "")));

        backend.route("/wacs/user/SelectAllDeptListForIphone", req -> contacts());
        backend.route("/wacs/group/save", req -> {
            JsonObject me = req.user();
            Set<String> ids = new LinkedHashSet<>();
            for (String id : req.param("groupusers", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
            if (me != null) {
                ids.add(me.get("id").getAsString());
            }
            if (ids.size() < 2 || req.param("groupname", "").isEmpty()) {
                return Backend.Reply.status(400, "groupname and two members needed");
            }
            JsonArray groups = backend.table("workgroups");
            JsonObject group = new JsonObject();
            synchronized (groups) {
                group.addProperty("id", Math.max(1000, maxId(groups)) + 1);
                group.addProperty("title", req.param("groupname"));
                group.addProperty("userIds", String.join(",", ids));
                groups.add(group);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("id", group.get("id").getAsLong());
            reply.put("groupname", req.param("groupname"));
            reply.put("groupusers", ids.toArray(new String[0]));
            return reply;
        });

        backend.route("/um/m", req -> {
            Long from = longParam(req, "fromId");
            Long to = longParam(req, "toId");
            String content = req.param("content", "");
            if (from == null || to == null || content.isEmpty()) {
                return Backend.Reply.status(400, "fromId, toId and content needed");
            }
            JsonArray lines = backend.table("user_messages");
            JsonObject row = new JsonObject();
            synchronized (lines) {
                row.addProperty("id", maxId(lines) + 1);
                row.addProperty("fromId", from);
                row.addProperty("toId", to);
                row.addProperty("createTime", now());
                row.addProperty("content", content);
                lines.add(row);
            }
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("id", row.get("id").getAsLong());
            dto.put("fromId", from);
            dto.put("fromName", userName(from));
            dto.put("toId", to);
            dto.put("toName", userName(to));
            dto.put("createTime", row.get("createTime").getAsString());
            dto.put("content", content);
            sendTo("/usermsg", Arrays.asList(to, from), Backend.GSON.toJson(dto));
            return dto;
        });
        backend.route("/wm/m", req -> {
            Long from = longParam(req, "sendUserId");
            Long groupId = longParam(req, "workgroupId");
            String content = req.param("content", "");
            List<JsonObject> found = groupId == null ? Collections.<JsonObject>emptyList() : backend.rows("workgroups", "id", groupId);
            if (from == null || found.isEmpty() || content.isEmpty()) {
                return Backend.Reply.status(400, "sendUserId, a known workgroupId and content needed");
            }
            JsonObject group = found.get(0);
            JsonArray lines = backend.table("group_messages");
            JsonObject row = new JsonObject();
            synchronized (lines) {
                row.addProperty("id", maxId(lines) + 1);
                row.addProperty("workgroupId", groupId);
                row.addProperty("sendUserId", from);
                row.addProperty("createTime", now());
                row.addProperty("content", content);
                lines.add(row);
            }
            List<Long> members = new ArrayList<>();
            for (String id : group.get("userIds").getAsString().split(",")) {
                members.add(Long.parseLong(id.trim()));
            }
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("id", row.get("id").getAsLong());
            dto.put("workgroupId", groupId);
            dto.put("workgroupTitle", group.get("title").getAsString());
            dto.put("workgroupUserIds", group.get("userIds").getAsString());
            dto.put("sendUserId", from);
            dto.put("sendUserName", userName(from));
            dto.put("createTime", row.get("createTime").getAsString());
            dto.put("content", content);
            sendTo("/workgroupmsg", members, Backend.GSON.toJson(dto));
            return dto;
        });

        for (int port : new int[]{backend.port + 2, backend.port + 3}) {
            Server server = new Server(port);
            server.setReuseAddr(true);
            server.start();
            servers.add(server);
        }
        backend.onStop(() -> {
            for (Server server : servers) {
                try {
                    server.stop(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            INSTANCES.remove(backend);
        });
    }

    /**
     * Creates an alert (kept in the alerts table, so /am/lst lists it) and pushes it to every open
     * alert socket. Flight alerts (type FLIGHT...) start with the flight number and need no
     * confirmation; the others are UNCONFIRM until /am/sure.
     */
    public Map<String, Object> pushAlert(String type, String title, String content) {
        JsonArray alerts = backend.table("alerts");
        Map<String, Object> dto = new LinkedHashMap<>();
        synchronized (alerts) {
            dto.put("id", nextMessageId());
            dto.put("type", type);
            dto.put("content", content);
            dto.put("title", title);
            dto.put("createTime", now());
            dto.put("status", type.contains("FLIGHT") ? "" : "UNCONFIRM");
            alerts.add(Backend.GSON.toJsonTree(dto));
        }
        sendAll("/alertmsg", Backend.GSON.toJson(dto));
        return dto;
    }

    /** Creates an abnormal event and pushes it to every open abnormal-event socket. */
    public Map<String, Object> pushAbnEvent(String oneName, String twoName, String eventDesc) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("id", nextMessageId());
        event.put("oneName", oneName);
        event.put("twoName", twoName);
        event.put("eventDesc", eventDesc);
        event.put("submitDate", now());
        sendAll("/abnevent", Backend.GSON.toJson(event));
        return event;
    }

    /** Alerts (of the data file and pushed) and abnormal events draw their ids from this one sequence. */
    private long nextMessageId() {
        JsonArray alerts = backend.table("alerts");
        synchronized (alerts) {
            lastMessageId = Math.max(lastMessageId, maxId(alerts)) + 1;
            return lastMessageId;
        }
    }

    /** Users registered on a channel, e.g. "/usermsg". */
    public Set<Long> registeredUsers(String path) {
        Set<Long> users = new LinkedHashSet<>();
        for (WebSocket conn : sockets.getOrDefault(path, Collections.<WebSocket>emptySet())) {
            Long id = registered.get(conn);
            if (id != null) {
                users.add(id);
            }
        }
        return users;
    }

    /** Open connections on a channel. */
    public int openSockets(String path) {
        return sockets.getOrDefault(path, Collections.<WebSocket>emptySet()).size();
    }

    private static long maxId(JsonArray table) {
        long max = 0;
        for (JsonElement e : table) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
        }
        return max;
    }

    /** The departments of the active users, each with its people (Contacts / DeptChild). */
    private List<Map<String, Object>> contacts() {
        Map<Long, Map<String, Object>> depts = new LinkedHashMap<>();
        for (JsonElement e : backend.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!"active".equals(u.get("status").getAsString())) {
                continue;
            }
            long deptId = u.get("deptId").getAsLong();
            Map<String, Object> dept = depts.computeIfAbsent(deptId, id -> {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", id);
                d.put("departmentName", u.get("deptName").getAsString());
                d.put("sort", 0);
                d.put("users", new ArrayList<Map<String, Object>>());
                return d;
            });
            Map<String, Object> child = new LinkedHashMap<>();
            child.put("id", u.get("id").getAsLong());
            child.put("name", u.get("name").getAsString());
            child.put("phone", u.get("phone").getAsString());
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> users = (List<Map<String, Object>>) dept.get("users");
            users.add(child);
        }
        return new ArrayList<>(depts.values());
    }

    private String userName(long id) {
        List<JsonObject> users = backend.rows("users", "id", id);
        return users.isEmpty() ? "" : users.get(0).get("name").getAsString();
    }

    private static Long longParam(Backend.Req req, String name) {
        try {
            return Long.parseLong(req.param(name).trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private void sendAll(String path, String json) {
        for (WebSocket conn : sockets.getOrDefault(path, Collections.<WebSocket>emptySet())) {
            if (conn.isOpen()) {
                conn.send(json);
            }
        }
    }

    private void sendTo(String path, List<Long> users, String json) {
        for (WebSocket conn : sockets.getOrDefault(path, Collections.<WebSocket>emptySet())) {
            Long id = registered.get(conn);
            if (id != null && users.contains(id) && conn.isOpen()) {
                conn.send(json);
            }
        }
    }

    /** One WebSocket port: the channel is the path the client asked for. */
    private class Server extends WebSocketServer {
        Server(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String path = conn.getResourceDescriptor();
            if (!Arrays.asList("/usermsg", "/workgroupmsg", "/alertmsg", "/abnevent").contains(path)) {
                conn.close(1008, "no such channel " + path);
                return;
            }
            sockets.computeIfAbsent(path, p -> ConcurrentHashMap.newKeySet()).add(conn);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            for (Set<WebSocket> set : sockets.values()) {
                set.remove(conn);
            }
            registered.remove(conn);
        }

        /** "register:{userId}:Android" on /usermsg, "register-group:{userId}:Android" on /workgroupmsg */
        @Override
        public void onMessage(WebSocket conn, String message) {
            String[] parts = message.split(":");
            if (parts.length >= 2 && (parts[0].equals("register") || parts[0].equals("register-group"))) {
                try {
                    registered.put(conn, Long.parseLong(parts[1].trim()));
                } catch (NumberFormatException e) {
                    return;
                }
                conn.send(parts[0].equals("register") ? "Server:connected OK!" : "1");
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onStart() {
        }
    }
}
