// Stand-in for the app's backend (data/api/ApiService and UserTimeWorker's api/addUseTime; the
// real host can't be had): a small HTTP server on 127.0.0.1. Every endpoint is a POST of JSON and
// answers in the shape NetConfig parses: {"code": 0, "msg": "...", "data": ...}, lists as
// data.list; a missing, unknown or expired token answers code 400, a bad request code 1.
// Users, tokens and everything they store live in memory; the lists (music, rings, backgrounds,
// quotes, amounts) come from stubs/server/data.json, and GET /static/... serves their files.
//
// Start: MomServer.start(0) (a free port) sets the system property mom.api.base to its base URL,
// which the app's NetManager reads, and mom.cdn.base (the avatar's host) to its static/; stop()
// ends it. From a shell:
//   java -cp <classes + gson> server.MomServer [port]
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class MomServer {
    /** The system property the app reads its base URL from. */
    public static final String BASE_PROPERTY = "mom.api.base";
    /** The system property the app builds an uploaded avatar's address from: this server's static/. */
    public static final String CDN_PROPERTY = "mom.cdn.base";
    /** Optional: the folder holding data.json and static/ (default stubs/server). */
    public static final String DIR_PROPERTY = "mom.server.dir";

    public static final int CODE_OK = 0;
    public static final int CODE_BAD_REQUEST = 1;
    public static final int CODE_LOGIN = 400;

    /** How long a token stays valid. */
    private static final long TOKEN_TTL_MS = 7L * 24 * 3600 * 1000;

    private final HttpServer http;
    private final File dir;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** Upload tokens given out by qnToken, and the files uploaded with them (by key). */
    private final Map<String, User> uploadTokens = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextUserId = 10001;
    private int nextId = 1;

    private static final class Session {
        final User user;
        final long issuedAt;

        Session(User user, long issuedAt) {
            this.user = user;
            this.issuedAt = issuedAt;
        }
    }

    private static final class User {
        final String id;
        String nickname;
        String img = "";
        final List<JsonObject> plans = new ArrayList<>();
        final List<JsonObject> focus = new ArrayList<>();
        final List<JsonObject> limits = new ArrayList<>();
        final List<JsonObject> amounts = new ArrayList<>();
        List<String> whiteList = new ArrayList<>();
        JsonObject tired;
        int forceUnlockCount;
        final Map<String, Integer> useMinutes = new HashMap<>();

        User(String id) {
            this.id = id;
            this.nickname = "用户" + id;
        }
    }

    private MomServer(HttpServer http, File dir) throws IOException {
        this.http = http;
        this.dir = dir;
        this.data = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Starts a server on 127.0.0.1 at [port] (0 = a free port) and points the app at it through
     * the system property [BASE_PROPERTY].
     */
    public static MomServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        MomServer server = new MomServer(http, findDir());
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "mom-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        System.setProperty(BASE_PROPERTY, server.baseUrl());
        System.setProperty(CDN_PROPERTY, server.baseUrl() + "static/");
        return server;
    }

    /** Stops the server and clears the base-URL property if it still names this server. */
    public void stop() {
        if (baseUrl().equals(System.getProperty(BASE_PROPERTY))) {
            System.clearProperty(BASE_PROPERTY);
            System.clearProperty(CDN_PROPERTY);
        }
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL with a trailing slash, e.g. http://127.0.0.1:41234/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Makes every token issued so far expired, so the next call with it answers code 400. */
    public synchronized void expireAllTokens() {
        sessions.clear();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        MomServer server = start(port);
        System.out.println("server stand-in listening at " + server.baseUrl());
        Thread.currentThread().join();
    }

    private static File findDir() {
        String configured = System.getProperty(DIR_PROPERTY);
        if (configured != null) {
            return new File(configured);
        }
        for (String candidate : new String[]{"stubs/server", "../stubs/server"}) {
            File f = new File(candidate);
            if (new File(f, "data.json").isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("data.json not found; set -D" + DIR_PROPERTY);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/static/") && "GET".equals(exchange.getRequestMethod())) {
                serveStatic(exchange, path.substring("/static/".length()));
                return;
            }
            if (path.equals("/qiniu/upload") && "POST".equals(exchange.getRequestMethod())) {
                upload(exchange);
                return;
            }
            if (!path.startsWith("/api/") || !"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request;
            try {
                JsonElement parsed = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
                request = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                sendJson(exchange, reply(CODE_BAD_REQUEST, "请求格式错误", JsonNull.INSTANCE));
                return;
            }
            String token = exchange.getRequestHeaders().getFirst("token");
            JsonObject answer;
            synchronized (this) {
                answer = dispatch(path.substring("/api/".length()), request, token);
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                sendJson(exchange, answer);
            }
        } finally {
            exchange.close();
        }
    }

    private void serveStatic(HttpExchange exchange, String name) throws IOException {
        byte[] uploaded;
        synchronized (this) {
            uploaded = uploads.get(name);
        }
        if (name.contains("..") || name.contains("/")) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else if (uploaded != null) {
            send(exchange, 200, "application/octet-stream", uploaded);
        } else if (name.endsWith(".wav")) {
            send(exchange, 200, "audio/wav", silentWav());
        } else {
            File file = new File(new File(dir, "static"), name);
            if (file.isFile()) {
                send(exchange, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream",
                        Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        }
    }

    /**
     * Qiniu's form upload as the UploadManager stand-in sends it: the bytes as body, the key in
     * the query, "Authorization: UpToken <token from qnToken>". Answers {"key", "hash"} or 401.
     */
    private void upload(HttpExchange exchange) throws IOException {
        // Qiniu's form upload sends token, key and file as multipart/form-data fields; here the
        // token comes from the Authorization header and the whole request body is the file.
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String query = exchange.getRequestURI().getQuery();
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        JsonObject answer = new JsonObject();
        synchronized (this) {
            if (auth == null || !uploadTokens.containsKey(auth.replaceFirst("^UpToken ", ""))) {
                answer.addProperty("error", "bad token");
                send(exchange, 401, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String key = query != null && query.startsWith("key=") ? java.net.URLDecoder.decode(query.substring(4), "UTF-8") : "upload-" + (nextId++);
            uploads.put(key, bytes);
            answer.addProperty("key", key);
        }
        try {
            // The hash here is the hex SHA-1 of the bytes, whereas Qiniu answers its etag, a
            // URL-safe Base64 string built from SHA-1.
            answer.addProperty("hash", HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        send(exchange, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** One second of silence, 8 kHz mono 8-bit PCM. */
    private static byte[] silentWav() {
        int samples = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, 8000);
        writeInt(out, 8000);
        writeShort(out, 1);
        writeShort(out, 8);
        writeAscii(out, "data");
        writeInt(out, samples);
        for (int i = 0; i < samples; i++) {
            out.write(128);
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        out.write(s.getBytes(StandardCharsets.US_ASCII), 0, s.length());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        writeShort(out, v & 0xffff);
        writeShort(out, v >>> 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
    }

    private void sendJson(HttpExchange exchange, JsonObject answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ---------------------------------------------------------------- replies

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return reply(CODE_OK, "success", data == null ? JsonNull.INSTANCE : data);
    }

    private static JsonObject okList(List<? extends JsonElement> items) {
        JsonObject page = new JsonObject();
        page.add("list", toArray(items));
        return ok(page);
    }

    private static JsonObject bad(String msg) {
        return reply(CODE_BAD_REQUEST, msg, JsonNull.INSTANCE);
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject dispatch(String name, JsonObject req, String token) {
        switch (name) {
            case "login":
                return login("wx:", wechatUser(str(req, "code")));
            case "temLogin":
                return login("phone:", str(req, "phone"));
            case "content":
                return okList(objects(data.getAsJsonArray("content")));
            case "music":
                return okList(sounds(data.getAsJsonArray("music")));
            case "ring":
                return okList(sounds(data.getAsJsonArray("rings")));
            case "background": {
                List<JsonPrimitive> urls = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("backgrounds")) {
                    urls.add(new JsonPrimitive(resolve(e.getAsString())));
                }
                return okList(urls);
            }
            case "userDonation":
                return okList(amountItems(data.getAsJsonArray("donations")));
            default:
                break;
        }
        Session session = token == null ? null : sessions.get(token);
        if (session != null && System.currentTimeMillis() - session.issuedAt > TOKEN_TTL_MS) {
            sessions.remove(token);
            session = null;
        }
        Function<User, JsonObject> call = userCall(name, req);
        if (call == null) {
            return null;
        }
        if (session == null) {
            return reply(CODE_LOGIN, "登录已失效，请重新登录", JsonNull.INSTANCE);
        }
        return call.apply(session.user);
    }

    /** The endpoints that need a signed-in user, each run with that user; null for an unknown name. */
    private Function<User, JsonObject> userCall(String name, JsonObject req) {
        switch (name) {
            case "userInfo":
                return user -> ok(userJson(user));
            case "setNickname":
                return user -> {
                    String nickname = str(req, "nickname");
                    if (nickname == null || nickname.trim().isEmpty()) {
                        return bad("昵称不能为空");
                    }
                    user.nickname = nickname.trim();
                    JsonObject o = new JsonObject();
                    o.addProperty("nickname", user.nickname);
                    return ok(o);
                };
            case "qnToken":
                return user -> {
                    JsonObject o = new JsonObject();
                    // Qiniu checks a signed token made from an access key and an upload policy;
                    // this one is a random string, accepted only while it is in uploadTokens.
                    String uploadToken = "upload-" + user.id + "-" + UUID.randomUUID();
                    uploadTokens.put(uploadToken, user);
                    o.addProperty("token", uploadToken);
                    return ok(o);
                };
            case "saveDurationLimit":
                return user -> save(user.limits, req, true);
            case "editDurationLimit":
                return user -> edit(user.limits, req, "限制不存在");
            case "deleteDurationLimit":
                return user -> delete(user.limits, req, "限制不存在");
            case "listDurationLimit":
                return user -> okList(user.limits);
            case "getTired":
                return user -> {
                    JsonObject o = new JsonObject();
                    o.add("config", user.tired != null ? user.tired.deepCopy() : data.getAsJsonObject("tiredDefault").deepCopy());
                    return ok(o);
                };
            case "setTired":
                return user -> {
                    if (!req.has("config") || !req.get("config").isJsonObject()) {
                        return bad("缺少配置");
                    }
                    user.tired = req.getAsJsonObject("config").deepCopy();
                    return ok(null);
                };
            case "getScore":
                return user -> ok(score(user, req));
            case "addPlan":
                return user -> {
                    String title = str(req, "title");
                    if (title == null || title.trim().isEmpty()) {
                        return bad("标题不能为空");
                    }
                    JsonObject plan = new JsonObject();
                    plan.addProperty("type", 0);
                    plan.addProperty("id", nextId++);
                    plan.addProperty("title", title);
                    plan.addProperty("time", orEmpty(str(req, "time")));
                    plan.addProperty("isDone", 0);
                    plan.addProperty("day", orEmpty(str(req, "day")));
                    user.plans.add(plan);
                    return ok(plan);
                };
            case "editPlan":
                return user -> {
                    JsonObject plan = find(user.plans, req);
                    if (plan == null) {
                        return bad("计划不存在");
                    }
                    for (String field : new String[]{"title", "time", "isDone", "day"}) {
                        if (req.has(field) && !req.get(field).isJsonNull()) {
                            plan.add(field, req.get(field).deepCopy());
                        }
                    }
                    return okList(sortedPlans(user));
                };
            case "delPlan":
                return user -> {
                    JsonObject plan = find(user.plans, req);
                    if (plan == null) {
                        return bad("计划不存在");
                    }
                    user.plans.remove(plan);
                    return okList(sortedPlans(user));
                };
            case "userPlan":
                return user -> okList(sortedPlans(user));
            case "saveFocus":
                return user -> {
                    int type = intOf(req, "type", 0);
                    if (type < 1 || type > 3) {
                        return bad("专注类型无效");
                    }
                    return save(user.focus, req, false);
                };
            case "editFocus":
                return user -> edit(user.focus, req, "专注不存在");
            case "delFocus":
                return user -> delete(user.focus, req, "专注不存在");
            case "listFocus":
                return user -> {
                    List<Integer> types = new ArrayList<>();
                    if (req.has("type") && req.get("type").isJsonArray()) {
                        for (JsonElement e : req.getAsJsonArray("type")) {
                            types.add(e.getAsInt());
                        }
                    }
                    List<JsonObject> list = new ArrayList<>();
                    for (JsonObject item : user.focus) {
                        if (types.isEmpty() || types.contains(intOf(item, "type", 0))) {
                            list.add(item);
                        }
                    }
                    return okList(list);
                };
            case "saveUnlock":
                return user -> {
                    user.forceUnlockCount++;
                    JsonObject o = new JsonObject();
                    o.addProperty("forceUnlockCount", user.forceUnlockCount);
                    return ok(o);
                };
            case "addUseTime":
                return user -> {
                    int minutes = intOf(req, "userTime", -1);
                    if (minutes < 0) {
                        return bad("时长无效");
                    }
                    String today = LocalDate.now().toString();
                    int total = user.useMinutes.getOrDefault(today, 0) + minutes;
                    user.useMinutes.put(today, total);
                    JsonObject o = new JsonObject();
                    o.addProperty("userTime", total);
                    return ok(o);
                };
            case "whiteList":
                return user -> {
                    List<JsonPrimitive> list = new ArrayList<>();
                    for (String pkg : user.whiteList) {
                        list.add(new JsonPrimitive(pkg));
                    }
                    return okList(list);
                };
            case "whiteSet":
                return user -> {
                    if (!req.has("list") || !req.get("list").isJsonArray()) {
                        return bad("缺少列表");
                    }
                    List<String> list = new ArrayList<>();
                    for (JsonElement e : req.getAsJsonArray("list")) {
                        list.add(e.getAsString());
                    }
                    user.whiteList = list;
                    return ok(null);
                };
            case "addAmount":
                return user -> {
                    int amount = intOf(req, "amount", 0);
                    if (amount <= 0) {
                        return bad("金额无效");
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("amount", amount);
                    item.addProperty("description", orEmpty(str(req, "description")));
                    item.addProperty("type", 0);
                    user.amounts.add(item);
                    return ok(item);
                };
            case "userAmount":
                return user -> {
                    List<JsonObject> list = amountItems(data.getAsJsonArray("amounts"));
                    list.addAll(user.amounts);
                    return okList(list);
                };
            case "weChat":
                return user -> order(req);
            default:
                return null;
        }
    }

    /** WeChat's server turns a one-time code into its user: the stand-in's codes read "<user>.<nonce>". */
    private static String wechatUser(String code) {
        return code == null || code.indexOf('.') < 0 ? code : code.substring(0, code.indexOf('.'));
    }

    private JsonObject login(String kind, String credential) {
        if (credential == null || credential.trim().isEmpty()) {
            return bad("登录凭证为空");
        }
        String key = kind + credential.trim();
        User user = users.get(key);
        if (user == null) {
            user = new User(String.valueOf(nextUserId++));
            users.put(key, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(user, System.currentTimeMillis()));
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        return ok(o);
    }

    private static JsonObject userJson(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("nickname", user.nickname);
        o.addProperty("img", user.img);
        return o;
    }

    private JsonObject save(List<JsonObject> store, JsonObject req, boolean stamp) {
        JsonObject item = req.deepCopy();
        item.addProperty("id", nextId++);
        if (stamp) {
            item.addProperty("updateTime", System.currentTimeMillis());
        }
        store.add(item);
        return ok(item);
    }

    private static JsonObject edit(List<JsonObject> store, JsonObject req, String missing) {
        JsonObject old = find(store, req);
        if (old == null) {
            return bad(missing);
        }
        JsonObject item = req.deepCopy();
        if (old.has("updateTime")) {
            item.addProperty("updateTime", System.currentTimeMillis());
        }
        store.set(store.indexOf(old), item);
        return ok(item);
    }

    private static JsonObject delete(List<JsonObject> store, JsonObject req, String missing) {
        JsonObject old = find(store, req);
        if (old == null) {
            return bad(missing);
        }
        store.remove(old);
        return ok(null);
    }

    private static JsonObject find(List<JsonObject> store, JsonObject req) {
        int id = intOf(req, "id", -1);
        for (JsonObject item : store) {
            if (intOf(item, "id", -2) == id) {
                return item;
            }
        }
        return null;
    }

    /** Open plans first, then the done ones, each in the order they were added. */
    private static List<JsonObject> sortedPlans(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject plan : user.plans) {
            if (intOf(plan, "isDone", 0) != 1) {
                list.add(plan);
            }
        }
        for (JsonObject plan : user.plans) {
            if (intOf(plan, "isDone", 0) == 1) {
                list.add(plan);
            }
        }
        return list;
    }

    /**
     * WeChat Pay gives a prepay id from its unified-order call; here it is "prepay" plus the
     * shared counter, and nothing is sent to WeChat.
     */
    private JsonObject order(JsonObject req) {
        double fee = req.has("fee") ? req.get("fee").getAsDouble() : 0;
        if (fee <= 0) {
            return bad("金额无效");
        }
        JsonObject wechat = data.getAsJsonObject("wechat");
        JsonObject bean = new JsonObject();
        bean.addProperty("prepayid", "prepay" + nextId++);
        bean.addProperty("appid", wechat.get("appid").getAsString());
        bean.addProperty("partnerid", wechat.get("partnerid").getAsString());
        bean.addProperty("package", "Sign=WXPay");
        bean.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        bean.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        bean.addProperty("sign", sign(bean));
        JsonObject o = new JsonObject();
        o.addProperty("msg", "订单已创建");
        o.add("data", bean);
        return ok(o);
    }

    /**
     * WeChat Pay signs the parameters sorted by name with the merchant key appended, using MD5 or
     * HMAC-SHA256; this one hashes them in insertion order with plain SHA-256 and no key.
     */
    private static String sign(JsonObject bean) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : bean.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('&');
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().withUpperCase().formatHex(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- score

    /**
     * Score from the usage sent: it starts at 70, screen time over two hours, many unlocks, long
     * continuous use and forced unlocks take points off; focus time and focus sessions add some.
     */
    private JsonObject score(User user, JsonObject req) {
        Map<String, Long> uses = new HashMap<>();
        if (req.has("userList") && req.get("userList").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("userList")) {
                JsonObject o = e.getAsJsonObject();
                uses.put(str(o, "name"), o.has("value") ? o.get("value").getAsLong() : 0L);
            }
        }
        List<JsonObject> apps = objects(req.has("appUseList") && req.get("appUseList").isJsonArray()
                ? req.getAsJsonArray("appUseList") : new JsonArray());
        long appMinutes = 0;
        for (JsonObject app : apps) {
            appMinutes += longOf(app, "time");
        }
        long screenMinutes = uses.containsKey("totalScreenTimeSum") ? uses.get("totalScreenTimeSum") : appMinutes;
        long unlocks = uses.getOrDefault("totalUseCount", 0L);
        long longest = uses.getOrDefault("longestUseTimeSum", 0L);
        JsonObject focus = req.has("focus") && req.get("focus").isJsonObject() ? req.getAsJsonObject("focus") : new JsonObject();
        long focusMinutes = longOf(focus, "focusTimeSum");
        long focusCount = longOf(focus, "focusCount");
        long forced = Math.max(longOf(focus, "forceUnlockCount"), user.forceUnlockCount);

        List<JsonObject> reduce = new ArrayList<>();
        List<JsonObject> add = new ArrayList<>();
        List<JsonObject> good = new ArrayList<>();
        List<JsonObject> normal = new ArrayList<>();
        int total = 70;

        int screenLoss = (int) Math.min(30, Math.max(0, screenMinutes - 120) / 15);
        total -= screenLoss;
        item(screenLoss > 0 ? reduce : screenMinutes <= 60 ? good : normal, "屏幕使用时长 " + hm(screenMinutes),
                "screen", -screenLoss, "今日共使用手机" + hm(screenMinutes));
        int unlockLoss = (int) Math.min(10, Math.max(0, unlocks - 50) / 5);
        total -= unlockLoss;
        item(unlockLoss > 0 ? reduce : unlocks <= 30 ? good : normal, "点亮手机 " + unlocks + " 次",
                "unlock", -unlockLoss, "次数越少越好");
        int longLoss = longest > 60 ? (int) Math.min(10, (longest - 60) / 10 + 1) : 0;
        total -= longLoss;
        item(longLoss > 0 ? reduce : normal, "最长连续使用 " + hm(longest), "continuous", -longLoss, "连续使用不宜超过一小时");
        int forcedLoss = (int) Math.min(10, forced * 2);
        total -= forcedLoss;
        if (forcedLoss > 0) {
            item(reduce, "强制解锁 " + forced + " 次", "force", -forcedLoss, "专注中途解锁");
        }
        int focusGain = (int) Math.min(20, focusMinutes / 10);
        total += focusGain;
        item(focusGain > 0 ? add : normal, "专注时长 " + hm(focusMinutes), "focus", focusGain, "每专注十分钟加一分");
        int countGain = (int) Math.min(5, focusCount);
        total += countGain;
        if (countGain > 0) {
            item(add, "完成专注 " + focusCount + " 次", "focusCount", countGain, "每次专注加一分");
        }
        total = Math.max(0, Math.min(100, total));

        JsonObject score = new JsonObject();
        score.add("reduceList", toArray(reduce));
        score.add("addList", toArray(add));
        score.add("goodList", toArray(good));
        score.add("normalList", toArray(normal));
        score.addProperty("totalScore", total);
        score.addProperty("beat", Math.min(99, Math.max(1, total)) + "%");
        score.add("categoryTime", toArray(categories(apps, appMinutes)));
        return score;
    }

    private static void item(List<JsonObject> list, String content, String type, int points, String subtitle) {
        JsonObject o = new JsonObject();
        o.addProperty("content", content);
        o.addProperty("type", type);
        o.addProperty("category", 0);
        // Each item's button opens the app screen that helps with it (RouteHandler's timemom links).
        String route = type.equals("screen") ? "usage/main" : type.startsWith("focus") ? "focus/timing"
                : type.equals("force") ? "app/focus_setting" : "app/tired_remind";
        o.addProperty("router", "timemom://mom/" + route);
        o.addProperty("img", "");
        o.addProperty("button", type.equals("screen") ? "查看" : type.startsWith("focus") ? "去专注" : "去设置");
        o.addProperty("count", 0);
        o.addProperty("minus", points < 0 ? String.valueOf(points) : "");
        o.addProperty("add", points > 0 ? "+" + points : "");
        o.addProperty("subtitle", subtitle);
        list.add(o);
    }

    /** Minutes per category (matched by words in the package name), largest first. */
    private List<JsonObject> categories(List<JsonObject> apps, long totalMinutes) {
        JsonArray defs = data.getAsJsonArray("categories");
        Map<String, Long> minutes = new LinkedHashMap<>();
        Map<String, String> icons = new HashMap<>();
        for (JsonElement e : defs) {
            minutes.put(str(e.getAsJsonObject(), "name"), 0L);
            icons.put(str(e.getAsJsonObject(), "name"), str(e.getAsJsonObject(), "icon"));
        }
        String fallback = str(defs.get(defs.size() - 1).getAsJsonObject(), "name");
        for (JsonObject app : apps) {
            String pkg = orEmpty(str(app, "package")).toLowerCase(Locale.ROOT);
            String category = fallback;
            outer:
            for (JsonElement e : defs) {
                for (JsonElement key : e.getAsJsonObject().getAsJsonArray("keys")) {
                    if (pkg.contains(key.getAsString())) {
                        category = str(e.getAsJsonObject(), "name");
                        break outer;
                    }
                }
            }
            minutes.put(category, minutes.get(category) + longOf(app, "time"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : minutes.entrySet()) {
            if (e.getValue() <= 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("categoryName", e.getKey());
            o.addProperty("time", String.valueOf(e.getValue()));
            o.addProperty("timeText", hm(e.getValue()));
            o.addProperty("percent", totalMinutes > 0 ? (int) (e.getValue() * 100 / totalMinutes) : 0);
            o.addProperty("icon", resolve(icons.get(e.getKey())));
            list.add(o);
        }
        list.sort((a, b) -> Long.compare(longOf(b, "time"), longOf(a, "time")));
        return list;
    }

    private static String hm(long minutes) {
        return minutes >= 60 ? (minutes / 60) + "小时" + (minutes % 60) + "分钟" : minutes + "分钟";
    }

    // ---------------------------------------------------------------- helpers

    private String resolve(String url) {
        return url == null || url.startsWith("http") ? url : baseUrl() + url;
    }

    private List<JsonObject> sounds(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : objects(array)) {
            o.addProperty("imageUrl", resolve(str(o, "imageUrl")));
            o.addProperty("playUrl", resolve(str(o, "playUrl")));
            o.addProperty("playing", false);
            list.add(o);
        }
        return list;
    }

    private static List<JsonObject> amountItems(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : objects(array)) {
            o.addProperty("type", 0);
            list.add(o);
        }
        return list;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject().deepCopy());
        }
        return list;
    }

    private static JsonArray toArray(List<? extends JsonElement> list) {
        JsonArray array = new JsonArray();
        for (JsonElement o : list) {
            array.add(o);
        }
        return array;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static int intOf(JsonObject o, String key, int fallback) {
        try {
            return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsInt() : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long longOf(JsonObject o, String key) {
        try {
            return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsLong() : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
