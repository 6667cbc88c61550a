/*
 * Stand-in for the maker's servers, written for this app: ONE small HTTP server on loopback at a
 * free port that answers the app's remote calls instead of the MTOP gateway, the signed-POST API
 * host behind YaHttpBiz and the plain JSON hosts behind HttpBiz/HttpExBiz. Every answer is
 * computed from the request, the catalogue it ships (catalogue.json) and the state it keeps in
 * memory (ServerState); nothing is canned.
 *
 * Paths (base = http://127.0.0.1:<port>, also the system property "tmall.server"):
 *   POST|GET {base}/gw/{api}/{version}/   MTOP gateway: fields data (JSON object), appKey, t, sid
 *   POST     {base}/router/rest           signed-POST host: fields api, data, sign, t, appKey, v,
 *                                         sid, imei, imsi (the signature is recorded, not checked)
 *   GET      {base}/http/{path}?...       plain JSON hosts, by path
 *   GET      {base}/img/{name}.png        a small solid-colour placeholder picture
 *   GET      {base}/download/{name}       the stand-in package the update offer points at
 *   POST|GET {base}/msp/...                the pay SDK's gateway and web pay page (PayApis)
 *
 * A feature adds its handlers with mtop(api, version, handler), yaHttp(api, handler) and
 * http(path, handler) (or context(path, handler) for a protocol of its own), from a class of its
 * own called in registerApis().
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalServer {

    /** The setting ConfigCenter.serverUrl() reads. */
    public static final String SERVER_PROPERTY = "tmall.server";

    private static final String JSON_TYPE = "application/json;charset=UTF-8";

    private static LocalServer running;

    /** Answers one MTOP api: the request's data object and the caller's sid (may be null). */
    public interface MtopHandler {
        JsonObject handle(JsonObject data, String sid);
    }

    /** Answers one api of the signed-POST host: the decoded "data" object and the sid. */
    public interface YaHttpHandler {
        JsonObject handle(JsonObject data, String sid);
    }

    /** Answers one path under {base}/http/ from the query parameters. */
    public interface GetHandler {
        JsonElement handle(Map<String, String> query);
    }

    /**
     * Thrown by a handler for a business error. The MTOP gateway answers
     * ret ["FAIL_BIZ_<code>::<message>"], the signed-POST host answers retCod and retMsg.
     */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public final String code;
        public final int retCod;

        public ApiError(String code, String message) {
            this(code, -1, message);
        }

        public ApiError(int retCod, String message) {
            this(String.valueOf(Math.abs(retCod)), retCod, message);
        }

        public ApiError(String code, int retCod, String message) {
            super(message);
            this.code = code;
            this.retCod = retCod;
        }
    }

    /** One call the server received, kept for the tests (see calls()). */
    public static final class Call {
        /** "mtop", "yahttp" or "http". */
        public final String channel;
        public final String api;
        public final String version;
        public final String sid;
        /** Whether the signed-POST call carried a non-empty "sign" (it is not verified). */
        public final boolean signed;
        public final Map<String, String> fields;

        Call(String channel, String api, String version, Map<String, String> fields) {
            this.channel = channel;
            this.api = api;
            this.version = version;
            this.fields = Collections.unmodifiableMap(new LinkedHashMap<String, String>(fields));
            this.sid = emptyToNull(fields.get("sid"));
            this.signed = emptyToNull(fields.get("sign")) != null;
        }

        @Override
        public String toString() {
            return channel + " " + api + (version != null ? " " + version : "") + " " + fields;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Map<String, MtopHandler> mtopApis = new ConcurrentHashMap<String, MtopHandler>();
    private final Map<String, YaHttpHandler> yaHttpApis = new ConcurrentHashMap<String, YaHttpHandler>();
    private final Map<String, GetHandler> getPaths = new ConcurrentHashMap<String, GetHandler>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    private final ServerState state = new ServerState();
    private volatile Catalogue catalogue;

    private LocalServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/gw/", this::serveMtop);
        http.createContext("/router/rest", this::serveYaHttp);
        http.createContext("/http/", this::serveGet);
        http.createContext("/img/", this::serveImage);
        http.createContext("/download/", this::serveDownload);
        http.createContext("/", exchange -> send(exchange, 404, JSON_TYPE, error("NOT_FOUND", exchange)));
        reset();
        registerApis();
    }

    /** The handlers of each feature; a feature adds its line here. */
    private void registerApis() {
        DetailApis.register(this);
        ShopPageApis.register(this);
        SearchApis.register(this);
        UpgradeApis.register(this);
        ShopApis.register(this);
        LoginApis.register(this);
        CartApis.register(this);
        OrderApis.register(this);
        AccountApis.register(this);
        CategoryApis.register(this);
        FootprintApis.register(this);
        TradeApis.register(this);
        HomeApis.register(this);
        ChatApis.register(this);
        PayApis.register(this);
        DeviceReportApis.register(this);
    }

    /**
     * Starts the server once per JVM (class loader) and points the app at it through the
     * "tmall.server" system property; a second call returns the running one.
     */
    public static synchronized LocalServer start() {
        if (running == null) {
            try {
                LocalServer server = new LocalServer();
                server.http.start();
                running = server;
            } catch (IOException e) {
                throw new IllegalStateException("stub server could not start", e);
            }
        }
        System.setProperty(SERVER_PROPERTY, running.baseUrl);
        return running;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        synchronized (LocalServer.class) {
            if (running == this) {
                running = null;
                if (baseUrl.equals(System.getProperty(SERVER_PROPERTY))) {
                    System.clearProperty(SERVER_PROPERTY);
                }
            }
        }
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Back to the first state: the catalogue as shipped (with its update offer), no sessions or
     * other state, no recorded calls. Registered handlers stay.
     */
    public void reset() {
        catalogue = Catalogue.load(baseUrl);
        state.clear();
        JsonObject update = catalogue.update();
        state.updateOffer = update != null ? update.deepCopy() : null;
        calls.clear();
        ChatApis.clear();
        PayApis.clear();
    }

    // ---- registries -----------------------------------------------------------------------

    public void mtop(String api, String version, MtopHandler handler) {
        mtopApis.put(api + "/" + version, handler);
    }

    public void yaHttp(String api, YaHttpHandler handler) {
        yaHttpApis.put(api, handler);
    }

    /** A handler of its own for the paths under path (a protocol other than the ones above). */
    public void context(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    /** path is what follows {base}/http/, without a leading slash (e.g. "foo/bar"). */
    public void http(String path, GetHandler handler) {
        getPaths.put(trimSlashes(path), handler);
    }

    public Catalogue catalogue() {
        return catalogue;
    }

    public ServerState state() {
        return state;
    }

    // ---- test hooks -------------------------------------------------------------------------

    /** The update offered to the app's group; null when none. */
    public JsonObject updateOffer() {
        JsonObject offer = state.updateOffer;
        return offer != null ? offer.deepCopy() : null;
    }

    /**
     * Sets the update offer as a whole: group, version, info, url, size, md5, pri (and optionally
     * name, patchUrl, patchSize); null withdraws it.
     */
    public void setUpdateOffer(JsonObject offer) {
        state.updateOffer = offer != null ? offer.deepCopy() : null;
    }

    /** offerUpdate(version, "天猫HD <version> 新版本", "0"). */
    public void offerUpdate(String version) {
        offerUpdate(version, "天猫HD " + version + " 新版本", "0");
    }

    /**
     * Offers the given version to the app's group with the given info text and pri ("0" remind,
     * "1" force, ...), and a package of its own at {base}/download/tmallpad-<version>.apk with
     * its size and md5.
     */
    public void offerUpdate(String version, String info, String pri) {
        String file = "tmallpad-" + version + ".apk";
        byte[] bytes = StaticFiles.download(file);
        JsonObject offer = new JsonObject();
        offer.addProperty("group", UpgradeApis.APP_GROUP);
        offer.addProperty("version", version);
        offer.addProperty("info", info);
        offer.addProperty("url", baseUrl + "/download/" + file);
        offer.addProperty("size", String.valueOf(bytes.length));
        offer.addProperty("md5", StaticFiles.md5(bytes));
        offer.addProperty("pri", pri);
        state.updateOffer = offer;
    }

    public void withdrawUpdate() {
        state.updateOffer = null;
    }

    /** The calls received since the last reset, oldest first. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<Call>(calls);
        }
    }

    /** The last call of the given api (any channel), or null. */
    public Call lastCall(String api) {
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                if (api.equals(calls.get(i).api)) {
                    return calls.get(i);
                }
            }
        }
        return null;
    }

    // ---- MTOP gateway -----------------------------------------------------------------------

    private void serveMtop(HttpExchange exchange) throws IOException {
        String rest = trimSlashes(exchange.getRequestURI().getPath().substring("/gw/".length()));
        int slash = rest.lastIndexOf('/');
        String api = slash > 0 ? rest.substring(0, slash) : rest;
        String version = slash > 0 ? rest.substring(slash + 1) : "";
        JsonObject answer = new JsonObject();
        answer.addProperty("api", api);
        answer.addProperty("v", version);
        JsonObject data = new JsonObject();
        String ret;
        try {
            Map<String, String> fields = fields(exchange);
            calls.add(new Call("mtop", api, version, fields));
            MtopHandler handler = mtopApis.get(api + "/" + version);
            if (handler == null) {
                ret = "FAIL_SYS_API_NOT_FOUNDED::API不存在";
            } else {
                JsonObject request = parseObject(fields.get("data"));
                if (request == null) {
                    ret = "FAIL_SYS_PARAMPARSE_ERROR::参数解析错误";
                } else {
                    try {
                        JsonObject result = handler.handle(request, emptyToNull(fields.get("sid")));
                        if (result != null) {
                            data = result;
                        }
                        ret = "SUCCESS::调用成功";
                    } catch (ApiError e) {
                        ret = "FAIL_BIZ_" + e.code + "::" + e.getMessage();
                    }
                }
            }
        } catch (RuntimeException e) {
            ret = "FAIL_SYS_SERVICE_INNER_FAULT::" + e;
        }
        JsonArray rets = new JsonArray();
        rets.add(ret);
        answer.add("ret", rets);
        answer.add("data", data);
        send(exchange, 200, JSON_TYPE, answer.toString());
    }

    // ---- signed-POST API host ---------------------------------------------------------------

    private void serveYaHttp(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        JsonObject ret = new JsonObject();
        JsonObject data = new JsonObject();
        String api = "";
        int retCod = 0;
        String retMsg = "";
        try {
            Map<String, String> fields = fields(exchange);
            api = fields.containsKey("api") ? fields.get("api") : "";
            calls.add(new Call("yahttp", api, fields.get("v"), fields));
            YaHttpHandler handler = yaHttpApis.get(api);
            JsonObject request = parseObject(fields.get("data"));
            if (api.isEmpty()) {
                retCod = -1;
                retMsg = "缺少参数api";
            } else if (handler == null) {
                retCod = -1;
                retMsg = "API不存在: " + api;
            } else if (request == null) {
                retCod = -1;
                retMsg = "参数data不是JSON对象";
            } else {
                try {
                    JsonObject result = handler.handle(request, emptyToNull(fields.get("sid")));
                    if (result != null) {
                        data = result;
                    }
                } catch (ApiError e) {
                    retCod = e.retCod;
                    retMsg = e.getMessage();
                }
            }
        } catch (RuntimeException e) {
            retCod = -1;
            retMsg = String.valueOf(e);
        }
        ret.addProperty("retCod", retCod);
        ret.addProperty("retMsg", retMsg);
        answer.add("ret", ret);
        answer.addProperty("api", api);
        answer.addProperty("v", "1.0");
        answer.add("data", data);
        send(exchange, 200, JSON_TYPE, answer.toString());
    }

    // ---- plain JSON hosts -------------------------------------------------------------------

    private void serveGet(HttpExchange exchange) throws IOException {
        String path = trimSlashes(exchange.getRequestURI().getPath().substring("/http/".length()));
        Map<String, String> query = fields(exchange);
        calls.add(new Call("http", path, null, query));
        GetHandler handler = getPaths.get(path);
        if (handler == null) {
            send(exchange, 404, JSON_TYPE, error("NOT_FOUND", exchange));
            return;
        }
        try {
            JsonElement result = handler.handle(query);
            send(exchange, 200, JSON_TYPE, String.valueOf(result));
        } catch (RuntimeException e) {
            send(exchange, 500, JSON_TYPE, error(String.valueOf(e), exchange));
        }
    }

    // ---- pictures and packages --------------------------------------------------------------

    private void serveImage(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().endsWith(".png")) {
            send(exchange, 200, "image/png", StaticFiles.png());
        } else {
            send(exchange, 404, JSON_TYPE, error("NOT_FOUND", exchange));
        }
    }

    private void serveDownload(HttpExchange exchange) throws IOException {
        String name = trimSlashes(exchange.getRequestURI().getPath().substring("/download/".length()));
        if (name.isEmpty()) {
            send(exchange, 404, JSON_TYPE, error("NOT_FOUND", exchange));
        } else {
            send(exchange, 200, "application/vnd.android.package-archive", StaticFiles.download(name));
        }
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The query's fields, then (for a form POST) the body's, which win. */
    private static Map<String, String> fields(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        decodeForm(exchange.getRequestURI().getRawQuery(), fields);
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            decodeForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), fields);
        }
        return fields;
    }

    private static void decodeForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** The JSON object in text; an empty object for no text; null when it is not an object. */
    private static JsonObject parseObject(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String error(String message, HttpExchange exchange) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        error.addProperty("path", exchange.getRequestURI().getPath());
        return error.toString();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        try {
            exchange.getResponseHeaders().set("Content-Type", type);
            boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
            exchange.sendResponseHeaders(status, head ? -1 : body.length);
            if (!head) {
                OutputStream out = exchange.getResponseBody();
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** The named field of a request as text; null when missing, JSON null or empty. */
    public static String string(JsonObject data, String name) {
        JsonElement value = data != null ? data.get(name) : null;
        if (value == null || value.isJsonNull()) {
            return null;
        }
        String text = value.isJsonPrimitive() ? value.getAsString() : value.toString();
        return text.isEmpty() ? null : text;
    }

    static String trimSlashes(String path) {
        int start = 0;
        int end = path.length();
        while (start < end && path.charAt(start) == '/') {
            start++;
        }
        while (end > start && path.charAt(end - 1) == '/') {
            end--;
        }
        return path.substring(start, end);
    }

    static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }
}
