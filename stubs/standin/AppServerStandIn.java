/*
 * Stand-in for the app's server (a sign-in service and a server that commands other machines, not
 * rebuilt): its REST API under /api/rest/v3/, its load-balancing lookup and its server config,
 * which names the push server stand-in as accessServer. Each reply is built from what the app has
 * sent it, kept in memory while it runs: register and login answer with a profile of the phone that
 * was typed (any password, any verification code); a device bound by its code (its number or
 * serial, also scanned, in devices.txt, the devices that exist; another code is refused) appears in the
 * device list and its circle, with a security key of its own and the osVersion and fishUIVersion
 * that devices.txt may give it; a name,
 * setting, avatar, contact, friend or message that the app
 * sends comes back in the next sync; a list that nothing has filled is empty. A number that the
 * dial pad looks up is the bound device that has it, else refused, asking the password that
 * devices.txt may give that device, which the validation checks (a web page's call link's number
 * is looked up alike, with no password); a number searched to add is a
 * bound device's or else a phone; a device's faces are those that the app added to it, each enabled
 * for the referers that the app set; an unbound device leaves the
 * user's devices and circle, as do members removed from its circle; a device's contact is
 * registered when a user of its phone is here; a phone to invite is found among the users here. A
 * request to join a device's circle is kept for the device's manager and told to it, and the
 * manager's agreement brings the requester in; a member leaves a circle, or its manager removes
 * it; who joins or leaves a circle, its other members, and the asker of an accepted friend
 * request are told so over push. The Baidu login
 * answers with the user of its BDUSS; a Baidu token that the phone sends for a device becomes that
 * device's Baidu account, told to the phone over the push stand-in as the server tells it. Of what
 * the phone forwards to a device, the devices (not rebuilt) answer over push only the request for
 * their passport QR code, with a fresh QR-login link, and a request to control their screen, which
 * they accept and serve on a fresh link, calling the phone once it joins that screen, as a device
 * would. Chat pictures and voice clips, album
 * uploads (the config names this stand-in as the upload host), the rules that the app sets for
 * members and the apps that it sends to a device are kept and served back; a friend request and a
 * chat message to a user are also told over push to the open logins of whom they are for, as is
 * a missed call (one that its caller ended unanswered, or a device's unanswered ring); a phone of
 * a user here gets a fresh Hejia (CMCC) token. A
 * bound device calls the phones of its circle over push (ring), tells them notices (notice) and
 * records key events of its own (event), and keeps what it heard (voice) in its voice history,
 * whose pages, recordings (as PCM) and the user's reports on them the app asks for; a call's recording that the call engine finished is kept as the device's recording, in
 * its album (favorites), and a key event as its recording of type 1 (kept in the album when a
 * member saves it), both listed by record_list
 * and told ready over push, a recording's thumbnail being a placeholder picture; a member deletes
 * them, shares them on a public page and plays them from an address on this host. The server
 * config names the web pages that the app's screens open, which this stand-in answers with a plain
 * page naming each; a problem report's pictures and logs are kept, the album's space is what its
 * items take, and the login check answers the sessions known here. What no user of the app sends
 * ships beside it as data files: that picture, the app store's catalog, and service.json (the
 * feedback modules, the newest version of the app, the album's quota, the account-transfer switch).
 */
package standin;

import com.baidu.sapi2.SapiAccount;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

final class AppServerStandIn {
    private static final Logger LOGGER = Logger.getLogger("AppServerStandIn");
    private static final String API = "/api/rest/v3/";

    private final PushServerStandIn push;
    private final List<Route> routes = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private List<String> names;

    // what the app has sent: the users by their account, the logins by their security key, the
    // devices bound by their id, the settings by the id they are kept under, the pictures sent,
    // the friend requests and the unread messages by whom they are for, the feedback sent
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Long, Nemo> nemos = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> settings = new HashMap<>();
    private final Map<Long, byte[]> files = new HashMap<>();
    private final Map<Long, Map<Long, JsonObject>> friendRequests = new HashMap<>();
    private final Map<Long, Map<Long, JsonObject>> friends = new HashMap<>();
    // the invitations to a phone (without its country code), which may have no account yet, by inviter id
    private final Map<String, Map<Long, JsonObject>> invitations = new HashMap<>();
    private final Map<String, List<JsonObject>> unread = new HashMap<>();
    private final List<JsonElement> feedbacks = new ArrayList<>();
    // the devices that exist (devices.txt): each one's serial by its number, and its optional fields (name=value) by its number
    private final Map<String, String> serials = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> fields = new HashMap<>();

    /** A login: the user and the phone it logged in from. */
    private static final class Session {
        final JsonObject user;
        final JsonObject device;

        Session(JsonObject user, JsonObject device) {
            this.user = user;
            this.device = device;
        }
    }

    /** A device bound by its code: its entry in the device lists, its circle and its contacts. */
    private static final class Nemo {
        final JsonObject device = new JsonObject();
        final long circleId;
        JsonObject admin;
        final Map<Long, JsonObject> members = new LinkedHashMap<>();
        final Map<Long, JsonObject> contacts = new LinkedHashMap<>();

        Nemo(long circleId, JsonObject admin) {
            this.circleId = circleId;
            this.admin = admin;
            members.put(admin.get("id").getAsLong(), admin);
        }
    }

    /** One request: its path's groups, its query and its body. */
    private static final class Request {
        Matcher path;
        Map<String, String> query = new HashMap<>();
        byte[] bytes;
        String body;
        String contentType;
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

    /** A request that the server turns down (400), with the errorCode of its reply. */
    private static final class Refused extends RuntimeException {
        final int errorCode;

        Refused(int errorCode) {
            this.errorCode = errorCode;
        }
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
        for (String line : new String(data("devices.txt"), StandardCharsets.UTF_8).split("\n")) {
            String[] words = line.trim().split("\\s+");
            if (words.length >= 2 && !line.startsWith("#")) {
                serials.put(words[0], words[1]);
                fields.put(words[0], new HashMap<>());
                for (int i = 2; i < words.length; i++) {
                    fields.get(words[0]).put(words[i].replaceFirst("=.*", ""), words[i].replaceFirst("^[^=]*=?", ""));
                }
            }
        }
        // sign-in and the user's profile
        route("POST", "/show_lbs", this::balanceServer);
        route("POST", API + "verificationCode", request -> new JsonObject());
        route("GET", API + "verificationCode", request -> new JsonObject());
        route("POST", API + "register", this::register);
        route("PUT", API + "login", this::login);
        route("POST", API + "unicomeAuth", this::unicomAuth);
        route("PUT", API + "unicomeLogin", this::login);
        route("POST", API + "eventReport", request -> new JsonObject());
        route("PUT", API + "\\d+/logout", this::logout);
        route("PUT", API + "password/", request -> new JsonObject());
        route("GET", API + "getAccountTransferSwitch", this::accountTransferSwitch);
        route("PUT", API + "userprofile/", this::updateProfile);
        route("POST", API + "profilePicture/(\\d+)", this::profilePicture);
        route("GET", API + "files/(\\d+)", request -> files.get(request.id(1)));
        // configs and versions
        route("POST", API + "getSysConfig", this::sysConfig);
        route("POST", API + "getSingleConfig", this::singleConfig);
        route("PUT", API + "nemo/(\\d+)/nemoconfig", request -> updateSettings("NEMOID:" + request.id(1), request));
        route("PUT", API + "nemo/(\\d+)/config",
                request -> updateSettings("USERONNEMOID:" + request.user().get("id") + "_" + request.id(1), request));
        route("GET", API + "getVersionInfo", this::newestVersion);
        route("POST", API + "getVersionInfo", this::deviceVersions);
        route("GET", API + "guideVersion", this::guideVersion);
        route("GET", API + "configsvr/getSysConfig/app_skillstore_switch", this::skillStoreSwitch);
        // devices, their circles and their contacts
        route("GET", API + "upgradeDuer/isPuffer", this::isPuffer);
        route("POST", API + "users/(\\d+)/addOrBindNemoByCode", this::addOrBindByCode);
        route("GET", API + "vnemolist/(\\d+)", this::virtualNemos);
        route("GET", API + "users/(\\d+)/bindDevice", this::bindDevice);
        route("GET", API + "user/(\\d+)/nemos", this::userNemos);
        route("GET", API + "circleofnemo/(\\d+)", this::circle);
        route("POST", API + "circleofnemo/(\\d+)/deletemembers", this::deleteMembers);
        route("PUT", API + "nemo/(\\d+)/displayName", this::renameNemo);
        route("POST", API + "nemo/(\\d+)/avatar", this::nemoAvatar);
        route("GET", API + "contactofnemo/(\\d+)", this::nemoContacts);
        route("POST", API + "contactofnemo/(\\d+)/addmember", this::addNemoContact);
        route("DELETE", API + "contactofnemo/(\\d+)/member/(\\d+)", this::removeNemoContact);
        route("GET", API + "users/(\\d+)/unbindDevice", this::unbindDevice);
        route("GET", API + "nemo/(\\d+)", this::nemo);
        route("GET", API + "nemoPhoneCallUrl", this::nemoCallUrl);
        route("GET", API + "vipsrv/queryVipInfo", this::vipInfo);
        route("GET", API + "user_vod_duration", this::vodDuration);
        route("GET", API + "check/nemo_number", this::checkNumber);
        route("GET", API + "nemo_number/(\\w+)", this::nemoOfNumber);
        // asking to join a device's circle, its manager's agreement, leaving a circle
        route("POST", API + "nemoreq/userid/nemo_number/(\\w+)", this::askToJoin);
        route("GET", API + "nemoreq/(\\d+)", this::joinRequests);
        route("POST", API + "nemo/userid/nemo_number/(\\w+)", this::agreeToJoin);
        route("DELETE", API + "circleofnemo/(\\d+)/member/(\\d+)", this::leaveCircle);
        // friends
        route("GET", API + "users/query", this::queryUser);
        route("GET", API + "users/queryPhone", this::queryPhone);
        route("POST", API + "friendreq/(\\d+)/contacts/(\\d+)", this::addFriend);
        route("GET", API + "users/(\\d+)/friendreq", this::friendRequests);
        route("POST", API + "friend/(\\d+)/contacts/(\\d+)", this::acceptFriend);
        route("DELETE", API + "friend/(\\d+)/contacts/(\\d+)", this::removeFriend);
        route("GET", API + "users/(\\d+)/buddyList", this::buddyList);
        route("POST", API + "friendInvite/(\\d+)", this::invite);
        route("GET", API + "friendInvite/(\\d+)", this::invitationsToMe);
        // messages
        route("POST", API + "imsend", this::sendMessage);
        route("POST", API + "impullall", this::pullAllUnread);
        route("POST", API + "imack", this::ackMessages);
        route("POST", API + "imedia/image/upload", request -> uploadMedia(request, "imageId"));
        route("GET", API + "imedia/image/download", request -> downloadMedia(request, "imageId"));
        route("POST", API + "imedia/audio/upload", request -> uploadMedia(request, "audioId"));
        route("GET", API + "imedia/audio/download", request -> downloadMedia(request, "audioId"));
        // the album, the members' rights on a device, the apps on a device
        route("POST", API + "album/(\\d+)/items", this::uploadToAlbum);
        route("GET", API + "album/records/(\\d+)", this::albumRecords);
        route("DELETE", API + "albumitem/(\\d+)", this::deleteAlbumItem);
        route("POST", API + "authority/(\\d+)/memberType/user/memberId/(\\d+)", this::memberRules);
        route("GET", API + "appservice/applist", request -> appList(request, "applist"));
        route("GET", API + "appservice/applist/already", request -> appList(request, "desklist"));
        route("POST", API + "appservice/install", this::installApp);
        // feedback
        route("POST", API + "feedback/appProblemFeedback", this::feedback);
        route("GET", API + "feedback/tags/2", this::feedbackTags);
        // lists that only the server fills: empty here
        route("GET", API + "record_list", this::recordList);
        route("GET", API + "operation_activity", request -> new JsonArray());
        route("GET", API + "favorites/(\\d+)", this::favorites);
        route("POST", API + "favorites/(\\d+)", this::keepFavorite);
        route("DELETE", API + "favorites/(\\d+)", this::removeFavorite);
        route("GET", API + "thumbnail", this::thumbnail);
        route("GET", API + "statusinfo/red/user", request -> new JsonObject());
        route("POST", API + "statusinfo/user/(\\d+)", request -> new JsonObject());

        voiceAccountRoutes();
        voiceHistoryRoutes();
        callRoutes();
        pageAndContentRoutes();
    }

    private void route(String method, String path, Answer answer) {
        routes.add(new Route(method, path, answer));
    }

    // ---- the voice-assistant (Baidu) account: its login, a device's account, vendor push tokens

    private final Map<Long, String> pushTokens = new HashMap<>();

    private void voiceAccountRoutes() {
        route("PUT", API + "upgradeDuer/account/login", this::baiduLogin);
        route("POST", API + "upgradeDuer/account/register", this::duerRegister);
        route("POST", API + "upgradeDuer/account/transfer", this::duerTransfer);
        route("POST", API + "upgradeDuer/appUploadBduss", request -> new JsonObject());
        route("POST", API + "device/(\\d+)/token_upload", this::pushToken);
        route("GET", API + "baidu/tokens", this::baiduTokens);
        route("GET", API + "baidu/bdussTempCode", this::bdussTempCode);
        route("POST", API + "baidu/bdussCallback", this::baiduAccountBound);
        route("POST", API + "p2pforward", this::forwardToDevice);
    }

    /** A fresh passport QR-login link, as a device shows it to be confirmed on the phone. */
    private static String qrLoginLink() {
        return "https://wappass.baidu.com/wp/?qrlogin&lp=pc&sign=" + UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * A message from the phone to a bound device. The device's answer to the request for its
     * passport QR code (type 11, what 1) comes back over push as a peer message (category 102)
     * with a fresh QR-login link; a remote-control message is answered as below; to the unlock of
     * its child lock (type 8, status 2) the device unlocks and tells its circle so (KIDS_GUARD,
     * screenStatus 0); another message to a device of the user's circle is delivered (200) and not
     * answered.
     */
    private Object forwardToDevice(Request request) {
        long userId = request.user().get("id").getAsLong();
        JsonObject sent = request.json().getAsJsonObject();
        Nemo nemo = nemos.get(sent.has("remoteID") ? sent.get("remoteID").getAsLong() : 0L);
        if (nemo != null && nemo.members.containsKey(userId) && sent.get("type").getAsInt() == 1) {
            return remoteControl(request, sent, nemo);
        }
        if (nemo == null || !nemo.members.containsKey(userId)) {
            return null;
        }
        if (sent.get("type").getAsInt() == 8 && sent.has("status") && sent.get("status").getAsInt() == 2) {
            tellMembers(nemo, deviceNotice(nemo, "KIDS_GUARD", "{\"screenStatus\":0,\"msg\":\"\"}"), null); // the device unlocks
            return new JsonObject();
        }
        if (sent.get("type").getAsInt() != 11 || sent.get("what").getAsInt() != 1) {
            return new JsonObject();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("type", 11);
        answer.addProperty("what", 1);
        answer.add("localID", sent.get("remoteID"));
        answer.add("localType", sent.get("remoteType"));
        answer.add("remoteID", sent.get("localID"));
        answer.add("remoteType", sent.get("localType"));
        answer.addProperty("QRCodeContent", qrLoginLink());
        push.send(request.query.get("securityKey"), 102, answer.toString());
        return new JsonObject();
    }

    /**
     * A message of the remote control of a device's screen (type 1). The device accepts a request
     * (what 1) and then tells that its screen is ready on the VNC proxy (what 3): a fresh link id,
     * the proxy's address (this machine's stand-ins), the scale and colour depth of its frames;
     * once the phone has joined its screen on that link, it calls that phone (screenJoined). The
     * phone's other remote-control messages (cancel, exit) are taken.
     */
    private Object remoteControl(Request request, JsonObject sent, Nemo nemo) {
        if (sent.get("what").getAsInt() == 1) {
            JsonObject reply = peerAnswer(sent, 2);
            reply.addProperty("accept", true);
            push.send(request.query.get("securityKey"), 102, reply.toString());
            JsonObject ready = peerAnswer(sent, 3);
            String linkId = UUID.randomUUID().toString();
            ready.addProperty("linkId", linkId);
            ready.addProperty("proxyIP", names.get(0));
            ready.addProperty("proxyPort", 5900);
            ready.addProperty("scale", 2);
            ready.addProperty("bpp", 16);
            push.send(request.query.get("securityKey"), 102, ready.toString());
            JsonObject call = callInfo(nemo);
            call.addProperty("append", "{\"call_type\":1}"); // the call of a remote help
            helpCalls.put(linkId, new String[] {request.query.get("securityKey"), call.toString()});
        }
        return new JsonObject();
    }

    /** The calls that devices place once the phone that asked for their remote help joins their screen, by link id. */
    private final Map<String, String[]> helpCalls = new HashMap<>();

    /**
     * The phone joined a device's screen on the link that the device served it on: the device calls
     * that phone, as the call of its remote help, over push as a call message.
     */
    synchronized void screenJoined(String linkId) {
        String[] call = helpCalls.remove(linkId);
        if (call != null) {
            push.send(call[0], 1, call[1]);
        }
    }

    /** A device's peer message back to the phone that sent it one. */
    private static JsonObject peerAnswer(JsonObject sent, int what) {
        JsonObject answer = new JsonObject();
        answer.add("type", sent.get("type"));
        answer.addProperty("what", what);
        answer.add("localID", sent.get("remoteID"));
        answer.add("localType", sent.get("remoteType"));
        answer.add("remoteID", sent.get("localID"));
        answer.add("remoteType", sent.get("localType"));
        return answer;
    }

    /** The Baidu login: the user of that BDUSS (a new one for a new BDUSS), then as the phone login. */
    private Object baiduLogin(Request request) {
        JsonObject params = request.json().getAsJsonObject();
        params.addProperty("account", baiduAccount(string(params, "bduss")));
        request.body = params.toString();
        return login(request);
    }

    /** The account of a BDUSS, its user made on its first use with no phone and the name of that Baidu account. */
    private String baiduAccount(String bduss) {
        String account = "bduss:" + bduss;
        if (!users.containsKey(account)) {
            SapiAccount passport = SapiAccount.ofBduss(bduss);
            user(account).addProperty("cellPhone", "");
            user(account).addProperty("displayName", passport == null ? "" : passport.username);
        }
        return account;
    }

    /**
     * The account upgrade's register: the user of the BDUSS sent (as the Baidu login gives it),
     * and the phone of the user that the query names, without its country code.
     */
    private Object duerRegister(Request request) {
        JsonObject target = userById(Long.parseLong(request.query.get("userProfileId")));
        if (target == null) {
            return null;
        }
        JsonObject reply = new JsonObject();
        reply.add("userProfile", users.get(baiduAccount(string(request.json().getAsJsonObject(), "bduss"))));
        reply.addProperty("phone", withoutCountryCode(string(target, "cellPhone")));
        return reply;
    }

    /**
     * The account upgrade's transfer: srcUid merges into targetUid, its devices and circles
     * become targetUid's and its accounts (its BDUSS) log in as targetUid.
     */
    private Object duerTransfer(Request request) {
        request.user();
        JsonObject sent = request.json().getAsJsonObject();
        long from = sent.get("srcUid").getAsLong();
        JsonObject target = userById(sent.get("targetUid").getAsLong());
        if (target == null) {
            return null;
        }
        for (Nemo nemo : nemos.values()) {
            if (nemo.members.remove(from) != null) {
                nemo.members.put(target.get("id").getAsLong(), target);
            }
            if (nemo.admin.get("id").getAsLong() == from) {
                nemo.admin = target;
                nemo.device.addProperty("userProfileID", target.get("id").getAsLong());
            }
        }
        for (Map.Entry<String, JsonObject> account : users.entrySet()) {
            if (account.getValue().get("id").getAsLong() == from) {
                account.setValue(target);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("transferResult", "success");
        reply.addProperty("reasonCode", 0);
        return reply;
    }

    /** A vendor push token of the user's phone, kept by the phone's device id. */
    private Object pushToken(Request request) {
        request.user();
        pushTokens.put(request.id(1), request.query.get("deviceToken"));
        return new JsonObject();
    }

    /** The access token of the Baidu account of a device (by its number), else null. */
    synchronized String baiduToken(String number) {
        Nemo nemo = nemoByCode(number);
        return nemo == null || !nemo.device.has("baiduAccount") ? null
                : string(nemo.device.getAsJsonObject("baiduAccount"), "accessToken");
    }

    /** The Baidu accounts of the user's devices. */
    private Object baiduTokens(Request request) {
        long userId = request.user().get("id").getAsLong();
        JsonArray accounts = new JsonArray();
        for (Nemo nemo : nemos.values()) {
            if (nemo.members.containsKey(userId) && nemo.device.has("baiduAccount")) {
                accounts.add(nemo.device.get("baiduAccount"));
            }
        }
        return accounts;
    }

    /** A device's code for its Baidu account: a fresh passport QR-login link to confirm on the phone. */
    private Object bdussTempCode(Request request) {
        request.user();
        JsonObject reply = new JsonObject();
        reply.addProperty("bdussTempCode", qrLoginLink());
        return reply;
    }

    /** The Baidu token that the phone got for a device: it becomes that device's Baidu account. */
    private Object baiduAccountBound(Request request) {
        request.user();
        JsonObject sent = request.json().getAsJsonObject();
        Nemo nemo = nemos.get(sent.has("nemoId") ? sent.get("nemoId").getAsLong() : 0L);
        if (nemo == null) {
            nemo = nemoByCode(string(sent, "deviceSn").isEmpty() ? string(sent, "bindCode") : string(sent, "deviceSn"));
        }
        if (nemo == null) {
            return null;
        }
        long accountId = ids.incrementAndGet();
        JsonObject account = new JsonObject();
        account.addProperty("nemoId", nemo.device.get("id").getAsLong());
        account.addProperty("accessToken", string(sent, "token"));
        account.addProperty("expireIn", sent.has("expiresIn") ? sent.get("expiresIn").getAsLong() : 0L);
        account.addProperty("accountId", accountId);
        account.addProperty("accountName", "du_" + accountId);
        account.addProperty("isValid", true);
        nemo.device.add("baiduAccount", account);
        push.send(request.query.get("securityKey"), 3,
                notice("BAIDUACCOUNT_BOUND", account.toString(), new JsonPrimitive(System.currentTimeMillis())));
        return new JsonObject();
    }

    // ---- web pages, feedback pictures and logs, the newest version, faces, the album's space, key
    // events and recordings, the login check

    // what no user of the app sends (service.json): the feedback modules, the newest version of the
    // app, the album's quota and the account-transfer switch; what the phones sent: the debug logs
    // and each device's faces (by device, then face id), each face with the referers (kidguard,
    // buyguard) that it is enabled for
    private final JsonObject service = JsonParser.parseString(new String(data("service.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    private final List<byte[]> debugLogs = new ArrayList<>();
    private final Map<Long, Map<Long, JsonObject>> faces = new HashMap<>();

    /** A plain HTML page that names itself, answered as text/html. */
    private static final class Page {
        final String html;

        Page(String name) {
            html = "<!DOCTYPE html><html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>";
        }
    }

    private void pageAndContentRoutes() {
        route("GET", "/faq", request -> new Page("faq"));
        route("GET", "/page/(\\w+)", request -> Arrays.asList(PAGES).contains(request.path.group(1)) ? new Page(request.path.group(1)) : null);
        route("GET", "/vodpub", this::publicPage);
        route("POST", API + "feedback/multiUpload", this::feedbackPictures);
        route("POST", API + "debugLogUpload", this::debugLog);
        route("POST", API + "faceService/faceUpload", this::faceUpload);
        route("GET", API + "faceService/getFaceMeta", this::faceMeta);
        route("GET", API + "faceService/getFace", this::face);
        route("GET", API + "faceService/faceReference", request -> referFace(request, true));
        route("GET", API + "faceService/faceUnreference", request -> referFace(request, false));
        route("GET", API + "nemo/(\\d+)/cloudSpace", this::cloudSpace);
        route("DELETE", API + "remove_metadata/(\\d+)/(\\d+)", this::removeRecording);
        route("POST", API + "vod_generate_public_link/(\\d+)/(\\d+)", this::publicLink);
        route("GET", "/vod/v3/play.link", this::playLink);
        route("GET", API + "upgradeDuer/info/checkLoginValid", request -> {
            request.user();
            return new JsonObject();
        });
    }

    /** The pictures of a problem report (multipart): kept; the reply names their ids, as FeedbackActivity reads them. */
    private Object feedbackPictures(Request request) {
        request.user();
        JsonArray kept = new JsonArray();
        for (byte[] picture : parts(request)) {
            long id = ids.incrementAndGet();
            files.put(id, picture);
            kept.add(String.valueOf(id));
        }
        JsonObject reply = new JsonObject();
        reply.add("ids", kept);
        return kept.size() == 0 ? null : reply;
    }

    /** The zipped logs that the app sends with a problem report: kept. */
    private Object debugLog(Request request) {
        request.user();
        debugLogs.add(request.bytes);
        return new JsonObject();
    }

    /** The newest version of the app (service.json), its download address on this stand-in's host. */
    private Object newestVersion(Request request) {
        JsonObject version = service.getAsJsonObject("newestVersion").deepCopy();
        version.addProperty("url", "https://" + names.get(0) + string(version, "url"));
        return version;
    }

    /** A face as the app reads it (FaceMetaData): its name, its id, and whether it is enabled for that referer. */
    private static JsonObject faceFor(JsonObject face, String referer) {
        JsonObject shown = new JsonObject();
        shown.add("displayname", face.get("displayname"));
        shown.add("id", face.get("id"));
        shown.addProperty("enabled", face.getAsJsonArray("referers").contains(new JsonPrimitive(referer)));
        return shown;
    }

    /** A face that the app adds to a device (its picture, with its name): kept, enabled for its referer when asked; the reply is that face. */
    private Object faceUpload(Request request) {
        Nemo nemo = nemoOf(request, Long.parseLong(request.query.getOrDefault("nemoid", "0")));
        if (nemo == null || request.bytes.length == 0) {
            return null;
        }
        long id = ids.incrementAndGet();
        files.put(id, request.bytes);
        JsonObject face = new JsonObject();
        face.addProperty("displayname", request.query.get("displayname"));
        face.addProperty("id", id);
        face.add("referers", new JsonArray());
        if ("1".equals(request.query.get("enabled"))) {
            face.getAsJsonArray("referers").add(request.query.get("origin"));
        }
        entries(faces, nemo.device.get("id").getAsLong()).put(id, face);
        tellFaces(request, nemo, "FACE_CHANGE_NOTIFY");
        JsonArray data = new JsonArray();
        data.add(faceFor(face, request.query.get("origin")));
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    /** The faces of a device, each enabled or not for the referer asked. */
    private Object faceMeta(Request request) {
        Nemo nemo = nemoOf(request, Long.parseLong(request.query.getOrDefault("nemoid", "0")));
        if (nemo == null) {
            return null;
        }
        JsonArray data = new JsonArray();
        for (JsonObject face : entries(faces, nemo.device.get("id").getAsLong()).values()) {
            data.add(faceFor(face, request.query.get("referer")));
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    /** The picture of a face of the user's devices, by its id. */
    private Object face(Request request) {
        long id = Long.parseLong(request.query.getOrDefault("id", "0"));
        for (Map.Entry<Long, Map<Long, JsonObject>> device : faces.entrySet()) {
            if (device.getValue().containsKey(id) && nemoOf(request, device.getKey()) != null) {
                return files.get(id);
            }
        }
        return null;
    }

    /** A face of a device enabled (or no longer) for a referer (kidguard, buyguard). */
    private Object referFace(Request request, boolean enabled) {
        Nemo nemo = nemoOf(request, Long.parseLong(request.query.getOrDefault("nemoid", "0")));
        JsonObject face = nemo == null ? null : entries(faces, nemo.device.get("id").getAsLong())
                .get(Long.parseLong(request.query.getOrDefault("id", "0")));
        if (face == null) {
            return null;
        }
        JsonPrimitive referer = new JsonPrimitive(request.query.get("referer"));
        face.getAsJsonArray("referers").remove(referer);
        if (enabled) {
            face.getAsJsonArray("referers").add(referer);
        }
        tellFaces(request, nemo, "FACE_REFERENCE_CHANGE");
        return new JsonObject();
    }

    /** Tells the other phones of a device's circle that its faces changed. */
    private void tellFaces(Request request, Nemo nemo, String type) {
        JsonObject content = new JsonObject();
        content.add("nemoid", nemo.device.get("id"));
        tellMembers(nemo, notice(type, content.toString(), new JsonPrimitive(System.currentTimeMillis())), request.query.get("securityKey"));
    }

    /** Tells a notice over push to each login of a member of the device's circle, but the phone that made the change (its key; null: none). */
    private void tellMembers(Nemo nemo, String notice, String changedBy) {
        for (Map.Entry<String, Session> login : sessions.entrySet()) {
            if (nemo.members.containsKey(login.getValue().user.get("id").getAsLong())
                    && !login.getKey().equals(changedBy)) {
                push.send(login.getKey(), 3, notice);
            }
        }
    }

    /** The space that a device's album items take (bytes), against the album's quota (MB, service.json). */
    private Object cloudSpace(Request request) {
        if (nemoOf(request, request.id(1)) == null) {
            return null;
        }
        long used = 0;
        for (JsonObject record : entries(albums, request.id(1)).values()) {
            for (JsonElement item : record.getAsJsonArray("items")) {
                used += files.get(Long.parseLong(string(item.getAsJsonObject(), "id"))).length;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("nemoId", request.id(1));
        reply.add("spaceQuato", service.get("albumQuotaMB"));
        reply.addProperty("spaceInUse", used);
        return reply;
    }

    /** A recording of the user's devices by its file id, else null. */
    private JsonObject recordingOf(Request request, long fileId) {
        for (JsonObject recording : recordings) {
            if (recording.get("fileId").getAsLong() == fileId && nemoOf(request, recording.get("device").getAsLong()) != null) {
                return recording;
            }
        }
        return null;
    }

    /**
     * A key event or recording that a member deletes: it leaves record_list, told to the circle's
     * other phones (VOD_METADATA_REMOVED); a copy kept in the album stays there, a favorite of its own.
     */
    private Object removeRecording(Request request) {
        JsonObject recording = recordingOf(request, request.id(2));
        if (recording == null) {
            return null;
        }
        if (recording.has("favoriteId")) {
            recording.addProperty("removed", true);
        } else {
            recordings.remove(recording);
        }
        JsonObject content = new JsonObject();
        content.add("fileId", recording.get("fileId"));
        tellMembers(nemos.get(recording.get("device").getAsLong()),
                notice("VOD_METADATA_REMOVED", content.toString(), new JsonPrimitive(System.currentTimeMillis())),
                request.query.get("securityKey"));
        return new JsonObject();
    }

    /** A recording shared: its public id (fresh, then kept), which the app puts in the public address on vodPub (this host). */
    private Object publicLink(Request request) {
        JsonObject recording = recordingOf(request, request.id(2));
        if (recording == null) {
            return null;
        }
        if (!recording.has("publicID")) {
            recording.addProperty("publicID", Fresh.of(Fresh.LETTERS_AND_DIGITS, 16));
        }
        return string(recording, "publicID");
    }

    /** The public page of a shared recording, which names it. */
    private Object publicPage(Request request) {
        for (JsonObject recording : recordings) {
            if (string(recording, "publicID").equals(request.query.get("public_id"))) {
                return new Page(string(recording, "displayName"));
            }
        }
        return null;
    }

    /** The address of a recording's media on this host (vodBrokerHost), as the player reads it: the body as text. */
    private Object playLink(Request request) {
        JsonObject recording = recordingOf(request, Long.parseLong(request.query.getOrDefault("fid", "0")));
        return recording == null ? null : "https://" + names.get(0) + "/vod/" + string(recording, "fileId") + ".mp4";
    }

    void register(StandIns standIns) throws IOException {
        names = standIns.handle("server", this::answer);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Request request = new Request();
        request.bytes = read(exchange.getRequestBody());
        request.body = new String(request.bytes, StandardCharsets.UTF_8);
        request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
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
                    } catch (Refused e) {
                        status = 400;
                        JsonObject error = new JsonObject();
                        error.addProperty("errorCode", e.errorCode);
                        reply = error;
                    }
                    break;
                }
            }
        }
        if (reply == null) {
            LOGGER.info("no answer (" + status + ") for " + method + " " + path + " " + request.body);
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", status);
            error.addProperty("developerMessage", "not answered by the stand-in: " + method + " " + path);
            reply = error;
        }
        byte[] bytes;
        if (reply instanceof Page) {
            bytes = ((Page) reply).html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else if (reply instanceof byte[]) {
            bytes = (byte[]) reply;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            bytes = (reply instanceof JsonElement ? new Gson().toJson((JsonElement) reply) : String.valueOf(reply))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- sign-in and the user's profile

    /** The load-balancing lookup: the app's server is this stand-in, under its first host name. */
    private Object balanceServer(Request request) {
        JsonObject server = new JsonObject();
        server.addProperty("dns", names.get(0));
        server.addProperty("expire", 3600);
        return server;
    }

    /** The profile of an account ("+86-13800000000" or a plain phone, one user), made on its first use. */
    private JsonObject user(String account) {
        JsonObject user = users.get(withoutCountryCode(account));
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", ids.incrementAndGet());
            user.addProperty("cellPhone", account);
            user.addProperty("displayName", account.replaceFirst("^\\+\\d+-", ""));
            users.put(withoutCountryCode(account), user);
        }
        return user;
    }

    private JsonObject userById(long id) {
        for (JsonObject user : users.values()) {
            if (user.get("id").getAsLong() == id) {
                return user;
            }
        }
        return null;
    }

    private Object register(Request request) {
        JsonObject params = request.json().getAsJsonObject();
        JsonObject user = user(string(params, "loginIdentifier"));
        JsonObject sent = params.has("user") ? params.getAsJsonObject("user") : new JsonObject();
        if (!string(sent, "displayName").isEmpty()) {
            user.addProperty("displayName", string(sent, "displayName"));
        }
        return user;
    }

    private Object login(Request request) {
        return login(request.json().getAsJsonObject());
    }

    /** A login of an account (its params as the app sends them): a fresh session, the reply as the app reads it. */
    synchronized JsonObject login(JsonObject params) {
        JsonObject user = user(string(params, "account"));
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

    private Object logout(Request request) {
        sessions.remove(request.query.get("securityKey"));
        return new JsonObject();
    }

    /** The operator's check of a phone: a fresh temporary key, with which the app logs that phone in. */
    private Object unicomAuth(Request request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("tmpSk", Fresh.of(Fresh.LETTERS_AND_DIGITS, 32));
        return reply;
    }

    /** The switch to the partner's account (service.json): on, the app shows its upgrade guide; off, it stays with its own. */
    private Object accountTransferSwitch(Request request) {
        JsonObject data = new JsonObject();
        data.add("grayStatus", service.get("accountTransferSwitch"));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.add("data", data);
        return reply;
    }

    /** Fields of the user's profile ({"fields":[{"name":..,"value":..}]}): its name, its birthday. */
    private Object updateProfile(Request request) {
        JsonObject user = request.user();
        for (JsonElement field : request.json().getAsJsonObject().getAsJsonArray("fields")) {
            JsonObject named = field.getAsJsonObject();
            String name = string(named, "name");
            if (name.equals("birthday")) {
                user.addProperty(name, Long.parseLong(string(named, "value")));
            } else {
                user.addProperty(name, string(named, "value"));
            }
        }
        return user;
    }

    /** A picture sent as the user's avatar: kept, and its address is the reply. */
    private Object profilePicture(Request request) {
        String url = keep(request.bytes);
        request.user().addProperty("profilePicture", url);
        return url;
    }

    private String keep(byte[] picture) {
        long id = ids.incrementAndGet();
        files.put(id, picture);
        return "https://" + names.get(0) + API + "files/" + id;
    }

    // ---- configs

    /** The web pages that the app's screens open, by the config key that names each one's address. */
    private static final String[] PAGES = {"nemoConfigPageUrl", "autoRecordConfigHelp", "nemoNumberHelpUrl", "tos", "xiaoduTos",
        "newFetaure", "xiaoduOfficialSite", "liveCustomerService", "featurenemo", "appXiaoduBBS"};

    /**
     * The system config groups the app asks for; only the server's own addresses are filled: its
     * services and the web pages that the app's screens open, on this stand-in's host.
     */
    private Object sysConfig(Request request) {
        JsonArray groups = new JsonArray();
        for (JsonElement asked : request.json().getAsJsonArray()) {
            String name = string(asked.getAsJsonObject(), "GrpName");
            JsonArray kvs = new JsonArray();
            if (name.equals("serverInfosGrp")) {
                kvs.add(kv("accessServer", push.address()));
                kvs.add(kv("logServer", "https://" + names.get(0)));
                kvs.add(kv("imageUpload", "https://" + names.get(0)));
                kvs.add(kv("albumServerClearPrefix", "https://" + names.get(0)));
                kvs.add(kv("faq", "https://" + names.get(0) + "/faq"));
                kvs.add(kv("xiaoduFAQ", "https://" + names.get(0) + "/faq"));
                for (String page : PAGES) {
                    kvs.add(kv(page, "https://" + names.get(0) + "/page/" + page));
                }
                kvs.add(kv("vodBrokerHost", "https://" + names.get(0)));
                kvs.add(kv("vodPub", "https://" + names.get(0)));
            }
            groups.add(group(name, 1, kvs));
        }
        JsonObject reply = new JsonObject();
        reply.add("ConfigGrps", groups);
        return reply;
    }

    /**
     * The settings kept for a user, a device or a user on a device, as the app sent them, each in
     * the group that the app reads for its kind of id.
     */
    private Object singleConfig(Request request) {
        JsonArray groups = new JsonArray();
        for (JsonElement asked : request.json().getAsJsonArray()) {
            String type = string(asked.getAsJsonObject(), "IdType");
            Map<String, String> kept = settings.get(type + ":" + string(asked.getAsJsonObject(), "Id"));
            JsonArray kvs = new JsonArray();
            if (kept != null) {
                for (Map.Entry<String, String> entry : kept.entrySet()) {
                    kvs.add(kv(entry.getKey(), entry.getValue()));
                }
            }
            String name = type.equals("NEMOID") ? "nemoDefaultConfigGrp"
                    : type.equals("USERONNEMOID") ? "userOnNemoConfigGrp" : "userDefaultConfigGrp";
            groups.add(group(name, kept == null ? 0 : kept.size(), kvs));
        }
        JsonObject reply = new JsonObject();
        reply.add("ConfigGrps", groups);
        return reply;
    }

    /** Settings as the app sends them: [{"name":..,"value":..}, ...] or {"name": "value", ...}. */
    private Object updateSettings(String key, Request request) {
        Map<String, String> kept = settings.get(key);
        if (kept == null) {
            kept = new LinkedHashMap<>();
            settings.put(key, kept);
        }
        JsonElement sent = request.json();
        if (sent.isJsonArray()) {
            for (JsonElement setting : sent.getAsJsonArray()) {
                kept.put(string(setting.getAsJsonObject(), "name"), string(setting.getAsJsonObject(), "value"));
            }
        } else {
            for (Map.Entry<String, JsonElement> entry : sent.getAsJsonObject().entrySet()) {
                kept.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return new JsonObject();
    }

    private static JsonObject group(String name, long version, JsonArray kvs) {
        JsonObject group = new JsonObject();
        group.addProperty("GrpName", name);
        group.addProperty("LastVersion", version);
        group.add("Kvs", kvs);
        return group;
    }

    private static JsonObject kv(String key, String value) {
        JsonObject kv = new JsonObject();
        kv.addProperty("Key", key);
        kv.addProperty("Value", value);
        kv.addProperty("Status", 0);
        return kv;
    }

    /** The software versions of the devices asked for. */
    private Object deviceVersions(Request request) {
        JsonArray list = new JsonArray();
        for (JsonElement asked : request.json().getAsJsonArray()) {
            Nemo nemo = nemos.get(Long.parseLong(string(asked.getAsJsonObject(), "id")));
            if (nemo != null) {
                JsonObject entry = new JsonObject();
                entry.add("id", asked.getAsJsonObject().get("id"));
                entry.add("version", nemo.device.get("nemoVersion"));
                list.add(entry);
            }
        }
        return list;
    }

    /** The version of the usage guide: none published here. */
    private Object guideVersion(Request request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("version", "0");
        reply.addProperty("strVersion", "");
        return reply;
    }

    /** The skill store switch of the voice assistant: off. */
    private Object skillStoreSwitch(Request request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("config_tag", "app_skillstore_switch");
        reply.addProperty("switch_status", false);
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
     * A device code (a number or serial of devices.txt): the device it names is bound to the user
     * when it has no admin yet (the reply then names no admin); otherwise the reply describes the
     * device and its admin. A code that names no device is refused (8001).
     */
    private Object addOrBindByCode(Request request) {
        String code = string(request.json().getAsJsonObject(), "code");
        JsonObject user = request.user();
        Nemo nemo = nemoByCode(code);
        JsonObject reply = new JsonObject();
        if (nemo == null) {
            String number = serials.containsKey(code) ? code : numberOf(code);
            if (number == null) {
                throw new Refused(8001);
            }
            nemo = bindNew(number, user);
            reply.addProperty("admin", "");
        } else {
            addAdmin(reply, nemo, user);
        }
        reply.addProperty("nemoNumber", string(nemo.device, "nemoNumber"));
        reply.addProperty("deviceId", nemo.device.get("id").getAsLong());
        reply.addProperty("circleName", string(nemo.device, "displayName"));
        return reply;
    }

    /** Binds the device of devices.txt with that number to the user, its admin. */
    private Nemo bindNew(String number, JsonObject user) {
        Nemo nemo = new Nemo(ids.incrementAndGet(), user);
        long id = ids.incrementAndGet();
        nemo.device.addProperty("id", id);
        nemo.device.addProperty("type", 2);
        nemo.device.addProperty("userProfileID", user.get("id").getAsLong());
        nemo.device.addProperty("displayName", number);
        nemo.device.addProperty("nemoNumber", number);
        nemo.device.addProperty("deviceSN", serials.get(number));
        nemo.device.addProperty("bindTimestamp", System.currentTimeMillis());
        nemo.device.addProperty("securityKey", UUID.randomUUID().toString().replace("-", ""));
        // the device's software versions: those that devices.txt gives it (osVersion, fishUIVersion); it has told none to this stand-in
        JsonObject version = new JsonObject();
        version.addProperty("id", id);
        for (String name : new String[] {"osVersion", "model", "subModel", "clientVersion", "fishUIVersion"}) {
            version.addProperty(name, field(number, name));
        }
        nemo.device.add("nemoVersion", version);
        JsonObject config = new JsonObject();
        config.addProperty("id", id);
        nemo.device.add("config", config);
        nemos.put(id, nemo);
        // the device's own auto-record setting (who it records, "events/quality") and the settings of service.json's
        // deviceSettings (its child mode's watch times and their switches), its defaults until the app sets them
        Map<String, String> own = new LinkedHashMap<>();
        own.put("enableAutoRecord", "1");
        own.put("autoRecord", "10/720");
        for (Map.Entry<String, JsonElement> setting : service.getAsJsonObject("deviceSettings").entrySet()) {
            own.put(setting.getKey(), setting.getValue().getAsString());
        }
        settings.put("NEMOID:" + id, own);
        return nemo;
    }

    private Nemo nemoByCode(String code) {
        for (Nemo nemo : nemos.values()) {
            if (code.equals(string(nemo.device, "nemoNumber")) || code.equals(string(nemo.device, "deviceSN"))) {
                return nemo;
            }
        }
        return null;
    }

    /** The user's virtual devices (records kept from a device to restore on another): none are kept here. */
    private Object virtualNemos(Request request) {
        request.user();
        return new JsonArray();
    }

    /**
     * A scanned device's serial (deviceSn): the device of devices.txt with that serial is bound to
     * the user when it has no admin yet. A serial that names no device is refused (2008, an invalid
     * serial), as is a device that another user has bound (4002).
     */
    private Object bindDevice(Request request) {
        String serial = request.query.get("deviceSn");
        JsonObject user = request.user();
        Nemo nemo = nemoByCode(serial);
        if (nemo != null && nemo.admin != user) {
            throw new Refused(4002);
        }
        String number = numberOf(serial);
        if (nemo == null && number != null) {
            nemo = bindNew(number, user);
        }
        if (nemo == null) {
            throw new Refused(2008);
        }
        return new JsonObject();
    }

    /** The number of the device of devices.txt with that serial, else null. */
    private String numberOf(String serial) {
        for (Map.Entry<String, String> device : serials.entrySet()) {
            if (device.getValue().equals(serial)) {
                return device.getKey();
            }
        }
        return null;
    }

    /** The serial of the device of devices.txt with that number (shown in its code), else null. */
    synchronized String serial(String number) {
        return serials.get(number);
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
            user.add("rules", rules(nemo, member.get("id").getAsLong()));
            users.add(user);
        }
        JsonObject circle = new JsonObject();
        circle.addProperty("id", nemo.circleId);
        circle.add("nemo", nemo.device);
        circle.add("manager", nemo.admin);
        circle.add("users", users);
        circle.add("nemos", new JsonArray());
        circle.add("rules", rules(nemo, nemo.admin.get("id").getAsLong()));
        return circle;
    }

    /** Members that the app removes from a device's circle ([{"id","type":"user"}]): they leave it, and it their device lists. */
    private Object deleteMembers(Request request) {
        Nemo nemo = nemoOf(request, request.id(1));
        if (nemo == null) {
            return null;
        }
        for (JsonElement member : request.json().getAsJsonArray()) {
            if (string(member.getAsJsonObject(), "type").equals("user")) {
                leave(nemo, member.getAsJsonObject().get("id").getAsLong());
            }
        }
        return new JsonObject();
    }

    private Object renameNemo(Request request) {
        Nemo nemo = nemos.get(request.id(1));
        if (nemo == null) {
            return null;
        }
        nemo.device.addProperty("displayName", string(request.json().getAsJsonObject(), "displayName"));
        return new JsonObject();
    }

    /** A picture sent as a device's avatar: kept, and its address is the reply. */
    private Object nemoAvatar(Request request) {
        Nemo nemo = nemos.get(request.id(1));
        if (nemo == null) {
            return null;
        }
        String url = keep(request.bytes);
        nemo.device.addProperty("avatar", url);
        return url;
    }

    /** The address book that the app keeps on a device, each contact registered (1) when a user of its phone exists. */
    private Object nemoContacts(Request request) {
        Nemo nemo = nemos.get(request.id(1));
        if (nemo == null) {
            return null;
        }
        JsonArray contacts = new JsonArray();
        for (JsonObject contact : nemo.contacts.values()) {
            contact.addProperty("isRegister", userByPhone(string(contact, "cellPhone")) == null ? 0 : 1);
            contacts.add(contact);
        }
        JsonObject reply = new JsonObject();
        reply.add("contacts", contacts);
        return reply;
    }

    private Object addNemoContact(Request request) {
        Nemo nemo = nemos.get(request.id(1));
        if (nemo == null) {
            return null;
        }
        JsonObject sent = request.json().getAsJsonObject();
        JsonObject contact = new JsonObject();
        long id = ids.incrementAndGet();
        contact.addProperty("id", id);
        contact.addProperty("displayName", string(sent, "displayName"));
        contact.addProperty("cellPhone", string(sent, "cellPhone"));
        contact.addProperty("joinTime", System.currentTimeMillis());
        nemo.contacts.put(id, contact);
        return new JsonObject();
    }

    private Object removeNemoContact(Request request) {
        Nemo nemo = nemos.get(request.id(1));
        return nemo == null || nemo.contacts.remove(request.id(2)) == null ? null : new JsonObject();
    }

    /** A device leaves the user's devices and circle; a device that its admin unbinds is bound to no one. */
    private Object unbindDevice(Request request) {
        Nemo nemo = nemoByCode(request.query.get("deviceSn"));
        if (nemo == null || nemo.members.remove(request.user().get("id").getAsLong()) == null) {
            return null;
        }
        if (nemo.admin == request.user()) {
            nemos.remove(nemo.device.get("id").getAsLong());
        }
        return new JsonObject();
    }

    private Object nemo(Request request) {
        Nemo nemo = nemos.get(request.id(1));
        return nemo == null ? null : nemo.device;
    }

    /** The dial pad's number (sent in hex): a bound device's number is that device (with a password when devices.txt gives it one); another is refused. */
    private Object nemoCallUrl(Request request) {
        request.user();
        String number = hexText(request.query.get("number"));
        for (Nemo nemo : nemos.values()) {
            if (number.equals(string(nemo.device, "nemoNumber"))) {
                JsonObject reply = new JsonObject();
                reply.addProperty("numberType", "NEMO");
                reply.add("deviceId", nemo.device.get("id"));
                reply.add("displayName", nemo.device.get("displayName"));
                reply.addProperty("callUrl", nemo.device.get("id").getAsLong() + "@HARD");
                reply.addProperty("callNumber", number);
                reply.addProperty("enablePwd", !field(number, "password").isEmpty());
                return reply;
            }
        }
        throw new Refused(400);
    }

    /** A number as the app sends it in a query: its text's bytes in hex. */
    private static String hexText(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** A number typed into the search: a bound device's number is a video number, another a phone. */
    private Object checkNumber(Request request) {
        request.user();
        String number = hexText(request.query.get("num"));
        JsonObject reply = new JsonObject();
        reply.addProperty("number", number);
        reply.addProperty("num_type", nemoByCode(number) != null ? "videoNumber" : "otherNumber");
        return reply;
    }


    /**
     * A device's number that a page's call link names: the bound device of that number, as the app
     * reads it (SimpleNemoInfo); another number is refused (400, the app's invalid number).
     */
    private Object nemoOfNumber(Request request) {
        JsonObject user = request.user();
        String number = request.path.group(1);
        Nemo nemo = nemoByCode(number);
        if (nemo == null || !number.equals(string(nemo.device, "nemoNumber"))) {
            throw new Refused(400);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("nemoNumber", number);
        reply.add("deviceId", nemo.device.get("id"));
        reply.addProperty("circleName", string(nemo.device, "displayName"));
        reply.addProperty("nemoAvatar", string(nemo.device, "avatar"));
        reply.addProperty("deviceModel", field(number, "model"));
        addAdmin(reply, nemo, user);
        return reply;
    }

    /** What the app reads of a device's admin (SimpleNemoInfo): its name and picture, and whether the user is in its circle. */
    private static void addAdmin(JsonObject reply, Nemo nemo, JsonObject user) {
        reply.addProperty("admin", string(nemo.admin, "displayName"));
        reply.addProperty("adminPicture", string(nemo.admin, "profilePicture"));
        reply.addProperty("existInMyNemoCircle", nemo.members.containsKey(user.get("id").getAsLong()));
    }

    /** A device's paid membership: none (status 1, not a member). */
    private Object vipInfo(Request request) {
        request.user();
        JsonObject reply = new JsonObject();
        reply.addProperty("nemoid", Long.parseLong(request.query.get("nemoId")));
        reply.addProperty("status", 1);
        return reply;
    }

    /** The user's recording storage: nothing stored. */
    private Object vodDuration(Request request) {
        request.user();
        JsonObject reply = new JsonObject();
        reply.addProperty("total", 0);
        reply.addProperty("used", 0);
        return reply;
    }

    // ---- friends

    /** A user by phone, when that phone has an account here; another phone is not found (2070). */
    private Object queryUser(Request request) {
        JsonObject user = userByPhone(request.query.get("phone"));
        if (user == null) {
            throw new Refused(2070);
        }
        return user;
    }

    /**
     * The user of a phone, given with its country code ("+86-136...") as the app logs in, or without
     * (a query's "+" is read as a space, as in a form: " 86-136...").
     */
    private JsonObject userByPhone(String phone) {
        for (JsonObject user : users.values()) {
            if (withoutCountryCode(string(user, "cellPhone")).equals(withoutCountryCode(phone))) {
                return user;
            }
        }
        return null;
    }

    /** A phone without its country code: "+86-136..." (or " 86-136...", a query's "+" read as a space) as "136...". */
    private static String withoutCountryCode(String phone) {
        return phone.trim().replaceFirst("^\\+?\\d+-", "");
    }

    /** A user by phone to invite, and whether that user is already a friend; an unknown phone: 2070. */
    private Object queryPhone(Request request) {
        JsonObject user = userByPhone(request.query.get("phone"));
        if (user == null) {
            throw new Refused(2070);
        }
        JsonObject reply = new JsonObject();
        reply.add("userProfile", user);
        reply.addProperty("isFriend", entries(friends, request.user().get("id").getAsLong()).containsKey(user.get("id").getAsLong()));
        return reply;
    }

    /** A friend request to another user, with the devices whose circle the friend is to join. */
    private Object addFriend(Request request) {
        JsonObject me = request.user();
        long to = request.id(2);
        if (userById(to) == null) {
            return null;
        }
        JsonObject sent = request.json().getAsJsonObject();
        JsonObject ask = ask(me, sent);
        entries(friendRequests, to).put(me.get("id").getAsLong(), ask);
        tellFriendRequest(to, ask);
        return new JsonObject();
    }

    /** A request (or invitation) of a user to be friends, with the devices whose circle the friend is to join. */
    private JsonObject ask(JsonObject me, JsonObject sent) {
        JsonObject ask = new JsonObject();
        ask.addProperty("id", me.get("id").getAsLong());
        ask.addProperty("displayName", string(me, "displayName"));
        ask.addProperty("cellPhone", string(me, "cellPhone"));
        ask.addProperty("profilePicture", string(me, "profilePicture"));
        ask.addProperty("msgId", String.valueOf(ids.incrementAndGet()));
        ask.addProperty("requestTimestamp", System.currentTimeMillis());
        ask.add("nemos", sent.has("nemos") ? sent.get("nemos") : new JsonArray());
        return ask;
    }

    private Object friendRequests(Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject ask : entries(friendRequests, request.user().get("id").getAsLong()).values()) {
            JsonObject shown = ask.deepCopy();
            shown.remove("nemos");
            list.add(shown);
        }
        return list;
    }

    /** An accepted request: both are each other's friends, and the asker's devices take the friend in. */
    private Object acceptFriend(Request request) {
        JsonObject me = request.user();
        long from = request.id(2);
        JsonObject ask = ("invitation".equals(request.query.get("methodBy")) ? invitationsOf(me)
                : entries(friendRequests, me.get("id").getAsLong())).remove(from);
        JsonObject asker = userById(from);
        if (ask == null || asker == null) {
            return null;
        }
        entries(friends, me.get("id").getAsLong()).put(from, asker);
        entries(friends, from).put(me.get("id").getAsLong(), me);
        for (JsonElement nemoId : ask.getAsJsonArray("nemos")) {
            Nemo nemo = nemos.get(nemoId.getAsLong());
            if (nemo != null) {
                enter(nemo, me);
            }
        }
        tellFriendRequestFinished(ask, me);
        return new JsonObject();
    }

    /**
     * An invitation to a phone that has no account yet, with the devices whose circle it is to join:
     * kept by that phone, and listed to its user once registered (invitationsToMe).
     */
    private Object invite(Request request) {
        JsonObject me = request.user();
        JsonObject sent = request.json().getAsJsonObject();
        JsonObject ask = ask(me, sent);
        invitations.computeIfAbsent(withoutCountryCode(string(sent, "identifier")),
                phone -> new LinkedHashMap<>()).put(me.get("id").getAsLong(), ask);
        return new JsonObject();
    }

    /** The invitations to the user's phone, listed as friend requests are. */
    private Object invitationsToMe(Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject ask : invitationsOf(request.user()).values()) {
            JsonObject shown = ask.deepCopy();
            shown.remove("nemos");
            list.add(shown);
        }
        return list;
    }

    private Map<Long, JsonObject> invitationsOf(JsonObject user) {
        return invitations.computeIfAbsent(withoutCountryCode(string(user, "cellPhone")), phone -> new LinkedHashMap<>());
    }

    private Object removeFriend(Request request) {
        long me = request.user().get("id").getAsLong();
        long other = request.id(2);
        entries(friends, other).remove(me);
        return entries(friends, me).remove(other) == null ? null : new JsonObject();
    }

    private Object buddyList(Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject friend : entries(friends, request.user().get("id").getAsLong()).values()) {
            list.add(friend);
        }
        return list;
    }

    private static Map<Long, JsonObject> entries(Map<Long, Map<Long, JsonObject>> map, long id) {
        Map<Long, JsonObject> entries = map.get(id);
        if (entries == null) {
            entries = new LinkedHashMap<>();
            map.put(id, entries);
        }
        return entries;
    }

    // ---- asking to join a device's circle, leaving it, and the notices of these changes

    // the requests to join the circle of a device, by device id, then by requester id
    private final Map<Long, Map<Long, JsonObject>> joinRequests = new HashMap<>();

    /**
     * A user asks to join the circle of a bound device (by its number; {"message","requesterId"}):
     * kept for the device's manager, as the request list reads it (NemoReqInfo), and told to the
     * manager over push (NEMO_REQ); a user already in the circle is refused (8003).
     */
    private Object askToJoin(Request request) {
        JsonObject me = request.user();
        long meId = me.get("id").getAsLong();
        Nemo nemo = nemoByCode(request.path.group(1));
        if (nemo == null) {
            return null;
        }
        if (nemo.members.containsKey(meId)) {
            throw new Refused(8003);
        }
        JsonObject ask = new JsonObject();
        ask.addProperty("msgId", String.valueOf(ids.incrementAndGet()));
        ask.addProperty("requester", meId);
        ask.addProperty("requesterId", meId);
        ask.addProperty("requestType", "userid");
        ask.add("targetNemo", nemo.device.get("id"));
        ask.addProperty("targetCircleName", string(nemo.device, "displayName"));
        ask.addProperty("requesterName", string(me, "displayName"));
        ask.addProperty("requesterPicture", string(me, "profilePicture"));
        ask.addProperty("requesterPhone", string(me, "cellPhone"));
        ask.addProperty("message", string(request.json().getAsJsonObject(), "message"));
        ask.addProperty("requestTimeStamp", System.currentTimeMillis());
        entries(joinRequests, nemo.device.get("id").getAsLong()).put(meId, ask);
        tellUser(nemo.admin.get("id").getAsLong(), notice("NEMO_REQ", joinContent(ask).toString(), ask.get("requestTimeStamp")));
        return new JsonObject();
    }

    /** The requests to join the circles of the devices that the user manages. */
    private Object joinRequests(Request request) {
        long meId = request.user().get("id").getAsLong();
        JsonArray list = new JsonArray();
        for (Nemo nemo : nemos.values()) {
            if (nemo.admin.get("id").getAsLong() == meId) {
                for (JsonObject ask : entries(joinRequests, nemo.device.get("id").getAsLong()).values()) {
                    list.add(ask);
                }
            }
        }
        return list;
    }

    /** A request to join as a notice tells it (NotificationContent). */
    private static JsonObject joinContent(JsonObject ask) {
        JsonObject content = new JsonObject();
        content.add("msgId", ask.get("msgId"));
        content.addProperty("requester", ask.get("requester").getAsString());
        content.add("requesterid", ask.get("requesterId"));
        content.add("requesttype", ask.get("requestType"));
        content.add("targetnemo", ask.get("targetNemo"));
        content.add("targetCircleName", ask.get("targetCircleName"));
        content.add("requestername", ask.get("requesterName"));
        content.add("requesterpicture", ask.get("requesterPicture"));
        content.add("requesterphone", ask.get("requesterPhone"));
        content.add("message", ask.get("message"));
        return content;
    }

    /**
     * The manager of a device agrees to a request to join its circle ({"requesterId",
     * "authorityRules"}): the requester joins it with those rules, and both are told over push
     * (NEMO_REQ_FINISHED); a requester already in the circle is refused (8003), a request that is
     * not there too (8005).
     */
    private Object agreeToJoin(Request request) {
        JsonObject me = request.user();
        Nemo nemo = nemoByCode(request.path.group(1));
        if (nemo == null || nemo.admin.get("id").getAsLong() != me.get("id").getAsLong()) {
            return null;
        }
        long nemoId = nemo.device.get("id").getAsLong();
        JsonObject sent = request.json().getAsJsonObject();
        long requesterId = sent.get("requesterId").getAsLong();
        JsonObject ask = entries(joinRequests, nemoId).remove(requesterId);
        JsonObject requester = userById(requesterId);
        if (nemo.members.containsKey(requesterId)) {
            throw new Refused(8003);
        }
        if (ask == null || requester == null) {
            throw new Refused(8005);
        }
        if (sent.has("authorityRules")) {
            JsonObject set = new JsonObject();
            set.add("rules", sent.get("authorityRules"));
            entries(rights, nemoId).put(requesterId, set);
        }
        JsonObject content = joinContent(ask);
        content.add("agreername", me.get("displayName"));
        content.add("requestee", requestee(me));
        String finished = notice("NEMO_REQ_FINISHED", content.toString(), new JsonPrimitive(System.currentTimeMillis()));
        tellUser(requesterId, finished);
        tellUser(me.get("id").getAsLong(), finished);
        enter(nemo, requester);
        return new JsonObject();
    }

    /** Who answered a request, as a notice tells it. */
    private static JsonObject requestee(JsonObject user) {
        JsonObject requestee = new JsonObject();
        requestee.add("id", user.get("id"));
        requestee.add("displayName", user.get("displayName"));
        return requestee;
    }

    /**
     * A member leaves a device's circle (itself, or removed by the manager; ?type=user): the
     * device leaves its list. The manager does not leave its own device (it unbinds it).
     */
    private Object leaveCircle(Request request) {
        Nemo nemo = nemoOf(request, request.id(1));
        long meId = request.user().get("id").getAsLong();
        long memberId = request.id(2);
        if (nemo == null || !"user".equals(request.query.get("type")) || nemo.admin.get("id").getAsLong() == memberId
                || (memberId != meId && nemo.admin.get("id").getAsLong() != meId)) {
            return null;
        }
        return leave(nemo, memberId) ? new JsonObject() : null;
    }

    /** A user joins a device's circle, told as a change of the circle (changed) when it was not in it. */
    private void enter(Nemo nemo, JsonObject user) {
        if (nemo.members.put(user.get("id").getAsLong(), user) == null) {
            changed(nemo, user, true);
        }
    }

    /** A member leaves a device's circle, told as a change of the circle (changed); false when it was not in it. */
    private boolean leave(Nemo nemo, long userId) {
        JsonObject member = nemo.members.remove(userId);
        if (member != null) {
            changed(nemo, member, false);
        }
        return member != null;
    }

    /**
     * A user who joined (entered) or left a device's circle: told over push to that user
     * (YOU_ENTER_A_CIRCLE, YOU_EXIT_A_CIRCLE) and to the circle's other members
     * (NEMO_CIRCLE_CHANGE, the user added or removed), as the app's handlers read them.
     */
    private void changed(Nemo nemo, JsonObject user, boolean entered) {
        long userId = user.get("id").getAsLong();
        JsonObject member = new JsonObject();
        member.add("id", user.get("id"));
        member.add("displayName", user.get("displayName"));
        member.addProperty("picture", string(user, "profilePicture"));
        member.add("authorityRules", rules(nemo, userId));
        JsonArray members = new JsonArray();
        members.add(member);
        JsonObject content = new JsonObject();
        content.addProperty("circleid", nemo.circleId);
        content.add("nemoid", nemo.device.get("id"));
        content.add(entered ? "addedUsers" : "removedUsers", members);
        JsonPrimitive now = new JsonPrimitive(System.currentTimeMillis());
        tellUser(userId, notice(entered ? "YOU_ENTER_A_CIRCLE" : "YOU_EXIT_A_CIRCLE", content.toString(), now));
        for (long other : nemo.members.keySet()) {
            if (other != userId) {
                tellUser(other, notice("NEMO_CIRCLE_CHANGE", content.toString(), now));
            }
        }
    }

    /** An accepted friend request, told over push to whom it was from and to who accepted it (FRIEND_REQ_FINISHED), with who accepted it. */
    private void tellFriendRequestFinished(JsonObject ask, JsonObject accepter) {
        JsonObject content = new JsonObject();
        content.add("msgId", ask.get("msgId"));
        content.addProperty("requester", ask.get("id").getAsString());
        content.add("requestername", ask.get("displayName"));
        content.add("requesterpicture", ask.get("profilePicture"));
        content.add("requesterphone", ask.get("cellPhone"));
        content.add("agreername", accepter.get("displayName"));
        content.add("requestee", requestee(accepter));
        JsonArray sourceNemos = new JsonArray();
        for (JsonElement nemoId : ask.getAsJsonArray("nemos")) {
            JsonObject nemo = new JsonObject();
            nemo.add("id", nemoId);
            sourceNemos.add(nemo);
        }
        content.add("sourcenemos", sourceNemos);
        String notice = notice("FRIEND_REQ_FINISHED", content.toString(), new JsonPrimitive(System.currentTimeMillis()));
        tellUser(ask.get("id").getAsLong(), notice);
        tellUser(accepter.get("id").getAsLong(), notice);
    }

    // ---- a device's calls to the phone and the recordings of calls

    private final List<JsonObject> recordings = new ArrayList<>();

    /**
     * A bound device calls the phones of its circle: to each login of a member, over push as a call
     * message (category 1), the caller's call info, which the call engine's stand-in reads.
     */
    synchronized boolean ring(String number) {
        Nemo nemo = nemoByCode(number);
        boolean rung = false;
        if (nemo != null) {
            JsonObject call = callInfo(nemo);
            for (Map.Entry<String, Session> login : sessions.entrySet()) {
                if (nemo.members.containsKey(login.getValue().user.get("id").getAsLong())) {
                    rung |= push.send(login.getKey(), 1, call.toString());
                }
            }
        }
        return rung;
    }

    /** The call info of a call from a bound device, as its call message carries it. */
    private static JsonObject callInfo(Nemo nemo) {
        JsonObject call = new JsonObject();
        call.addProperty("remoteURI", nemo.device.get("id").getAsLong() + "@HARD");
        call.addProperty("remoteName", string(nemo.device, "displayName"));
        call.addProperty("callerNumber", string(nemo.device, "nemoNumber"));
        call.addProperty("peerType", "PeerType_Peer");
        call.addProperty("callMode", "CallMode_AudioVideo");
        return call;
    }

    /**
     * A finished recording of a call with a bound device (its uri): kept as the device's recording
     * of that call, from its start to its end, made by the member logged in.
     */
    synchronized void recorded(String remoteUri, int callIndex, long startTime, long endTime) {
        Nemo nemo = nemos.get(Long.parseLong(remoteUri.replaceFirst("@.*", "")));
        JsonObject author = null;
        for (Map.Entry<String, Session> login : sessions.entrySet()) {
            if (nemo != null && nemo.members.containsKey(login.getValue().user.get("id").getAsLong())) {
                author = author == null ? login.getValue().user : author;
            }
        }
        if (author == null) {
            return;
        }
        keepRecording(nemo, 0, String.valueOf(callIndex), startTime, endTime, author);
    }

    /**
     * A bound device (by its number) records a key event on its own: kept as its recording of type
     * 1, of the last 10 s, made by the device; false when no bound device has that number.
     */
    synchronized boolean event(String number) {
        Nemo nemo = nemoByCode(number);
        if (nemo == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        keepRecording(nemo, 1, String.valueOf(ids.incrementAndGet()), now - 10000, now, nemo.device);
        return true;
    }

    /**
     * A bound device (by its number) tells the phones of its circle a notice of that type, its
     * content (a JSON object) as the server hands it on, naming the device (deviceId, deviceName)
     * where the content doesn't; false when no bound device has that number.
     */
    synchronized boolean notice(String number, String type, String content) {
        Nemo nemo = nemoByCode(number);
        if (nemo == null) {
            return false;
        }
        tellMembers(nemo, deviceNotice(nemo, type, content), null);
        return true;
    }

    /** A device's notice (push category 3) of that type and content, which names the device unless it names one. */
    private static String deviceNotice(Nemo nemo, String type, String content) {
        JsonObject told = JsonParser.parseString(content).getAsJsonObject();
        if (!told.has("deviceId")) {
            told.add("deviceId", nemo.device.get("id"));
        }
        if (!told.has("deviceName")) {
            told.add("deviceName", nemo.device.get("displayName"));
        }
        return notice(type, told.toString(), new JsonPrimitive(System.currentTimeMillis()));
    }

    /**
     * A device's recording (type 0: of a call, kept in its album under a favorite id of its own, by
     * its author; type 1: a key event); its file is told ready (MP4_FILE_READY) over push to each
     * login of a member, and a call's recording also as the album's new item (ADD_FAVORITE_VOD).
     */
    private void keepRecording(Nemo nemo, int type, String recordingId, long startTime, long endTime, JsonObject author) {
        JsonObject recording = new JsonObject();
        recording.addProperty("fileId", ids.incrementAndGet());
        if (type == 0) {
            recording.addProperty("favoriteId", ids.incrementAndGet());
            recording.addProperty("operator", author.get("id").getAsLong());
        }
        recording.addProperty("recordingId", recordingId);
        recording.addProperty("device", nemo.device.get("id").getAsLong());
        recording.addProperty("type", type);
        recording.addProperty("state", 1);
        recording.addProperty("startTime", startTime);
        recording.addProperty("endTime", endTime);
        recording.addProperty("duration", endTime - startTime);
        recording.addProperty("author", author.get("id").getAsLong());
        recording.addProperty("author_display_name", string(author, "displayName"));
        recording.addProperty("displayName", string(nemo.device, "displayName"));
        recording.addProperty("thumbnail", recording.get("fileId").getAsLong() + ".png");
        recordings.add(recording);
        tellMembers(nemo, notice("MP4_FILE_READY", recording.toString(), new JsonPrimitive(endTime)), null);
        if (type == 0) {
            tellMembers(nemo, notice("ADD_FAVORITE_VOD", favorite(recording).toString(), new JsonPrimitive(endTime)), null);
        }
    }

    /** A recording kept in its device's album as the app reads it (VodFile: the file's id as "id"). */
    private static JsonObject favorite(JsonObject recording) {
        JsonObject favorite = recording.deepCopy();
        favorite.add("id", recording.get("fileId"));
        favorite.add("timestamp", recording.get("endTime"));
        return favorite;
    }

    /** The recordings of the devices in whose circle the user is, each as its JSON text. */
    private Object recordList(Request request) {
        long userId = request.user().get("id").getAsLong();
        JsonArray list = new JsonArray();
        for (JsonObject recording : recordings) {
            Nemo nemo = nemos.get(recording.get("device").getAsLong());
            if (nemo != null && nemo.members.containsKey(userId) && !recording.has("removed")) {
                list.add(recording.toString());
            }
        }
        return list;
    }

    /** A device's recordings kept in its album (of its calls, and key events saved), each with its favorite id, as the sync reads them (VodFile). */
    private Object favorites(Request request) {
        if (nemoOf(request, request.id(1)) == null) {
            return null;
        }
        JsonArray list = new JsonArray();
        for (JsonObject recording : recordings) {
            if (recording.get("device").getAsLong() == request.id(1) && recording.has("favoriteId")) {
                list.add(favorite(recording));
            }
        }
        return list;
    }

    /**
     * A recording of the device that a member keeps in its album (a key event saved): it gets a
     * favorite id of its own, under the name sent; the answer is that id, a bare number. One
     * already kept is refused with 3900, the app's already-shared alert.
     */
    private Object keepFavorite(Request request) {
        if (nemoOf(request, request.id(1)) == null) {
            return null;
        }
        JsonObject sent = request.json().getAsJsonObject();
        for (JsonObject recording : recordings) {
            if (recording.get("device").getAsLong() == request.id(1) && string(recording, "fileId").equals(string(sent, "fileId"))) {
                if (recording.has("favoriteId")) {
                    throw new Refused(3900);
                }
                recording.addProperty("favoriteId", ids.incrementAndGet());
                recording.addProperty("favority", true);
                recording.addProperty("displayName", string(sent, "displayName"));
                recording.add("openToCircle", sent.get("openToCircle"));
                return recording.get("favoriteId");
            }
        }
        return null;
    }

    /**
     * A recording that a member deletes from its device's album (by its fileId, which names it: the
     * device in the path is not looked at, as the detail page can send 0 there): it leaves the
     * favorites, told to the circle's other phones (REMOVE_FAVORITE_VOD); a call's recording, or a
     * key event already deleted, then leaves the server.
     */
    private Object removeFavorite(Request request) {
        JsonObject recording = recordingOf(request, Long.parseLong(request.query.getOrDefault("fileId", "0")));
        if (recording == null || !recording.has("favoriteId")) {
            return null;
        }
        tellMembers(nemos.get(recording.get("device").getAsLong()),
                notice("REMOVE_FAVORITE_VOD", favorite(recording).toString(), new JsonPrimitive(System.currentTimeMillis())),
                request.query.get("securityKey"));
        recording.remove("favoriteId");
        recording.remove("favority");
        if (recording.get("type").getAsInt() == 0 || recording.has("removed")) {
            recordings.remove(recording);
        }
        return new JsonObject();
    }

    /** The thumbnail of a recording of the user's devices (by its fileId): the placeholder picture, as no media flows here. */
    private Object thumbnail(Request request) {
        return recordingOf(request, Long.parseLong(request.query.getOrDefault("fileId", "0"))) == null ? null : placeholder;
    }

    // ---- the voice history: what a bound device heard (the start's voice), its pages, its recordings, the user's reports

    // each device's voice history by its id, oldest first, each entry as the app reads it
    // (VoiceHistoryEntity); each entry's recording by its id, as the PCM that the app makes a WAV of
    // (FeedbackUtils.startPcmToWav: 8000 Hz, 16 bits, 2 channels)
    private final Map<Long, List<JsonObject>> voiceHistory = new HashMap<>();
    private final Map<Long, byte[]> voiceFiles = new HashMap<>();
    private static final AudioFormat VOICE_PCM = new AudioFormat(8000, 16, 2, true, false);

    private void voiceHistoryRoutes() {
        route("GET", API + "feedback/device/(\\d+)/voiceHistory", this::voiceHistoryPage);
        route("GET", API + "feedback/voiceFile/(\\d+)", this::voiceFile);
        route("POST", API + "feedback/device/(\\d+)/voiceFeedback", this::voiceFeedback);
    }

    /**
     * A bound device (by its number) heard a person say those words, its recording the sound file
     * (a WAV): kept in its voice history, the recording as the PCM that the app reads and its
     * length worked out from it; false when no bound device has that number.
     */
    synchronized boolean voice(String number, File recording, String words) throws IOException, UnsupportedAudioFileException {
        Nemo nemo = nemoByCode(number);
        if (nemo == null) {
            return false;
        }
        byte[] pcm;
        try (AudioInputStream in = AudioSystem.getAudioInputStream(VOICE_PCM, AudioSystem.getAudioInputStream(recording))) {
            pcm = read(in);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", ids.incrementAndGet());
        entry.addProperty("textInfo", words);
        entry.addProperty("feedbackFlag", 0);
        entry.addProperty("duration", pcm.length * 1000L / (long) (VOICE_PCM.getFrameRate() * VOICE_PCM.getFrameSize()));
        entry.addProperty("userCreateTime", System.currentTimeMillis());
        voiceHistory.computeIfAbsent(nemo.device.get("id").getAsLong(), id -> new ArrayList<>()).add(entry);
        voiceFiles.put(entry.get("id").getAsLong(), pcm);
        return true;
    }

    /**
     * A page of a device's voice history: its pageSize newest entries before lastTime (0: the
     * newest), oldest first, as the app puts each page above the one before.
     */
    private Object voiceHistoryPage(Request request) {
        if (nemoOf(request, request.id(1)) == null) {
            return null;
        }
        long lastTime = Long.parseLong(request.query.getOrDefault("lastTime", "0"));
        List<JsonObject> before = new ArrayList<>();
        for (JsonObject entry : voiceHistory.getOrDefault(request.id(1), new ArrayList<>())) {
            if (lastTime == 0 || entry.get("userCreateTime").getAsLong() < lastTime) {
                before.add(entry);
            }
        }
        JsonArray page = new JsonArray();
        for (JsonObject entry : before.subList(Math.max(0, before.size() - Integer.parseInt(request.query.getOrDefault("pageSize", "10"))), before.size())) {
            page.add(entry);
        }
        JsonObject reply = new JsonObject();
        reply.add("voiceHistory", page);
        return reply;
    }

    /** The id of the device in whose voice history that entry is, when the user is in its circle; else null. */
    private Long voiceDevice(Request request, long entryId) {
        for (Map.Entry<Long, List<JsonObject>> history : voiceHistory.entrySet()) {
            for (JsonObject entry : history.getValue()) {
                if (entry.get("id").getAsLong() == entryId && nemoOf(request, history.getKey()) != null) {
                    return history.getKey();
                }
            }
        }
        return null;
    }

    /** The recording of an entry of the voice history of a device of the user's, as PCM. */
    private Object voiceFile(Request request) {
        return voiceDevice(request, request.id(1)) == null ? null : voiceFiles.get(request.id(1));
    }

    /**
     * The user's report on an entry of a device's voice history (voiceId; type 1: heard wrong, 2:
     * understood wrong; correct: what the person said or wanted): kept with the entry, whose
     * feedbackFlag is 1 from then on.
     */
    private Object voiceFeedback(Request request) {
        JsonObject sent = request.json().getAsJsonObject();
        if (nemoOf(request, request.id(1)) == null) {
            return null;
        }
        for (JsonObject entry : voiceHistory.getOrDefault(request.id(1), new ArrayList<>())) {
            if (entry.get("id").equals(sent.get("voiceId"))) {
                entry.addProperty("feedbackFlag", 1);
                entry.add("feedbackType", sent.get("type"));
                entry.add("correct", sent.get("correct"));
                return new JsonObject();
            }
        }
        return null;
    }

    // ---- messages

    /** A message to an endpoint (a user or a device): kept as unread for it. */
    private Object sendMessage(Request request) {
        request.user();
        JsonObject sent = request.json().getAsJsonObject();
        JsonObject message = new JsonObject();
        long msgId = ids.incrementAndGet();
        long now = System.currentTimeMillis();
        message.addProperty("msgId", msgId);
        for (String name : new String[] {"fromEpType", "fromEpId", "toEpType", "toEpId", "mediaType", "msgContent"}) {
            message.add(name, sent.get(name));
        }
        message.addProperty("sendTime", now);
        List<JsonObject> list = unread.get(string(sent, "toEpType") + ":" + string(sent, "toEpId"));
        if (list == null) {
            list = new ArrayList<>();
            unread.put(string(sent, "toEpType") + ":" + string(sent, "toEpId"), list);
        }
        list.add(message);
        tellMessage(message);
        JsonObject reply = new JsonObject();
        reply.add("seq", sent.get("seq"));
        reply.addProperty("msgId", msgId);
        reply.addProperty("sendTime", now);
        return reply;
    }

    /** The messages not yet read by an endpoint, by whom they are from. */
    private Object pullAllUnread(Request request) {
        request.user();
        JsonObject asked = request.json().getAsJsonObject();
        Map<String, JsonObject> bySender = new LinkedHashMap<>();
        List<JsonObject> list = unread.get(string(asked, "toEpType") + ":" + string(asked, "toEpId"));
        for (JsonObject message : list == null ? new ArrayList<JsonObject>() : list) {
            String sender = string(message, "fromEpType") + ":" + string(message, "fromEpId");
            JsonObject item = bySender.get(sender);
            if (item == null) {
                item = new JsonObject();
                item.add("fromEpType", message.get("fromEpType"));
                item.add("fromEpId", message.get("fromEpId"));
                item.add("unreadMsgs", new JsonArray());
                bySender.put(sender, item);
            }
            item.getAsJsonArray("unreadMsgs").add(message.toString());
        }
        JsonArray items = new JsonArray();
        for (JsonObject item : bySender.values()) {
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("toEpType", asked.get("toEpType"));
        reply.add("toEpId", asked.get("toEpId"));
        reply.addProperty("seq", 0);
        reply.add("unreadItems", items);
        return reply;
    }

    /** Messages that an endpoint has read: no longer unread. */
    private Object ackMessages(Request request) {
        request.user();
        JsonObject acked = request.json().getAsJsonObject();
        List<JsonObject> list = unread.get(string(acked, "toEpType") + ":" + string(acked, "toEpId"));
        if (list != null && acked.has("ackList")) {
            for (JsonElement msgId : acked.getAsJsonArray("ackList")) {
                for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
                    if (it.next().get("msgId").getAsLong() == msgId.getAsLong()) {
                        it.remove();
                    }
                }
            }
        }
        return new JsonObject();
    }

    // ---- content: chat pictures and voice, the album, the members' rights, the apps on a device

    // the key that each chat picture or voice clip was given, the album records and the apps of
    // each device, the rights that the app gave members on a device (by device, then member)
    private final Map<Long, String> mediaKeys = new HashMap<>();
    private final Map<Long, Map<Long, JsonObject>> albums = new HashMap<>();
    private final Map<Long, Map<Long, JsonObject>> apps = new HashMap<>();
    private final Map<Long, Map<Long, JsonObject>> rights = new HashMap<>();
    // what no user of the app sends, shipped beside the stand-in: the picture that stands for a
    // recording's thumbnail, and the app store's catalog (each app with its category, "catagory")
    private final byte[] placeholder = data("placeholder.png");
    private final JsonArray catalog = JsonParser.parseString(new String(data("apps.json"), StandardCharsets.UTF_8)).getAsJsonArray();

    /** A data file of stubs/standin, from the project's folder, where the start and the tests run. */
    private static byte[] data(String name) {
        try {
            return Files.readAllBytes(Paths.get("stubs", "standin", name));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** A device of whose circle the user is a member, else null. */
    private Nemo nemoOf(Request request, long nemoId) {
        Nemo nemo = nemos.get(nemoId);
        return nemo != null && nemo.members.containsKey(request.user().get("id").getAsLong()) ? nemo : null;
    }

    /** The files of a multipart/form-data body, in their order. */
    private static List<byte[]> parts(Request request) {
        List<byte[]> parts = new ArrayList<>();
        if (request.contentType == null || !request.contentType.contains("boundary=")) {
            return parts;
        }
        byte[] boundary = ("--" + request.contentType.replaceFirst(".*boundary=", "")).getBytes(StandardCharsets.UTF_8);
        int at = indexOf(request.bytes, boundary, 0);
        while (at >= 0) {
            int head = indexOf(request.bytes, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), at);
            int next = indexOf(request.bytes, boundary, at + boundary.length);
            if (head < 0 || next < 0) {
                break;
            }
            parts.add(java.util.Arrays.copyOfRange(request.bytes, head + 4, next - 2));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] bytes, byte[] sought, int from) {
        for (int i = from; i <= bytes.length - sought.length; i++) {
            int j = 0;
            while (j < sought.length && bytes[i + j] == sought[j]) {
                j++;
            }
            if (j == sought.length) {
                return i;
            }
        }
        return -1;
    }

    /** A chat picture or voice clip: kept with a fresh key; the reply names it by its id and key. */
    private Object uploadMedia(Request request, String idName) {
        request.user();
        List<byte[]> parts = parts(request);
        if (parts.isEmpty()) {
            return null;
        }
        long id = ids.incrementAndGet();
        files.put(id, parts.get(0));
        mediaKeys.put(id, Fresh.of("0123456789abcdef", 32));
        JsonObject reply = new JsonObject();
        reply.addProperty(idName, id);
        reply.addProperty("size", parts.get(0).length);
        reply.addProperty("hexKey", mediaKeys.get(id));
        return reply;
    }

    /** The bytes of a chat picture or voice clip, for its id with its key. */
    private Object downloadMedia(Request request, String idName) {
        request.user();
        long id = Long.parseLong(request.query.getOrDefault(idName, "0"));
        return mediaKeys.containsKey(id) && mediaKeys.get(id).equals(request.query.get("crypKey")) ? files.get(id) : null;
    }

    /** Pictures uploaded to a device's album: one record of the uploader, an item for each picture. */
    private Object uploadToAlbum(Request request) {
        Nemo nemo = nemoOf(request, request.id(1));
        List<byte[]> parts = parts(request);
        if (nemo == null || parts.isEmpty()) {
            return null;
        }
        long recordId = ids.incrementAndGet();
        JsonArray items = new JsonArray();
        for (byte[] picture : parts) {
            long id = ids.incrementAndGet();
            files.put(id, picture);
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(id));
            item.addProperty("url", API + "files/" + id);
            item.addProperty("thumbnail", API + "files/" + id);
            items.add(item);
        }
        JsonObject record = new JsonObject();
        record.addProperty("recordid", String.valueOf(recordId));
        record.addProperty("operator", request.user().get("id").getAsLong());
        record.addProperty("count", items.size());
        record.addProperty("timestamp", System.currentTimeMillis());
        record.addProperty("channel", "app");
        record.add("items", items);
        entries(albums, request.id(1)).put(recordId, record);
        JsonObject reply = new JsonObject();
        reply.addProperty("recordid", String.valueOf(recordId));
        return reply;
    }

    private Object albumRecords(Request request) {
        if (nemoOf(request, request.id(1)) == null) {
            return null;
        }
        JsonArray list = new JsonArray();
        for (JsonObject record : entries(albums, request.id(1)).values()) {
            list.add(record);
        }
        return list;
    }

    /** An item deleted from an album of the user's devices: it leaves its record, whose count goes down; an emptied record goes. */
    private Object deleteAlbumItem(Request request) {
        for (Map.Entry<Long, Map<Long, JsonObject>> album : albums.entrySet()) {
            if (nemoOf(request, album.getKey()) == null) {
                continue;
            }
            for (Iterator<JsonObject> records = album.getValue().values().iterator(); records.hasNext(); ) {
                JsonObject record = records.next();
                for (Iterator<JsonElement> items = record.getAsJsonArray("items").iterator(); items.hasNext(); ) {
                    if (string(items.next().getAsJsonObject(), "id").equals(request.path.group(1))) {
                        items.remove();
                        record.addProperty("count", record.getAsJsonArray("items").size());
                        if (record.getAsJsonArray("items").size() == 0) {
                            records.remove();
                        }
                        return new JsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** A member's rules on a device: the last that the app set, else allowed. */
    private JsonArray rules(Nemo nemo, long memberId) {
        JsonObject set = entries(rights, nemo.device.get("id").getAsLong()).get(memberId);
        if (set != null) {
            return set.getAsJsonArray("rules");
        }
        JsonObject privacy = new JsonObject();
        privacy.addProperty("authName", "privacy");
        privacy.addProperty("authValue", true);
        JsonArray rules = new JsonArray();
        rules.add(privacy);
        return rules;
    }

    /** The rules that the app sets for a member of a device's circle, told over push to the circle's members (AUTHORITY_RULES_CHANGE). */
    private Object memberRules(Request request) {
        Nemo nemo = nemoOf(request, request.id(1));
        if (nemo == null || !nemo.members.containsKey(request.id(2))) {
            return null;
        }
        JsonObject set = new JsonObject();
        set.add("rules", request.json().getAsJsonArray());
        entries(rights, request.id(1)).put(request.id(2), set);
        JsonObject content = new JsonObject();
        content.addProperty("circleofnemo", request.id(1));
        content.addProperty("memberType", "user");
        content.addProperty("memberId", request.id(2));
        content.add("authorityRules", set.get("rules"));
        String notice = notice("AUTHORITY_RULES_CHANGE", content.toString(), new JsonPrimitive(System.currentTimeMillis()));
        for (long member : nemo.members.keySet()) {
            tellUser(member, notice);
        }
        return new JsonObject();
    }

    /**
     * The app store's list ("applist": the catalog's apps of the asked category) or the apps on a
     * device ("desklist").
     */
    private Object appList(Request request, String listName) {
        Nemo nemo = nemoOf(request, Long.parseLong(request.query.getOrDefault("nemoId", "0")));
        if (nemo == null) {
            return null;
        }
        JsonArray list = new JsonArray();
        if (request.query.getOrDefault("page", "0").equals("0") && listName.equals("applist")) {
            for (JsonElement app : catalog) {
                if (string(app.getAsJsonObject(), "catagory").equals(request.query.get("catagory"))) {
                    list.add(app);
                }
            }
        } else if (request.query.getOrDefault("page", "0").equals("0")) {
            for (JsonObject app : entries(apps, nemo.device.get("id").getAsLong()).values()) {
                list.add(app);
            }
        }
        JsonObject data = new JsonObject();
        data.add(listName, list);
        if (listName.equals("applist")) {
            data.addProperty("pageSize", 20);
        } else {
            data.add("morelist", new JsonArray());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("retcode", 0);
        reply.add("data", data);
        return reply;
    }

    /** An app of the catalog that the app sends to a device to install ({"appId","packageName","operate"}), or removes. */
    private Object installApp(Request request) {
        Nemo nemo = nemoOf(request, Long.parseLong(request.query.getOrDefault("nemoId", "0")));
        if (nemo == null) {
            return null;
        }
        JsonObject sent = request.json().getAsJsonObject();
        Map<Long, JsonObject> onDevice = entries(apps, nemo.device.get("id").getAsLong());
        if (string(sent, "operate").equals("delete")) {
            onDevice.remove(sent.get("appId").getAsLong());
        } else {
            for (JsonElement app : catalog) {
                if (app.getAsJsonObject().get("appId").getAsLong() == sent.get("appId").getAsLong()) {
                    onDevice.put(sent.get("appId").getAsLong(), app.getAsJsonObject());
                }
            }
        }
        return appList(request, "applist");
    }

    /**
     * A friend request, told over push to each login of the user that it is for (a real-time
     * notice, category 3), as the request list tells it at the next sync.
     */
    private void tellFriendRequest(long to, JsonObject ask) {
        JsonObject content = new JsonObject();
        content.add("msgId", ask.get("msgId"));
        content.addProperty("requester", ask.get("id").getAsString());
        content.add("requestername", ask.get("displayName"));
        content.add("requesterpicture", ask.get("profilePicture"));
        content.add("requesterphone", ask.get("cellPhone"));
        content.add("requestTimestamp", ask.get("requestTimestamp"));
        JsonArray sourceNemos = new JsonArray();
        for (JsonElement nemoId : ask.getAsJsonArray("nemos")) {
            JsonObject nemo = new JsonObject();
            nemo.add("id", nemoId);
            sourceNemos.add(nemo);
        }
        content.add("sourcenemos", sourceNemos);
        tellUser(to, notice("FRIEND_REQ", content.toString(), ask.get("requestTimestamp")));
    }

    /**
     * A message for a user, told over push to each of that user's logins (a real-time notice,
     * category 3, IM_MESSAGE with the message), as the unread list holds it until acknowledged.
     */
    private void tellMessage(JsonObject message) {
        if (!string(message, "toEpType").equals("1")) {
            return;
        }
        tellUser(message.get("toEpId").getAsLong(), notice("IM_MESSAGE", message.toString(), message.get("sendTime")));
    }

    /** A real-time notice (push category 3) of one event: its type, its content as text and its time. */
    private static String notice(String type, String content, JsonElement timestamp) {
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        event.addProperty("content", content);
        event.add("timestamp", timestamp);
        JsonArray events = new JsonArray();
        events.add(event);
        JsonObject notification = new JsonObject();
        notification.add("events", events);
        return notification.toString();
    }

    /** Tells a notice over push to each login of the user. */
    private void tellUser(long userId, String notice) {
        for (Map.Entry<String, Session> login : sessions.entrySet()) {
            if (login.getValue().user.get("id").getAsLong() == userId) {
                push.send(login.getKey(), 3, notice);
            }
        }
    }

    // ---- calls: a device's password, missed calls, the Hejia (CMCC) token of a phone

    // the missed calls told to the server, as their callers sent them
    private final List<JsonObject> missedCalls = new ArrayList<>();

    private void callRoutes() {
        route("PUT", API + "cloudmeeting/validation", this::checkPassword);
        route("POST", API + "notifymissedcall", this::missedCall);
        route("POST", API + "cmcc/hjgh/token", this::hejiaToken);
    }

    /** A field that devices.txt gives the device of that number (name=value), else "". */
    private String field(String number, String name) {
        return fields.containsKey(number) ? fields.get(number).getOrDefault(name, "") : "";
    }

    /** The password typed for a number ({"number","passwd"}): right (200) when devices.txt gives that device that password; else refused. */
    private Object checkPassword(Request request) {
        request.user();
        JsonObject sent = request.json().getAsJsonObject();
        String password = field(string(sent, "number"), "password");
        if (password.isEmpty() || !password.equals(string(sent, "passwd"))) {
            throw new Refused(400);
        }
        return new JsonObject();
    }

    /**
     * A call that its caller ended before it was answered ({"content": the missed call as text,
     * "userId" or "deviceId": whom it was for}): kept, and told over push to each login of the
     * user that it was for (NOTIFY_CALLED_MISSED_CALL, with the missed call).
     */
    private Object missedCall(Request request) {
        request.user();
        keepMissedCall(request.json().getAsJsonObject());
        return new JsonObject();
    }

    private void keepMissedCall(JsonObject sent) {
        missedCalls.add(sent);
        if (sent.has("userId")) {
            tellUser(sent.get("userId").getAsLong(), notice("NOTIFY_CALLED_MISSED_CALL", string(sent, "content"),
                    JsonParser.parseString(string(sent, "content")).getAsJsonObject().get("missTime")));
        }
    }

    /**
     * A bound device's call (its uri) that rang unanswered until the device ended it: the device
     * tells it as a missed call of each member of its circle, as the app tells its own.
     */
    synchronized void missedRing(String remoteUri) {
        Nemo nemo = nemos.get(Long.parseLong(remoteUri.replaceFirst("@.*", "")));
        if (nemo == null) {
            return;
        }
        JsonObject miss = new JsonObject();
        miss.addProperty("missTime", System.currentTimeMillis());
        miss.addProperty("displayName", string(nemo.device, "displayName"));
        miss.addProperty("callUri", remoteUri);
        miss.addProperty("avatar", string(nemo.device, "avatar"));
        miss.addProperty("number", string(nemo.device, "nemoNumber"));
        for (long member : nemo.members.keySet()) {
            JsonObject sent = new JsonObject();
            sent.addProperty("content", miss.toString());
            sent.addProperty("deviceType", 1);
            sent.addProperty("userId", member);
            keepMissedCall(sent);
        }
    }

    /** The Hejia (CMCC) token for a phone ({"phone"}) of a user here: a fresh one; another phone: none. */
    private Object hejiaToken(Request request) {
        if (userByPhone(string(request.json().getAsJsonObject(), "phone")) == null) {
            return null;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", Fresh.of(Fresh.LETTERS_AND_DIGITS, 32));
        return reply;
    }

    // ---- feedback

    /** A problem report that the user sent: kept. */
    private Object feedback(Request request) {
        request.user();
        feedbacks.add(request.json());
        return new JsonObject();
    }

    /** The modules to choose for a report, from the data file. */
    private Object feedbackTags(Request request) {
        JsonObject reply = new JsonObject();
        reply.add("tags", service.get("feedbackModules"));
        return reply;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
