/*
 * Stand-in for the app's backend (stubs/server): a small REST server on the JDK's HttpServer for
 * the paths of api/ApiService, plus the IM WebSocket server (ImServer). State starts from
 * stubs/server/data/seed.json and is then changed by the requests. Own code written from the app's
 * callers. Start: `bash stubs/server/run.sh [restPort imPort]`; log: stdout and target/stub-server.log.
 */
package tv.elvodex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

    /** One REST endpoint: answers with the JSON to send (an envelope built by ok/fail, or a bare bean). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** The parameters of one request: query, form fields or JSON body fields, and path parts. */
    public static class Req {
        public final String method, path;
        public final Map<String, String> params = new TreeMap<>();
        public final Map<String, String> pathParams = new HashMap<>();
        public JsonObject body;
        /** The caller's address (the quiz host knows a player by the address it registered from). */
        public String caller = "";
        final StubServer server;

        Req(StubServer server, String method, String path) {
            this.server = server;
            this.method = method;
            this.path = path;
        }

        public String get(String name) {
            String v = params.get(name);
            return v == null ? pathParams.get(name) : v;
        }

        public String get(String name, String def) {
            String v = get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int getInt(String name, int def) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        /** The user the request's access_token belongs to, or null for a guest. */
        public Store.User user() {
            return server.store.userByToken(get("access_token"));
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /**
     * Paths whose answer bean reads "status" as a boolean (callers test isStatus(): ReturnBean, GuardListBean,
     * CheckGuardBean, FanNickBean, SendBean, UserChestBean, ChestBeanInfo); every other answer has the int 1/0.
     */
    static final java.util.Set<String> BOOLEAN_STATUS = new java.util.HashSet<>(java.util.Arrays.asList(
            "userlogin/user_reg", "mobile/sendmobilecode", "userlogin/findpwd", "channels/editnotice",
            "userlogin/mobilepostapi", "user/updatemobile", "guard/getguardbyanchor", "guard/getguardbyuid",
            "guard/checkgurad", "user/setfansname", "chatnew/sendbeans", "chatnew/gettreasure", "channels/ishavetreasure"));
    static PrintStream logFile;

    final Store store;
    final ImServer im;
    private HttpServer http;
    private ExecutorService pool;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    /** Each request's URL (path and query) as it arrived, oldest first: what an access log records. */
    public final java.util.Queue<String> requestUrls = new java.util.concurrent.ConcurrentLinkedQueue<>();

    private StubServer(Store store, ImServer im) {
        this.store = store;
        this.im = im;
    }

    /** Starts the REST server and the IM WebSocket server on 127.0.0.1 (port 0 picks a free port). */
    public static StubServer start(int restPort, int imPort) throws IOException {
        openLog();
        Store store = Store.load();
        ImServer im = new ImServer(new InetSocketAddress("127.0.0.1", imPort), store);
        im.startAndWait();
        StubServer s = new StubServer(store, im);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", restPort), 0);
        s.pool = Executors.newFixedThreadPool(8);
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        HomeHandlers.register(s);
        RoomHandlers.register(s);
        UserHandlers.register(s);
        BranchHandlers.register(s);
        s.http.start();
        store.imHost = "ws://127.0.0.1:" + im.getBoundPort() + "/sub";
        store.baseUrl = s.baseUrl();
        log("REST on " + s.baseUrl() + ", IM on " + store.imHost + " (" + s.routes.size() + " paths)");
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        im.shutdown();
        log("stopped");
    }

    public int restPort() {
        return http.getAddress().getPort();
    }

    public int imPort() {
        return im.getBoundPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + restPort() + "/";
    }

    public Store store() {
        return store;
    }

    /** The SMS code last sent to this number (what a user reads off the log), or null. */
    public String smsCodeFor(String mobile) {
        return store.smsCodes.get(mobile);
    }

    public static void main(String[] args) throws Exception {
        int rest = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        int imp = args.length > 1 ? Integer.parseInt(args[1]) : 8091;
        start(rest, imp);
    }

    /** Registers a path (case-insensitive, leading slash optional); "{name}" parts match one segment. */
    void route(String path, Handler h) {
        String key = norm(path);
        if (key.contains("{")) {
            prefixRoutes.put(path.replaceAll("^/+", ""), h);
        } else {
            routes.put(key, h);
        }
    }

    static String norm(String path) {
        String p = path.toLowerCase();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        String rawPath = ex.getRequestURI().getRawPath();
        requestUrls.add(ex.getRequestURI().toString());
        String path = URLDecoder.decode(rawPath, "UTF-8");
        Req req = new Req(this, ex.getRequestMethod(), path);
        req.caller = ex.getRemoteAddress().getAddress().getHostAddress();
        try {
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            byte[] in = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (in.length > 0 && type.contains("json")) {
                JsonElement e = new JsonParser().parse(new String(in, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    req.body = e.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> f : req.body.entrySet()) {
                        if (f.getValue().isJsonPrimitive()) {
                            req.params.put(f.getKey(), f.getValue().getAsString());
                        }
                    }
                }
            } else if (in.length > 0 && type.contains("form-urlencoded")) {
                parseQuery(new String(in, StandardCharsets.UTF_8), req.params);
            } else if (in.length > 0 && type.contains("multipart")) {
                req.params.put("_upload_bytes", String.valueOf(in.length));
            }
            String key = norm(path);
            if (key.startsWith("img/")) {
                send(ex, 200, "image/png", image(key));
                return;
            }
            if (key.startsWith("download/")) {
                log(req.method + " " + path + " -> installer");
                send(ex, 200, "application/vnd.android.package-archive", store.installer());
                return;
            }
            Handler h = find(key, path.replaceAll("^/+", ""), req);
            if (h == null) {
                log(req.method + " " + path + " " + req.params + " -> 404");
                send(ex, 404, "application/json", json(fail("404", "no such path: " + path)));
                return;
            }
            if (!signatureOk(req)) {
                log(req.method + " " + path + " " + req.params + " -> bad signature");
                send(ex, 200, "application/json", json(fail("403", "signature check failed")));
                return;
            }
            Object out = h.handle(req);
            if (out instanceof JsonObject && BOOLEAN_STATUS.contains(key) && ((JsonObject) out).has("status")) {
                JsonObject o = (JsonObject) out;
                o.addProperty("status", o.get("status").getAsJsonPrimitive().isBoolean() ? o.get("status").getAsBoolean()
                        : o.get("status").getAsInt() == 1);
            }
            String body = out instanceof String ? (String) out : GSON.toJson(out);
            log(req.method + " " + path + " " + req.params + " -> " + abbreviate(body));
            send(ex, 200, "application/json;charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log(req.method + " " + path + " failed: " + e);
            send(ex, 500, "application/json", json(fail("500", String.valueOf(e.getMessage()))));
        }
    }

    private Handler find(String key, String original, Req req) {
        Handler h = routes.get(key);
        if (h != null) {
            return h;
        }
        // Of the patterns that match, the one with the most literal segments wins (".../winners" before ".../{question_id}").
        String[] parts = original.split("/");
        Handler best = null;
        Map<String, String> bestParams = null;
        int bestLiterals = -1;
        for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
            String[] pat = e.getKey().split("/");
            if (pat.length != parts.length) {
                continue;
            }
            Map<String, String> found = new HashMap<>();
            boolean match = true;
            int literals = 0;
            for (int i = 0; i < pat.length && match; i++) {
                if (pat[i].startsWith("{")) {
                    found.put(pat[i].substring(1, pat[i].length() - 1), parts[i]);
                } else {
                    match = pat[i].equalsIgnoreCase(parts[i]);
                    literals++;
                }
            }
            if (match && literals > bestLiterals) {
                best = e.getValue();
                bestParams = found;
                bestLiterals = literals;
            }
        }
        if (best != null) {
            req.pathParams.putAll(bestParams);
        }
        return best;
    }

    /**
     * The signed parameters (RequestSigner's rule: token = MD5 of the caller's sorted parameter map plus time). Callers
     * sign maps whose keys are not always the names they send, so the map cannot be rebuilt here: a request that carries
     * a signature (a "token" of 32 hex digits) must carry a "time" within ten minutes of now (Unix seconds, or minutes for
     * signParamsWithMinutes); a request without a signature is let through.
     */
    static boolean signatureOk(Req req) {
        String sign = req.params.get("token"), time = req.params.get("time");
        if (sign == null || !sign.matches("[0-9a-f]{32}")) {
            return true;
        }
        if (time == null || !time.matches("\\d{1,12}")) {
            return false;
        }
        long t = Long.parseLong(time), now = System.currentTimeMillis() / 1000;
        return Math.abs(now - t) <= 600 || Math.abs(now / 60 - t) <= 10;
    }

    // ---- envelopes: "code" (string) with "status" 1/0, the message as both "msg" and "message" ----

    static JsonObject ok(String code, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status", 1);
        o.addProperty("msg", "success");
        o.addProperty("message", "success");
        o.addProperty("timeStamp", System.currentTimeMillis() / 1000);
        if (data != null) {
            o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return o;
    }

    static JsonObject ok(String code, Object data, String message) {
        JsonObject o = ok(code, data);
        o.addProperty("msg", message);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status", 0);
        o.addProperty("msg", message);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject needLogin() {
        return fail("401", "please log in");
    }

    /** Builds a JSON object from name/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    // ---- plumbing ----

    static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!into.containsKey(k) || into.get(k).isEmpty()) {
                into.put(k, v);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] json(Object o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** A plain one-colour placeholder picture for the image URLs of the seed data (colour from the name). */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    private static synchronized void openLog() {
        if (logFile != null) {
            return;
        }
        try {
            File f = new File(System.getProperty("stubserver.log", "target/stub-server.log"));
            f.getAbsoluteFile().getParentFile().mkdirs();
            logFile = new PrintStream(new FileOutputStream(f, true), true, "UTF-8");
        } catch (IOException e) {
            System.out.println("[stub-server] no log file: " + e);
        }
    }

    static synchronized void log(String line) {
        String s = new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " [stub-server] " + line;
        System.out.println(s);
        if (logFile != null) {
            logFile.println(s);
        }
    }
}
