/*
 * Stand-in for the voice-assistant cloud (xiaodu.baidu.com, dueros.baidu.com; a server that
 * commands other machines, not rebuilt): the calls that the app's duer screens and its music
 * account code make. Each answer is built from what the app has sent, kept in memory while it
 * runs: a credential (BDUSS cookie or bearer token) that it sees first gets a fresh user id and name; a
 * device's music account is the QQ or QQ Music login last sent for it; the smart-home device list
 * is the appliances added to the account (the start's appliance command plays the vendor's app
 * that adds them); a list that nothing has filled is empty.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

final class VoiceCloudStandIn {
    private static final Logger LOGGER = Logger.getLogger("VoiceCloudStandIn");

    // what the app has sent: a user id by credential, a music login by device SN; the appliances
    // that a person added in the smart-home vendor's app, by the credential of their account
    private final Map<String, String> userIds = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> musicLogins = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> appliances = new ConcurrentHashMap<>();

    void register(StandIns standIns) throws IOException {
        standIns.handle("voicecloud", this::answer);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(read(exchange.getRequestBody())));
        String credential = credential(exchange);
        JsonObject reply;
        if (path.equals("/saiya/user/getInfo") && params.containsKey("deviceSn")) {
            reply = musicAccount(params);
        } else if (path.equals("/saiya/user/getInfo")) {
            reply = user(credential);
        } else if (path.equals("/saiya/user/musicLogin")) {
            reply = musicLogin(params);
        } else if (path.equals("/saiya/smarthome/devicelist")) {
            reply = smartHomeDevices(credential);
        } else if (path.equals("/xiaoduapp/v1/xiaoyu/getEncryptBduss")) {
            reply = encryptedBduss(exchange);
        } else {
            LOGGER.info("no answer for " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The signed-in user of a request, as "token:" and its bearer token (header or AUTHORIZATION
     * cookie), else "bduss:" and its BDUSS cookie; null without either.
     */
    private static String credential(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("authorization");
        if (authorization == null) {
            authorization = cookie(exchange, "AUTHORIZATION");
        }
        if (authorization != null && authorization.startsWith("Bearer ") && authorization.length() > 7) {
            return "token:" + authorization.substring(7);
        }
        String bduss = cookie(exchange, "BDUSS");
        return bduss == null ? null : "bduss:" + bduss;
    }

    private static String cookie(HttpExchange exchange, String name) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(name) && !pair[1].isEmpty()) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private static JsonObject status(int status, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        return reply;
    }

    private JsonObject user(String credential) {
        if (credential == null) {
            return status(1, "not logged in");
        }
        String userId = userIds.computeIfAbsent(credential, c -> Fresh.number(10));
        JsonObject data = new JsonObject();
        data.addProperty("user_id", userId);
        data.addProperty("user_name", "du_" + userId.substring(userId.length() - 6));
        JsonObject reply = status(0, "");
        reply.add("data", data);
        return reply;
    }

    /** The music account that a device plays with: the default one until a login was sent for it. */
    private JsonObject musicAccount(Map<String, String> params) {
        JsonObject reply = new JsonObject();
        if (empty(params.get("access_token")) || empty(params.get("deviceSn"))) {
            reply.addProperty("code", "1");
            return reply;
        }
        JsonObject login = musicLogins.get(params.get("deviceSn"));
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("isDefault", login == null);
        if (login != null) {
            userInfo.addProperty("nickname", login.get("open_id").getAsString());
        }
        JsonObject data = new JsonObject();
        data.add("userInfo", userInfo);
        reply.addProperty("code", "0");
        reply.add("data", data);
        return reply;
    }

    private JsonObject musicLogin(Map<String, String> params) {
        for (String name : new String[]{"access_token", "deviceSn", "open_id", "third_token"}) {
            if (empty(params.get(name))) {
                return status(1, name + " is missing");
            }
        }
        JsonObject login = new JsonObject();
        login.addProperty("login_type", params.get("login_type"));
        login.addProperty("open_id", params.get("open_id"));
        musicLogins.put(params.get("deviceSn"), login);
        return status(0, "");
    }

    /** The user's smart-home devices: the appliances added to the account. */
    private JsonObject smartHomeDevices(String credential) {
        if (credential == null) {
            return status(1, "not logged in");
        }
        JsonObject data = new JsonObject();
        data.addProperty("enabled", true);
        data.add("appliances", appliances.getOrDefault(credential, new JsonArray()));
        JsonObject reply = status(0, "");
        reply.add("data", data);
        return reply;
    }

    /**
     * An appliance that a person added in the smart-home vendor's app to the account of a
     * credential: a fresh id, its name, and the type of a plain switch (the app's universal icon).
     */
    synchronized void addAppliance(String credential, String name) {
        JsonArray types = new JsonArray();
        types.add("SWITCH");
        JsonObject appliance = new JsonObject();
        appliance.addProperty("applianceId", Fresh.number(12));
        appliance.add("applianceTypes", types);
        appliance.addProperty("friendlyName", name);
        appliance.addProperty("friendlyDescription", name);
        appliances.computeIfAbsent(credential, c -> new JsonArray()).add(appliance);
    }

    /** The BDUSS of the request in the form that is handed on to the app's server: a fresh opaque value. */
    private static JsonObject encryptedBduss(HttpExchange exchange) {
        if (cookie(exchange, "BDUSS") == null) {
            return status(1, "no BDUSS");
        }
        JsonObject data = new JsonObject();
        data.addProperty("encryptBduss", Fresh.number(32));
        JsonObject reply = status(0, "");
        reply.add("data", data);
        return reply;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty() || encoded.startsWith("{")) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
