package cn.com.broadlink.account;

import cn.com.broadlink.account.request.CredentialRequest;
import cn.com.broadlink.account.request.LoginRequest;
import cn.com.broadlink.account.request.PhoneLoginRequest;
import cn.com.broadlink.account.request.TokenRequest;
import cn.com.broadlink.account.request.UserIdsRequest;
import cn.com.broadlink.account.request.UserProfile2;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.base.AccountUrls;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.base.CertTrustManager;
import cn.com.broadlink.base.HttpClient;
import cn.com.broadlink.base.LoginCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account server calls. Every successful login is handed to the listeners, which keep the session
 * for their own requests.
 */
final class AccountClient {

    List<LoginCallback> listeners = new ArrayList<>();
    String appKey;
    String appSecret;
    private String sessionId;

    BLLoginResult loginByPhone(PhoneLoginRequest request) {
        return login(AccountUrls.getLoginUrl(), body("phone", request.phone, "countrycode", request.countryCode, "password", request.password));
    }

    BLLoginResult loginByAccount(LoginRequest request) {
        return login(AccountUrls.getLoginUrl(), body("username", request.username, "password", request.password));
    }

    BLLoginResult loginByToken(String token) {
        return login(AccountUrls.getLoginUrl(), body("token", token));
    }

    BLLoginResult loginBySms(String countryCode, String phone, String sms) {
        return login(AccountUrls.getFastLoginUrl(), body("countrycode", countryCode, "phone", phone, "code", sms));
    }

    BLLoginResult loginWithThirdParty(String thirdId, String thirdName, String key, String userId, String thirdAvatar, String accountName) {
        return login(AccountUrls.getThirdOauthLoginUrl(), body("thirdid", thirdId, "thirdname", thirdName, "key", key,
                "userid", userId, "thirdavatar", thirdAvatar, "accountname", accountName));
    }

    BLBaseResult registerAccount(CredentialRequest request) {
        return fill(post(AccountUrls.getRegisterUrl(), body("username", request.username, "password", request.password)), new BLBaseResult());
    }

    BLBaseResult resetPassword(TokenRequest request) {
        return fill(post(AccountUrls.getRetrievePwdUrl(), body("account", request.account, "token", request.token)), new BLBaseResult());
    }

    BLBaseResult changePhone(TokenRequest request) {
        BLBaseResult result = new BLBaseResult();
        result.setStatus(-3007);
        result.setMessage("phone change is not offered by the account server");
        return result;
    }

    BLLoginResult modifyUserIcon(UserProfile2 profile, File icon) {
        BLLoginResult result = new BLLoginResult();
        result.setStatus(-3007);
        result.setMessage("icon upload is not offered by the account server");
        return result;
    }

    BLGetUserInfoResult getUsersInfo(UserIdsRequest request) {
        JSONObject reply = post(AccountUrls.getUserSketchyInfoUrl(), body("userids", new JSONArray(request.userIds)));
        BLGetUserInfoResult result = fill(reply, new BLGetUserInfoResult());
        if (result.isSuccess()) {
            List<BLGetUserInfoResult.UserInfo> infos = new ArrayList<>();
            JSONArray array = reply.optJSONArray("info");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                BLGetUserInfoResult.UserInfo info = new BLGetUserInfoResult.UserInfo();
                info.setNickName(json.optString("nickname", null));
                info.setEmail(json.optString("email", null));
                info.setIcon(json.optString("icon", null));
                infos.add(info);
            }
            result.setUserInfos(infos);
        }
        return result;
    }

    /** Ends the session here; the server keeps no state to clear. */
    BLBaseResult logout(TokenRequest request) {
        sessionId = null;
        BLBaseResult result = new BLBaseResult();
        result.setStatus(0);
        return result;
    }

    private BLLoginResult login(String url, JSONObject body) {
        JSONObject reply = post(url, body);
        BLLoginResult result = fill(reply, new BLLoginResult());
        if (result.isSuccess()) {
            result.setUid(reply.optString("userid", null));
            result.setSessionId(reply.optString("loginsession", null));
            result.setNick(reply.optString("nickname", null));
            result.setIconUrl(reply.optString("iconpath", null));
            result.setEmail(reply.optString("email", null));
            result.setPhone(reply.optString("phone", null));
            sessionId = result.getSessionId();
            for (LoginCallback listener : listeners) {
                listener.onLoginResult(result);
            }
        }
        return result;
    }

    /** The server's reply, or a reply with status -3003 when there is none. */
    private JSONObject post(String url, JSONObject body) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("appkey", appKey);
        headers.put("appsecret", appSecret);
        headers.put("loginsession", sessionId);
        String reply = HttpClient.post(url, headers, body.toString().getBytes(), 30000, new CertTrustManager());
        try {
            if (reply != null) {
                return new JSONObject(reply);
            }
            return new JSONObject().put("error", -3003).put("msg", "server not reachable");
        } catch (JSONException e) {
            return body("error", -3001, "msg", "bad server reply");
        }
    }

    private static <T extends BLBaseResult> T fill(JSONObject reply, T result) {
        result.setStatus(reply.optInt("error", reply.optInt("status", 0)));
        result.setMessage(reply.optString("msg", null));
        return result;
    }

    private static JSONObject body(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // keys are plain strings
        }
        return json;
    }
}
