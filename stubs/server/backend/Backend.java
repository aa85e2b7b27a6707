package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Backend stand-in for the app's server, which can't be had here. It holds its data in the JSON
 * files of stubs/server/data, computes every answer from them, and keeps what the app sends in
 * memory. Each area of the app registers its paths from a {@link Module}. It serves both network
 * lines of the app: HTTP on the port and port + 1 (the WebSocket lines, port + 2 and + 3, are
 * started by the messages module).
 *
 * Start on its own: mvn -q test-compile exec:java (see README).
 */
public class Backend {
    /** The app's areas: each registers its paths. */
    static Module[] modules() {
        return new Module[]{
                new LoginApi(),
                new HomeApi(),
                new TravelApi(),
                new FunctionsApi(),
                new OverviewApi(),
                new FlightsApi(),
                new MessagesApi(),
                new UserApi(),
        };
    }

    public interface Module {
        void register(Backend backend) throws Exception;
    }

    public interface Handler {
        /** Returns a {@link Reply}, a String sent as it is, a byte[] file, or an object sent as JSON. */
        Object handle(Req req) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public static final File DATA = new File(System.getProperty("backend.data", "stubs/server/data"));

    public final int port;
    private final List<HttpServer> servers = new ArrayList<>();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<Runnable> stops = new ArrayList<>();
    private final Map<String, JsonArray> tables = new HashMap<>();
    /** session cookie value -> user id */
    private final Map<String, Long> sessions = new ConcurrentHashMap<>();

    private Backend(int port) {
        this.port = port;
    }

    public static int defaultPort() {
        return Integer.parseInt(System.getProperty("backend.port", "18080"));
    }

    public static Backend start(int port) throws Exception {
        Backend backend = new Backend(port);
        for (Module module : modules()) {
            module.register(backend);
        }
        for (int p : new int[]{port, port + 1}) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 50);
            server.createContext("/", backend::serve);
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.start();
            backend.servers.add(server);
        }
        return backend;
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        for (Runnable stop : stops) {
            stop.run();
        }
    }

    public static void main(String[] args) throws Exception {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : defaultPort());
        System.out.println("backend stand-in on http://127.0.0.1:" + backend.port + " and :" + (backend.port + 1));
    }

    /** A path, matched exactly or, when it ends with "/", as a prefix ("/am/sure/" takes /am/sure/{id}). */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void onStop(Runnable stop) {
        stops.add(stop);
    }

    /** A data file stubs/server/data/NAME.json (an array), read once; changes to it stay in memory. */
    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, n -> {
            try {
                String text = new String(Files.readAllBytes(new File(DATA, n + ".json").toPath()), StandardCharsets.UTF_8);
                return JsonParser.parseString(text).getAsJsonArray();
            } catch (IOException e) {
                throw new IllegalStateException("data file " + n, e);
            }
        });
    }

    /** The rows of a table whose field equals value. */
    public List<JsonObject> rows(String table, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(String.valueOf(value))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The day of the data: dates in the data files are days relative to today (0, -1, 1). */
    public static LocalDate today() {
        return LocalDate.now();
    }

    public String newSession(long userId) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, userId);
        return id;
    }

    public void endSession(String id) {
        if (id != null) {
            sessions.remove(id);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req req = new Req(this, exchange);
            Handler handler = routes.get(req.path);
            if (handler == null) {
                for (Map.Entry<String, Handler> e : routes.entrySet()) {
                    if (e.getKey().endsWith("/") && req.path.startsWith(e.getKey())) {
                        handler = e.getValue();
                        req.rest = req.path.substring(e.getKey().length());
                    }
                }
            }
            reply = handler == null ? Reply.status(404, "no such path " + req.path) : Reply.of(handler.handle(req));
            if (req.newCookie != null) {
                exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + req.newCookie + "; Path=/");
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** One request: its path, its query and form fields, its multipart files and the session's user. */
    public static class Req {
        public final Backend backend;
        public final String method;
        public final String path;
        /** what follows a prefix route */
        public String rest = "";
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public final byte[] body;
        final String session;
        String newCookie;

        Req(Backend backend, HttpExchange exchange) throws IOException {
            this.backend = backend;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            parseForm(exchange.getRequestURI().getRawQuery());
            body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, params, files, fileNames);
            } else if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            String id = null;
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("SESSION")) {
                        id = kv[1];
                    }
                }
            }
            session = id;
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                try {
                    params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (IllegalArgumentException | IOException ignored) {
                    // a field that is not url-encoded is left out
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String otherwise) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? otherwise : value;
        }

        public int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return otherwise;
            }
        }

        /** The user of this session, or null when nobody logged in on it. */
        public JsonObject user() {
            Long id = session == null ? null : backend.sessions.get(session);
            if (id == null) {
                return null;
            }
            List<JsonObject> users = backend.rows("users", "id", id);
            return users.isEmpty() ? null : users.get(0);
        }

        public void startSession(long userId) {
            newCookie = backend.newSession(userId);
        }

        public void endSession() {
            backend.endSession(session);
        }
    }

    /** What is sent back. */
    public static class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply status(int status, String text) {
            return new Reply(status, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply of(Object o) {
            if (o instanceof Reply) {
                return (Reply) o;
            }
            if (o instanceof byte[]) {
                return new Reply(200, "application/octet-stream", (byte[]) o);
            }
            if (o instanceof String) {
                return new Reply(200, "text/plain; charset=UTF-8", ((String) o).getBytes(StandardCharsets.UTF_8));
            }
            return new Reply(200, "application/json; charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
