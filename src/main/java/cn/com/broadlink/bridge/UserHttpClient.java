/*
 * Posts a request body for the logged-in user. As a LoginCallback it keeps the latest session id
 * and sends it as the userid parameter, together with any caller parameters, using a 30 second
 * timeout.
 */
package cn.com.broadlink.bridge;

import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.base.CertTrustManager;
import cn.com.broadlink.base.HttpClient;
import cn.com.broadlink.base.LoginCallback;
import cn.com.broadlink.base.ProductUrls;

import java.util.HashMap;
import java.util.Map;

public final class UserHttpClient implements LoginCallback {
    private int timeoutMillis = 30000;
    private String userId = null;
    String baseUrl = null;

    @Override
    public final void onLoginResult(BLLoginResult result) {
        // Each login result overwrites the stored id; until the first one arrives it is null.
        this.userId = result.getSessionId();
    }

    public final String request(String url, Map<String, String> params, String body) {
        // A url without an http or https scheme is treated as a key and resolved through
        // ProductUrls.getUrl.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = ProductUrls.getUrl(url);
        }
        Map<String, String> hashMap = new HashMap<>();
        // Put before the caller's parameters, so a caller-supplied userid replaces it.
        hashMap.put("userid", this.userId);
        if (params != null) {
            hashMap.putAll(params);
        }
        // body must be non-null; getBytes encodes it with the platform default charset.
        return HttpClient.post(url, hashMap, body.getBytes(), this.timeoutMillis, new CertTrustManager());
    }
}
