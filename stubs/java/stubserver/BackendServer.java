// Stand-in for the app's own backend (POST …/ApiService/ApiMain?userType=1 with a JSON body naming a request_id,
// file uploads, GET /check) and for Baidu OCR (aip.baidubce.com), which cannot be had here. A small HTTP server
// on this machine, started in the tests' JVM and by the README's start command; OkGo's setting sends the app here.
// It keeps in-memory tables and answers each request from what earlier requests stored.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BackendServer {

    /** Answers one request_id. */
    public interface Route {
        JsonObject answer(Req q) throws Exception;
    }

    /** Thrown where the token is missing or stale: the answer is response_id 0. */
    static final class TokenError extends RuntimeException {
    }

    /** One request: its JSON body (fields as the app sends them), the uploaded files' names, the server. */
    public static final class Req {
        public final JsonObject body;
        public final BackendServer server;
        public final Map<String, byte[]> files;

        Req(JsonObject body, BackendServer server, Map<String, byte[]> files) {
            this.body = body;
            this.server = server;
            this.files = files;
        }

        /** A field as text, "" when absent. */
        public String str(String key) {
            return JobRoutes.t(body, key);
        }

        /** The signed-in user's row: UserId and token must match what login gave, else response_id 0. */
        public JsonObject user() {
            JsonObject u = server.table("user").get(str("UserId"));
            if (u == null || str("token").isEmpty() || !str("token").equals(u.has("token") ? u.get("token").getAsString() : null)) {
                throw new TokenError();
            }
            return u;
        }
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    private int seq;
    String appVersion = "1.21", appName = "", appUrl = "";

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        Routes.register(this);
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Empties every table and puts back any route that a test replaced. */
    public synchronized void reset() {
        tables.clear();
        seq = 0;
        Routes.register(this);
    }

    /** A table by name, made on first use: id → row. */
    public synchronized Map<String, JsonObject> table(String name) {
        Map<String, JsonObject> t = tables.get(name);
        if (t == null) {
            t = new LinkedHashMap<>();
            tables.put(name, t);
        }
        return t;
    }

    /** The last SMS code made for a phone number (get_smscode), or null. */
    public synchronized String lastSmsCode(String phone) {
        JsonObject c = table("sms").get(phone);
        return c == null ? null : c.get("Code").getAsString();
    }

    /** The app version that get_app_version offers, with its file name and download address. */
    public synchronized void setAppVersion(String version, String name, String url) {
        appVersion = version;
        appName = name;
        appUrl = url;
    }

    /** A new id, unique until reset. */
    public synchronized String newId() {
        return String.valueOf(++seq);
    }

    public void route(String requestId, Route route) {
        routes.put(requestId, route);
    }

    /** An answer with response_id and response_msg. */
    public static JsonObject answer(int id, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("response_id", id);
        o.addProperty("response_msg", msg);
        return o;
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] in = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        String out = "";
        // a GET of an uploaded file's path answers with the file (the app's downloads)
        JsonObject file = ex.getRequestMethod().equals("GET") ? table("upload").get(path) : null;
        try {
            synchronized (this) {
                out = file != null ? out : Routes.other(this, ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), in);
                if (out == null) {
                    out = api(new String(in, StandardCharsets.UTF_8), new HashMap<String, byte[]>()).toString();
                }
            }
        } catch (Exception e) {
            log("error " + e);
            out = answer(-1, String.valueOf(e.getMessage())).toString();
        }
        byte[] b = file != null ? java.util.Base64.getDecoder().decode(file.get("Data").getAsString()) : out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream" : "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** Answers one backend call from its JSON text. */
    JsonObject api(String json, Map<String, byte[]> files) throws Exception {
        JsonObject body = new JsonParser().parse(json).getAsJsonObject();
        String id = body.has("request_id") ? body.get("request_id").getAsString() : "";
        Route r = routes.get(id);
        log(id + " " + json);
        if (r == null) {
            return answer(-1, "unknown request_id " + id);
        }
        // a test's own call may put in table "next" the answer for the next call of a request_id, such as a failure
        JsonObject next = table("next").remove(id);
        if (next != null) {
            return next;
        }
        try {
            return r.answer(new Req(body, this, files));
        } catch (TokenError e) {
            return answer(0, "请重新登录");
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }
}
