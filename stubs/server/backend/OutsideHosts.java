package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-ins for the two outside hosts the app names, which can't be had here:
 * <ul>
 * <li>api.example: the norsabex SDK server (Global.base_url http://api.example/sdk/api/msky/p3/),
 * answering the address of a page (weather, route) for an airport from data/sdk_pages.json, and
 * serving those pages (weather from data/sdk_weather.json, routes from data/flights.json);</li>
 * <li>www.pgyer.com: the app-distribution site (UpdateAPP, IndexActivity.downUrl,
 * UserFragment.downUrl): /apiv1/app/viewGroup lists the builds of an app from
 * data/pgyer_builds.json, /apiv1/app/install serves the newest build's file.</li>
 * </ul>
 * Both listen on 127.0.0.1:80 (by Host header) and www.pgyer.com also on 127.0.0.1:443 with the
 * self-signed certificate stubs/server/outside/pgyer.p12. The app's JVM reaches them through
 * -Djdk.net.hosts.file=stubs/server/outside/hosts and trusts the certificate through
 * -Djavax.net.ssl.trustStore. HTTPS can't be served inside the Robolectric JVM, so this runs as its
 * own process: {@code java -cp <test classpath> backend.OutsideHosts} (prints "ready" when
 * listening; tests start and stop it, see cn.sh.cares.csx.OutsideHostsRule).
 */
public class OutsideHosts {
    static final String SDK_HOST = "api.example";
    static final String PGYER_HOST = "www.pgyer.com";
    static final String SDK_PATH = "/sdk/api/msky/p3/";
    static final String GET_URL = "1159999";

    private final File data;
    private final List<HttpServer> servers = new ArrayList<>();

    OutsideHosts(File data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        File data = new File(System.getProperty("backend.data", "stubs/server/data"));
        File keystore = new File(System.getProperty("outside.keystore", "stubs/server/outside/pgyer.p12"));
        int http = Integer.parseInt(System.getProperty("outside.http", "80"));
        int https = Integer.parseInt(System.getProperty("outside.https", "443"));
        OutsideHosts hosts = new OutsideHosts(data);
        hosts.start(http, https, keystore);
        System.out.println("ready");
        System.out.flush();
        // runs until the parent closes stdin or kills it
        while (System.in.read() >= 0) {
            // ignore input
        }
        hosts.stop();
    }

    void start(int httpPort, int httpsPort, File keystore) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        servers.add(http);
        if (httpsPort > 0) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", this::serve);
            https.setExecutor(Executors.newFixedThreadPool(4));
            servers.add(https);
        }
        for (HttpServer server : servers) {
            server.start();
        }
    }

    void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=UTF-8";
        byte[] body;
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            form(exchange.getRequestURI().getRawQuery(), params);
            form(new String(Backend.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            Object reply;
            if (host.equals(SDK_HOST) && path.startsWith(SDK_PATH)) {
                reply = sdkRequest(path.substring(SDK_PATH.length()), params);
            } else if (host.equals(SDK_HOST) && path.startsWith("/sdk/page/")) {
                reply = sdkPage(path.substring("/sdk/page/".length()), params.getOrDefault("airport", ""));
            } else if (host.equals(PGYER_HOST) && path.equals("/apiv1/app/viewGroup")) {
                reply = viewGroup(params);
            } else if (host.equals(PGYER_HOST) && path.equals("/apiv1/app/install")) {
                reply = install(params);
            } else {
                reply = null;
            }
            if (reply == null) {
                status = 404;
                type = "text/plain; charset=UTF-8";
                body = ("no such page " + host + path).getBytes(StandardCharsets.UTF_8);
            } else if (reply instanceof byte[]) {
                type = "application/vnd.android.package-archive";
                body = (byte[]) reply;
            } else if (reply instanceof String) {
                type = "text/html; charset=UTF-8";
                body = ((String) reply).getBytes(StandardCharsets.UTF_8);
            } else {
                body = Backend.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            type = "text/plain; charset=UTF-8";
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void form(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private JsonArray table(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(data, name + ".json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray();
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    // ---- the SDK server ----

    /** The SDK's envelope: json_parameter {rname, rpid, rkey, rparams, ...} -> {pcode, perrcode, perrmsg, presp}. */
    private Object sdkRequest(String name, Map<String, String> params) throws Exception {
        Map<String, Object> reply = new LinkedHashMap<>();
        JsonObject request = JsonParser.parseString(params.getOrDefault("json_parameter", "{}")).getAsJsonObject();
        String app = appOf(text(request, "rkey"));
        if (app == null) {
            reply.put("pcode", -1);
            reply.put("perrcode", 401);
            reply.put("perrmsg", "应用未授权");
            return reply;
        }
        if (!"query".equals(name) || !GET_URL.equals(text(request, "rpid"))) {
            reply.put("pcode", -1);
            reply.put("perrcode", 404);
            reply.put("perrmsg", "未知接口 " + name + "/" + text(request, "rpid"));
            return reply;
        }
        JsonObject args = request.has("rparams") && request.get("rparams").isJsonObject()
                ? request.getAsJsonObject("rparams") : new JsonObject();
        String page = text(args, "page");
        String airport = text(args, "airportCode");
        Map<String, Object> presp = new LinkedHashMap<>();
        JsonObject found = null;
        for (JsonElement e : table("sdk_pages")) {
            JsonObject row = e.getAsJsonObject();
            if (text(row, "page").equals(page) && text(row, "airportCode").equalsIgnoreCase(airport)) {
                found = row;
            }
        }
        if (found == null) {
            presp.put("errCode", 1001);
            presp.put("errMsg", "暂不支持该页面：" + page + "（" + airport + "）");
            presp.put("informationUrl", "");
        } else {
            String url = "http://" + SDK_HOST + "/sdk/page/" + page + "?airport=" + text(found, "airportCode");
            presp.put("errCode", 0);
            presp.put("errMsg", "");
            presp.put("informationUrl", URLEncoder.encode(url, "UTF-8"));
        }
        reply.put("pcode", 1);
        reply.put("perrcode", 0);
        reply.put("perrmsg", "");
        reply.put("presp", presp);
        return reply;
    }

    /** rkey is app_id + ":" + hex(HmacSHA256(app_key, app_id)); the app id, or null when it matches no app. */
    private String appOf(String rkey) throws Exception {
        int colon = rkey.indexOf(':');
        if (colon <= 0) {
            return null;
        }
        String id = rkey.substring(0, colon);
        for (JsonElement e : table("sdk_apps")) {
            JsonObject app = e.getAsJsonObject();
            if (text(app, "appId").equals(id)) {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(text(app, "appKey").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                StringBuilder hex = new StringBuilder();
                for (byte b : mac.doFinal(id.getBytes(StandardCharsets.UTF_8))) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                return hex.toString().equals(rkey.substring(colon + 1)) ? id : null;
            }
        }
        return null;
    }

    /** The pages themselves: weather from sdk_weather.json, routes from the day's flights. */
    private Object sdkPage(String page, String airport) throws IOException {
        JsonObject meta = null;
        for (JsonElement e : table("sdk_pages")) {
            JsonObject row = e.getAsJsonObject();
            if (text(row, "page").equals(page) && text(row, "airportCode").equalsIgnoreCase(airport)) {
                meta = row;
            }
        }
        if (meta == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(text(meta, "title")).append("</title></head><body><h3>").append(text(meta, "title")).append("</h3><table>");
        if (page.equals("weather")) {
            for (JsonElement e : table("sdk_weather")) {
                JsonObject w = e.getAsJsonObject();
                if (text(w, "airportCode").equalsIgnoreCase(airport)) {
                    html.append("<tr><td>").append(LocalDate.now().plusDays(w.get("day").getAsInt())).append("</td><td>")
                            .append(text(w, "weather")).append("</td><td>").append(text(w, "tempLow")).append("~")
                            .append(text(w, "tempHigh")).append("℃</td><td>").append(text(w, "wind")).append("</td><td>能见度")
                            .append(text(w, "visibility")).append("</td></tr>");
                }
            }
        } else {
            // route: the airport's destinations and origins today, with their flight numbers
            Map<String, List<String>> routes = new TreeMap<>();
            for (JsonElement e : table("flights")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("day").getAsInt() == 0 && (text(f, "origin").equalsIgnoreCase(airport) || text(f, "dest").equalsIgnoreCase(airport))) {
                    routes.computeIfAbsent(text(f, "originCity") + "—" + text(f, "destCity"), k -> new ArrayList<>()).add(text(f, "flightNo"));
                }
            }
            for (Map.Entry<String, List<String>> r : routes.entrySet()) {
                html.append("<tr><td>").append(r.getKey()).append("</td><td>").append(String.join(" ", r.getValue())).append("</td></tr>");
            }
        }
        return html.append("</table></body></html>").toString();
    }

    // ---- the app-distribution site ----

    /** The builds of app aId, oldest first (the app takes the last as the newest). */
    private List<JsonObject> builds(String aId) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table("pgyer_builds")) {
            JsonObject b = e.getAsJsonObject();
            if (text(b, "aId").equals(aId)) {
                found.add(b);
            }
        }
        found.sort(Comparator.comparing(b -> text(b, "appVersion"), OutsideHosts::compareVersions));
        return found;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private boolean apiKeyOk(String aId, String apiKey) throws IOException {
        for (JsonObject b : builds(aId)) {
            if (text(b, "apiKey").equals(apiKey)) {
                return true;
            }
        }
        return false;
    }

    private Object viewGroup(Map<String, String> params) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        String aId = params.getOrDefault("aId", "");
        List<Map<String, Object>> list = new ArrayList<>();
        if (!apiKeyOk(aId, params.getOrDefault("_api_key", ""))) {
            reply.put("code", 1001);
            reply.put("message", "_api_key 或 aId 无效");
            reply.put("data", list);
            return reply;
        }
        for (JsonObject b : builds(aId)) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("appKey", text(b, "aId"));
            info.put("appName", text(b, "appName"));
            info.put("appVersion", text(b, "appVersion"));
            info.put("appBuildVersion", b.get("appBuildVersion").getAsInt());
            info.put("appUpdateDescription", text(b, "appUpdateDescription"));
            info.put("appCreated", text(b, "appCreated"));
            list.add(info);
        }
        reply.put("code", 0);
        reply.put("message", "");
        reply.put("data", list);
        return reply;
    }

    /** The newest build's file (a zip carrying the build's name and version). */
    private Object install(Map<String, String> params) throws IOException {
        String aId = params.getOrDefault("aId", "");
        List<JsonObject> builds = builds(aId);
        if (builds.isEmpty() || !apiKeyOk(aId, params.getOrDefault("_api_key", ""))) {
            return null;
        }
        JsonObject newest = builds.get(builds.size() - 1);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stub builds its download in memory as a zip that holds only one text entry,
        // META-INF/BUILD, listing the newest build's name, version and build number. The pgyer
        // site's install address serves the package file that was uploaded for that build instead.
        // So a client here gets the package-archive content type but no installable app, only
        // these fields to read back.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/BUILD"));
            zip.write(("appName=" + text(newest, "appName") + "\nappVersion=" + text(newest, "appVersion")
                    + "\nappBuildVersion=" + text(newest, "appBuildVersion") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
