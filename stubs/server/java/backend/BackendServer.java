/*
 * Stand-in for the CameraMonitor backend (the app's s3.ApiService endpoints, the APK download and
 * the media files). Plain JDK HTTP server + Gson, loopback only. Data comes from the classpath
 * resource /backend/data.json and is changed in memory only; files from /backend/files/.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers each known POST path in dispatch with a JSON envelope of code, msg and optional data,
 * where 0 is success and FAIL marks business errors; an unknown path gets HTTP 404 with FAIL, and
 * a runtime exception gets HTTP 500 with code 500. GET and HEAD under /files/ are served from
 * uploads first, then from classpath files. Every dispatch runs synchronized on the server, so the
 * in-memory Data, SMS codes, verified mobiles and uploads change one request at a time. File and
 * APK links are built from the request's Host header, so they point back at the address the client
 * used. An SMS code is kept per mobile and type, is replaced by each new send and is removed once
 * takeCode accepts it; setupCamera sets state 3 and closes open setup tasks, while recoverCamera
 * sets state 4 and closes open recovery tasks.
 */
public class BackendServer {

    private static final Gson GSON = new Gson();

    /** Business failures use this code; 0 is success. */
    private static final int FAIL = 1;

    // ---- data file shapes (field names as in data.json)
    static class Data {
        List<Reserve> reserves;
        List<User> users;
        List<Camera> cameras;
        List<Task> tasks;
        List<Capture> captures;
        List<Species> species;
        Version version;
    }

    static class Reserve {
        int id;
        String title;
        String lngLat;
        String centerLnglat;
    }

    static class User {
        int id;
        String mobile;
        String username;
        /** EncryptUtil form: SHA-256 hex of the plain password. */
        String password;
        List<Member> reserves;
    }

    static class Member {
        int reserveId;
        String roleCode;
        String roleName;
        /** 1 normal, 2 disabled. */
        int state;
    }

    static class Camera {
        int id;
        int reserveId;
        String imeival;
        /** 1 out of service, 2 waiting for setup, 3 set up (monitoring), 4 recovered. */
        int state;
        String fixupImg;
        String temperatureVal;
        String batteryVal;
        String signalVal;
        String fixupLatitudeVal;
        String fixupLongitudeVal;
        String setTime;
        String planBackTime;
        String journey;
    }

    static class Task {
        int id;
        /** 1 setup, 2 recovery. */
        int type;
        /** 1 unfinished, 2 done. */
        int state;
        int cameraId;
        int userId;
        int reserveId;
        String lat;
        String lng;
        String createTime;
        String finishTime;
    }

    static class Capture {
        int id;
        int cameraId;
        int reserveId;
        String file;
        int speciesId;
        String weather;
        String createTime;
    }

    static class Species {
        int id;
        String title;
    }

    static class Version {
        String versionCode;
        String loadUrl;
        int isUpdate;
    }

    private final Data data;
    /** "mobile#type" -> last code sent. */
    private final Map<String, String> codes = new HashMap<>();
    /** New mobiles that passed verifyMobileCode and may be set by updateUserInfo. */
    private final Set<String> verifiedMobiles = new HashSet<>();
    /** Files uploaded by setupCamera, served like the shipped ones. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor;
    private boolean verbose;

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json")) {
            if (in == null) {
                throw new IOException("classpath resource /backend/data.json not found");
            }
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.verbose = Boolean.getBoolean("backend.verbose");
        // -Dbackend.version=CODE,ISUPDATE offers that version (ISUPDATE 1 = forced) instead of data.json's
        String[] version = System.getProperty("backend.version", "").split(",");
        if (version.length == 2) {
            backend.setVersion(version[0].trim(), Integer.parseInt(version[1].trim()));
        }
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Test hook: the version record getVersion answers with. */
    public synchronized void setVersion(String versionCode, int isUpdate) {
        data.version.versionCode = versionCode;
        data.version.isUpdate = isUpdate;
    }

    /** Test hook: the last SMS code sent to mobile for type (what the user would read). */
    public synchronized String lastCode(String mobile, String type) {
        return codes.get(mobile + "#" + type);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer backend = start(port);
        backend.verbose = true;
        System.out.println("CameraMonitor backend stand-in listening on " + backend.baseUrl());
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host) + "/";
            if (path.startsWith("/files/") && ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod()))) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            JsonElement parsed = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
            JsonObject req = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            JsonObject reply;
            synchronized (this) {
                reply = dispatch(path, req, base);
            }
            if (reply == null) {
                send(ex, 404, "application/json", json(FAIL, "接口不存在：" + path, null));
                return;
            }
            if (verbose) {
                String logged = req.toString();
                System.out.println("POST " + path + " " + (logged.length() > 300 ? logged.substring(0, 300) + "..." : logged)
                        + " -> code " + reply.get("code"));
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", json(500, "服务器错误：" + e, null));
        } finally {
            ex.close();
        }
    }

    private JsonObject dispatch(String path, JsonObject req, String base) {
        switch (path) {
            case "/api/camera/list": return getCameraList(req, base);
            case "/api/camera/info": return getCameraInfo(req, base);
            case "/api/species/list": return getSpeciesList();
            case "/api/photo/list": return getCameraPhotoList(req, base);
            case "/api/task/list": return getTaskList(req);
            case "/api/reserve/monitor": return getMonitor(req);
            case "/api/user/info": return getUserInfo(req);
            case "/api/user/sendCode": return sendVerificationCode(req);
            case "/api/user/loginByPassword": return loginByPassword(req);
            case "/api/user/loginByCode": return loginByMobileCode(req);
            case "/api/user/resetPassword": return resetPassword(req);
            case "/api/user/verifyCode": return verifyMobileCode(req);
            case "/api/user/update": return updateUserInfo(req);
            case "/api/camera/setup": return setupCamera(req, base);
            case "/api/camera/recover": return recoverCamera(req, base);
            case "/api/version": return getVersion(base);
            default: return null;
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = uploads.get(name);
        if (bytes == null && !name.contains("..")) {
            try (InputStream in = BackendServer.class.getResourceAsStream("/backend/files/" + name)) {
                bytes = in == null ? null : readAll(in);
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        send(ex, 200, type, bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] json(int code, String msg, Object payload) {
        return GSON.toJson(reply(code, msg, payload)).getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject reply(int code, String msg, Object payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (payload != null) {
            o.add("data", payload instanceof JsonElement ? (JsonElement) payload : GSON.toJsonTree(payload));
        }
        return o;
    }

    private static JsonObject ok(Object payload) {
        return reply(0, "成功", payload);
    }

    private static JsonObject fail(String msg) {
        return reply(FAIL, msg, null);
    }

    // ---- request fields (numbers may come as numbers or numeric strings)

    private static Integer intOf(JsonObject req, String name) {
        JsonElement e = req.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        try {
            return e.getAsJsonPrimitive().isNumber() ? e.getAsInt() : Integer.valueOf(e.getAsString().trim());
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    private static String strOf(JsonObject req, String name) {
        JsonElement e = req.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String fileUrl(String base, String file) {
        if (blank(file) || file.startsWith("http://") || file.startsWith("https://")) {
            return file;
        }
        return base + (file.startsWith("files/") ? file : "files/" + file);
    }

    /** Sub-list from start with at most limit items (no limit: the rest). */
    private static <T> List<T> page(List<T> list, Integer start, Integer limit) {
        int from = Math.min(list.size(), Math.max(0, start == null ? 0 : start));
        int to = limit == null ? list.size() : Math.min(list.size(), from + Math.max(0, limit));
        return new ArrayList<>(list.subList(from, to));
    }

    // ---- lookups

    private Reserve reserve(Integer id) {
        for (Reserve r : data.reserves) {
            if (id != null && r.id == id) {
                return r;
            }
        }
        return null;
    }

    private User userById(Integer id) {
        for (User u : data.users) {
            if (id != null && u.id == id) {
                return u;
            }
        }
        return null;
    }

    private User userByMobile(String mobile) {
        for (User u : data.users) {
            if (mobile != null && u.mobile.equals(mobile.trim())) {
                return u;
            }
        }
        return null;
    }

    private static Member member(User user, Integer reserveId) {
        for (Member m : user.reserves) {
            if (reserveId != null && m.reserveId == reserveId) {
                return m;
            }
        }
        return null;
    }

    private Camera camera(Integer id) {
        for (Camera c : data.cameras) {
            if (id != null && c.id == id) {
                return c;
            }
        }
        return null;
    }

    private String speciesTitle(int id) {
        for (Species s : data.species) {
            if (s.id == id) {
                return s.title;
            }
        }
        return null;
    }

    // ---- JSON views

    private static JsonObject cameraJson(Camera c, String base) {
        JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
        o.addProperty("fixupImg", fileUrl(base, c.fixupImg));
        return o;
    }

    private JsonObject reserveInfoJson(User u, Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("reserveId", m.reserveId);
        Reserve r = reserve(m.reserveId);
        o.addProperty("reserveTitle", r == null ? null : r.title);
        o.addProperty("state", m.state);
        o.addProperty("roleCode", m.roleCode);
        o.addProperty("roleName", m.roleName);
        o.addProperty("mobile", u.mobile);
        o.addProperty("username", u.username);
        return o;
    }

    /** The user with all reserves; with a reserve, also the role and state there. */
    private JsonObject userJson(User u, Member current) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("mobile", u.mobile);
        o.addProperty("username", u.username);
        if (current != null) {
            o.addProperty("reserveId", current.reserveId);
            o.addProperty("roleCode", current.roleCode);
            o.addProperty("roleName", current.roleName);
            o.addProperty("state", current.state);
        }
        JsonArray list = new JsonArray();
        for (Member m : u.reserves) {
            list.add(reserveInfoJson(u, m));
        }
        o.add("reserveList", list);
        return o;
    }

    // ---- endpoints

    private JsonObject getCameraList(JsonObject req, String base) {
        Integer reserveId = intOf(req, "reserveId");
        JsonArray list = new JsonArray();
        for (Camera c : data.cameras) {
            if (reserveId == null || c.reserveId == reserveId) {
                list.add(cameraJson(c, base));
            }
        }
        return ok(list);
    }

    private JsonObject getCameraInfo(JsonObject req, String base) {
        Camera c = camera(intOf(req, "cameraId"));
        return c == null ? fail("相机不存在") : ok(cameraJson(c, base));
    }

    private JsonObject getSpeciesList() {
        JsonObject o = new JsonObject();
        o.add("list", GSON.toJsonTree(data.species));
        return ok(o);
    }

    private JsonObject getCameraPhotoList(JsonObject req, String base) {
        Integer reserveId = intOf(req, "reserveId");
        Integer cameraId = intOf(req, "cameraId");
        Integer speciesId = intOf(req, "speciesId");
        String weather = strOf(req, "weather");
        String startTime = strOf(req, "startTime");
        String endTime = strOf(req, "endTime");
        List<Capture> matches = new ArrayList<>();
        for (Capture p : data.captures) {
            if ((reserveId == null || p.reserveId == reserveId)
                    && (cameraId == null || p.cameraId == cameraId)
                    && (speciesId == null || p.speciesId == speciesId)
                    && (blank(weather) || weather.equals(p.weather))
                    && (blank(startTime) || p.createTime.compareTo(startTime) >= 0)
                    && (blank(endTime) || p.createTime.compareTo(endTime) <= 0)) {
                matches.add(p);
            }
        }
        // Newest first.
        matches.sort(Comparator.comparing((Capture p) -> p.createTime).thenComparingInt(p -> p.id).reversed());
        JsonArray list = new JsonArray();
        for (Capture p : page(matches, intOf(req, "start"), intOf(req, "limit"))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("cameraId", p.cameraId);
            o.addProperty("url", fileUrl(base, p.file));
            o.addProperty("fileType", p.file.substring(p.file.lastIndexOf('.') + 1));
            o.addProperty("speciesId", p.speciesId);
            o.addProperty("speciesTitle", speciesTitle(p.speciesId));
            o.addProperty("weather", p.weather);
            o.addProperty("createTime", p.createTime);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalNum", matches.size());
        o.add("list", list);
        return ok(o);
    }

    private JsonObject getTaskList(JsonObject req) {
        Integer userId = intOf(req, "userId");
        Integer reserveId = intOf(req, "reserveId");
        List<Task> matches = new ArrayList<>();
        for (Task t : data.tasks) {
            if ((userId == null || t.userId == userId) && (reserveId == null || t.reserveId == reserveId)) {
                matches.add(t);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalNum", matches.size());
        o.add("list", GSON.toJsonTree(page(matches, intOf(req, "start"), intOf(req, "limit"))));
        return ok(o);
    }

    private JsonObject getMonitor(JsonObject req) {
        Reserve r = reserve(intOf(req, "reserveId"));
        if (r == null) {
            return fail("保护区不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("reserveId", r.id);
        o.addProperty("reserveTitle", r.title);
        o.addProperty("lngLat", r.lngLat);
        o.addProperty("centerLnglat", r.centerLnglat);
        return ok(o);
    }

    private JsonObject getUserInfo(JsonObject req) {
        User u = userById(intOf(req, "userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        Member m = member(u, intOf(req, "reserveId"));
        if (m == null) {
            return fail("用户不属于该保护区");
        }
        return ok(userJson(u, m));
    }

    private JsonObject sendVerificationCode(JsonObject req) {
        String mobile = strOf(req, "mobile");
        String type = strOf(req, "type");
        if (blank(mobile)) {
            return fail("手机号不能为空");
        }
        mobile = mobile.trim();
        if (!"0".equals(type) && !"1".equals(type) && !"2".equals(type)) {
            return fail("验证码类型不正确");
        }
        User owner = userByMobile(mobile);
        if (!"1".equals(type) && owner == null) {
            return fail("该手机号未注册");
        }
        if ("1".equals(type) && owner != null) {
            return fail("该手机号已被使用");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "#" + type, code);
        if (verbose) {
            System.out.println("[sms] " + mobile + " type " + type + " code " + code);
        }
        return ok(null); // the code goes to the phone only
    }

    /** True when code is the last one sent to mobile for type; a matching code is used up. */
    private boolean takeCode(String mobile, String type, String code) {
        String key = (mobile == null ? "" : mobile.trim()) + "#" + type;
        if (blank(code) || !code.trim().equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private JsonObject loginByPassword(JsonObject req) {
        User u = userByMobile(strOf(req, "mobile"));
        if (u == null) {
            return fail("该手机号未注册");
        }
        String passwords = strOf(req, "passwords");
        if (blank(passwords) || !passwords.trim().equalsIgnoreCase(u.password)) {
            return fail("密码错误");
        }
        return ok(userJson(u, null));
    }

    private JsonObject loginByMobileCode(JsonObject req) {
        String mobile = strOf(req, "mobile");
        User u = userByMobile(mobile);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!takeCode(mobile, "0", strOf(req, "mobileCode"))) {
            return fail("验证码错误或已失效");
        }
        return ok(userJson(u, null));
    }

    private JsonObject resetPassword(JsonObject req) {
        String mobile = strOf(req, "mobile");
        User u = userByMobile(mobile);
        if (u == null) {
            return fail("该手机号未注册");
        }
        String passwords = strOf(req, "passwords");
        if (blank(passwords)) {
            return fail("密码不能为空");
        }
        if (!takeCode(mobile, "2", strOf(req, "mobileCode"))) {
            return fail("验证码错误或已失效");
        }
        u.password = passwords.trim().toLowerCase();
        return reply(0, "密码已重置", null);
    }

    private JsonObject verifyMobileCode(JsonObject req) {
        String mobile = strOf(req, "mobile");
        if (!takeCode(mobile, "1", strOf(req, "mobileCode"))) {
            return fail("验证码错误或已失效");
        }
        verifiedMobiles.add(mobile.trim());
        return reply(0, "验证成功", null);
    }

    private JsonObject updateUserInfo(JsonObject req) {
        User u = userById(intOf(req, "userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        Integer reserveId = intOf(req, "reserveId");
        Member m = member(u, reserveId);
        if (reserveId != null && m == null) {
            return fail("用户不属于该保护区");
        }
        String username = strOf(req, "username");
        String mobile = strOf(req, "mobile");
        if (username == null && mobile == null) {
            return fail("没有要修改的信息");
        }
        if (username != null && blank(username)) {
            return fail("用户名不能为空");
        }
        if (mobile != null) {
            mobile = mobile.trim();
            User owner = userByMobile(mobile);
            if (owner != null && owner != u) {
                return fail("该手机号已被使用");
            }
            if (owner == null && !verifiedMobiles.remove(mobile)) {
                return fail("手机号未验证");
            }
            u.mobile = mobile;
        }
        if (username != null) {
            u.username = username.trim();
        }
        return reply(0, "修改成功", userJson(u, m));
    }

    private int finishTasks(int cameraId, int type) {
        int closed = 0;
        for (Task t : data.tasks) {
            if (t.cameraId == cameraId && t.type == type && t.state == 1) {
                t.state = 2;
                t.finishTime = now();
                closed++;
            }
        }
        return closed;
    }

    private JsonObject setupCamera(JsonObject req, String base) {
        Camera c = camera(intOf(req, "cameraId"));
        if (c == null) {
            return fail("相机不存在");
        }
        Integer reserveId = intOf(req, "reserveId");
        if (reserveId != null && reserveId != c.reserveId) {
            return fail("相机不属于该保护区");
        }
        String lat = strOf(req, "fixupLatitudeVal");
        String lng = strOf(req, "fixupLongitudeVal");
        try {
            Double.parseDouble(lat);
            Double.parseDouble(lng);
        } catch (RuntimeException e) {
            return fail("布设位置不正确");
        }
        String imageFile = strOf(req, "imageFile");
        if (!blank(imageFile)) {
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(imageFile);
            } catch (IllegalArgumentException e) {
                return fail("图片数据不正确");
            }
            String type = blank(strOf(req, "fileType")) ? "jpg" : strOf(req, "fileType").trim();
            String name = "upload/camera" + c.id + "-" + System.currentTimeMillis() + "." + type;
            uploads.put(name, image);
            c.fixupImg = name;
        }
        String imei = strOf(req, "imeiVal");
        if (!blank(imei)) {
            c.imeival = imei.trim();
        }
        String planBackTime = strOf(req, "planBackTime");
        if (!blank(planBackTime)) {
            c.planBackTime = planBackTime.trim();
        }
        c.fixupLatitudeVal = lat.trim();
        c.fixupLongitudeVal = lng.trim();
        c.journey = strOf(req, "journey");
        c.setTime = now();
        c.state = 3;
        finishTasks(c.id, 1);
        return reply(0, "布设成功", cameraJson(c, base));
    }

    private JsonObject recoverCamera(JsonObject req, String base) {
        Camera c = camera(intOf(req, "cameraId"));
        if (c == null) {
            return fail("相机不存在");
        }
        if (c.state == 4) {
            return fail("相机已回收");
        }
        c.state = 4;
        finishTasks(c.id, 2);
        return reply(0, "回收成功", cameraJson(c, base));
    }

    private JsonObject getVersion(String base) {
        Version v = data.version;
        if (v == null) {
            return ok(null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("versionCode", v.versionCode);
        o.addProperty("loadUrl", fileUrl(base, v.loadUrl));
        o.addProperty("isUpdate", v.isUpdate);
        return ok(o);
    }
}
