/*
 * Stand-in for the app's server (a sign-in service and a server that commands other machines, not
 * rebuilt): its REST API under /api/rest/v3/, its load-balancing lookup and its server config,
 * which names the push server stand-in as accessServer. Each reply is built from what the app has
 * sent it, kept in memory while it runs: register and login answer with a profile of the phone that
 * was typed (any password); a device bound by its code, serial number or QR code appears in the
 * device list and its circle; what the app sends comes back in the next sync; a list that nothing
 * has filled is empty.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AppServerStandIn {
    private static final Logger LOGGER = Logger.getLogger("AppServerStandIn");
    private static final String API = "/api/rest/v3/";

    private final PushServerStandIn push;
    private final List<Route> routes = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private List<String> names;

    // what the app has sent: the users by their account, the logins by their security key, the
    // devices bound by their id
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Long, Nemo> nemos = new LinkedHashMap<>();

    /** A device bound by its code: its entry in the device lists, its circle and its members. */
    private static final class Nemo {
        final JsonObject device = new JsonObject();
        final long circleId;
        final JsonObject admin;
        final Map<Long, JsonObject> members = new LinkedHashMap<>();

        Nemo(long circleId, JsonObject admin) {
            this.circleId = circleId;
            this.admin = admin;
            members.put(admin.get("id").getAsLong(), admin);
        }
    }

    /** A login: the user and the phone it logged in from. */
    private static final class Session {
        final JsonObject user;
        final JsonObject device;

        Session(JsonObject user, JsonObject device) {
            this.user = user;
            this.device = device;
        }
    }

    /** One request: its path's groups, its query and its body. */
    private static final class Request {
        Matcher path;
        Map<String, String> query = new HashMap<>();
        String body;
        Session session;

        JsonElement json() {
            return JsonParser.parseString(body == null || body.isEmpty() ? "null" : body);
        }

        long id(int group) {
            return Long.parseLong(path.group(group));
        }

        /** The user whose security key the request carries. */
        JsonObject user() {
            if (session == null) {
                throw new NotSignedIn();
            }
            return session.user;
        }
    }

    private static final class NotSignedIn extends RuntimeException {
    }

    private interface Answer {
        Object answer(Request request);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Answer answer;

        Route(String method, String path, Answer answer) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.answer = answer;
        }
    }

    AppServerStandIn(PushServerStandIn push) {
        this.push = push;
        route("POST", "/show_lbs", this::balanceServer);
        route("PUT", API + "login", this::login);
        route("GET", API + "getAccountTransferSwitch", this::accountTransferSwitch);
        route("POST", API + "getSysConfig", this::sysConfig);
        route("POST", API + "getSingleConfig", this::singleConfig);
        route("GET", API + "getVersionInfo", request -> new JsonObject());
        route("GET", API + "upgradeDuer/isPuffer", this::isPuffer);
        route("POST", API + "users/(\\d+)/addOrBindNemoByCode", this::addOrBindByCode);
        route("GET", API + "user/(\\d+)/nemos", this::userNemos);
        route("GET", API + "circleofnemo/(\\d+)", this::circle);
        // lists that only the server fills: empty here
        route("GET", API + "users/(\\d+)/buddyList", request -> new JsonArray());
        route("GET", API + "users/(\\d+)/friendreq", request -> new JsonArray());
        route("GET", API + "nemoreq/(\\d+)", request -> new JsonArray());
        route("GET", API + "record_list", request -> new JsonArray());
        route("GET", API + "operation_activity", request -> new JsonArray());
    }

    private void route(String method, String path, Answer answer) {
        routes.add(new Route(method, path, answer));
    }

    void register(StandIns standIns) throws IOException {
        names = standIns.handle("server", this::answer);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Request request = new Request();
        request.body = read(exchange.getRequestBody());
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        Object reply = null;
        int status = 404;
        synchronized (this) {
            request.session = sessions.get(request.query.get("securityKey"));
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(path);
                if (route.method.equals(method) && matcher.matches()) {
                    request.path = matcher;
                    try {
                        reply = route.answer.answer(request);
                        status = reply == null ? 404 : 200;
                    } catch (NotSignedIn e) {
                        status = 401;
                    }
                    break;
                }
            }
        }
        if (status != 200) {
            LOGGER.info("no answer (" + status + ") for " + method + " " + path + " " + request.body);
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", status);
            error.addProperty("developerMessage", "not answered by the stand-in: " + method + " " + path);
            reply = error;
        }
        byte[] bytes = (reply instanceof JsonElement ? new Gson().toJson((JsonElement) reply) : String.valueOf(reply == null ? "" : reply))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    // ---- the server's own address

    /** The load-balancing lookup: the app's server is this stand-in, under its first host name. */
    private Object balanceServer(Request request) {
        JsonObject server = new JsonObject();
        server.addProperty("dns", names.get(0));
        server.addProperty("expire", 3600);
        return server;
    }

    // ---- sign-in

    private Object login(Request request) {
        JsonObject params = request.json().getAsJsonObject();
        String account = string(params, "account");
        JsonObject user = users.get(account);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", ids.incrementAndGet());
            String phone = account.replaceFirst("^\\+\\d+-", "");
            user.addProperty("cellPhone", phone);
            user.addProperty("displayName", phone);
            users.put(account, user);
        }
        JsonObject device = new JsonObject();
        device.addProperty("id", ids.incrementAndGet());
        device.addProperty("type", params.has("deviceType") ? params.get("deviceType").getAsInt() : 0);
        device.addProperty("userProfileID", user.get("id").getAsLong());
        device.addProperty("displayName", string(params, "deviceDisplayName"));
        device.addProperty("deviceSN", string(params, "deviceSn"));
        String key = UUID.randomUUID().toString().replace("-", "");
        device.addProperty("securityKey", key);
        sessions.put(key, new Session(user, device));
        JsonObject reply = new JsonObject();
        reply.add("userProfile", user);
        reply.add("userDevice", device);
        reply.addProperty("securityKey", key);
        return reply;
    }

    /** The switch to the partner's account: off, so the app stays with its own. */
    private Object accountTransferSwitch(Request request) {
        JsonObject data = new JsonObject();
        data.addProperty("grayStatus", false);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.add("data", data);
        return reply;
    }

    // ---- devices

    /** Whether a code names a device of the current kind, which the app binds itself: yes. */
    private Object isPuffer(Request request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "yes");
        return reply;
    }

    /**
     * A device code: the device it names is bound to the user when it has no admin yet (the
     * reply then names no admin); otherwise the reply describes the device and its admin.
     */
    private Object addOrBindByCode(Request request) {
        String code = string(request.json().getAsJsonObject(), "code");
        JsonObject user = request.user();
        Nemo nemo = nemoByCode(code);
        JsonObject reply = new JsonObject();
        if (nemo == null) {
            nemo = new Nemo(ids.incrementAndGet(), user);
            long id = ids.incrementAndGet();
            nemo.device.addProperty("id", id);
            nemo.device.addProperty("type", 2);
            nemo.device.addProperty("userProfileID", user.get("id").getAsLong());
            nemo.device.addProperty("displayName", code);
            nemo.device.addProperty("nemoNumber", code);
            nemo.device.addProperty("deviceSN", code);
            nemo.device.addProperty("bindTimestamp", System.currentTimeMillis());
            nemos.put(id, nemo);
            reply.addProperty("admin", "");
        } else {
            reply.addProperty("admin", string(nemo.admin, "displayName"));
            reply.addProperty("adminPicture", string(nemo.admin, "profilePicture"));
            reply.addProperty("existInMyNemoCircle", nemo.members.containsKey(user.get("id").getAsLong()));
        }
        reply.addProperty("nemoNumber", string(nemo.device, "nemoNumber"));
        reply.addProperty("deviceId", nemo.device.get("id").getAsLong());
        reply.addProperty("circleName", string(nemo.device, "displayName"));
        return reply;
    }

    private Nemo nemoByCode(String code) {
        for (Nemo nemo : nemos.values()) {
            if (code.equals(string(nemo.device, "nemoNumber")) || code.equals(string(nemo.device, "deviceSN"))) {
                return nemo;
            }
        }
        return null;
    }

    /** The devices in whose circle the user is. */
    private Object userNemos(Request request) {
        JsonArray list = new JsonArray();
        for (Nemo nemo : nemos.values()) {
            if (nemo.members.containsKey(request.id(1))) {
                list.add(nemo.device);
            }
        }
        return list;
    }

    /** A device's circle: the device, its admin and its members. */
    private Object circle(Request request) {
        Nemo nemo = nemos.get(request.id(1));
        if (nemo == null) {
            return null;
        }
        JsonArray users = new JsonArray();
        for (JsonObject member : nemo.members.values()) {
            JsonObject user = new JsonObject();
            user.add("user", member);
            user.add("rules", new JsonArray());
            users.add(user);
        }
        JsonObject circle = new JsonObject();
        circle.addProperty("id", nemo.circleId);
        circle.add("nemo", nemo.device);
        circle.add("manager", nemo.admin);
        circle.add("users", users);
        circle.add("nemos", new JsonArray());
        circle.add("rules", new JsonArray());
        return circle;
    }

    // ---- configs

    /** The system config groups the app asks for; only the server's own addresses are filled. */
    private Object sysConfig(Request request) {
        JsonArray groups = new JsonArray();
        for (JsonElement asked : request.json().getAsJsonArray()) {
            String name = string(asked.getAsJsonObject(), "GrpName");
            JsonArray kvs = new JsonArray();
            if (name.equals("serverInfosGrp")) {
                kvs.add(kv("accessServer", push.address()));
                kvs.add(kv("logServer", "https://" + names.get(0)));
            }
            JsonObject group = new JsonObject();
            group.addProperty("GrpName", name);
            group.addProperty("LastVersion", 1);
            group.add("Kvs", kvs);
            groups.add(group);
        }
        JsonObject reply = new JsonObject();
        reply.add("ConfigGrps", groups);
        return reply;
    }

    /** The config groups of a user or a device: none filled yet. */
    private Object singleConfig(Request request) {
        JsonObject reply = new JsonObject();
        reply.add("ConfigGrps", new JsonArray());
        return reply;
    }

    private static JsonObject kv(String key, String value) {
        JsonObject kv = new JsonObject();
        kv.addProperty("Key", key);
        kv.addProperty("Value", value);
        kv.addProperty("Status", 0);
        return kv;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
