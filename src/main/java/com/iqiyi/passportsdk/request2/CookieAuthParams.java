/*
 * Gathers cookie-based authentication parameters and signs them once, at the end of the
 * constructor, so the object is ready to send as built. The auth cookie comes from PassportFacade
 * during field initialization, which runs before the config check. It is therefore set even when
 * the config is missing, while every other field stays null and unsigned.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.EncryptUtils;
import com.iqiyi.passportsdk.util.ParamsProvider;

import java.util.Map;

public class CookieAuthParams implements ParamsProvider {
    public String authCookie = PassportFacade.INSTANCE.getAuthCookie();
    public String clientId;
    public String deviceToken;
    public String userKey;
    public String cookieToken;
    public String sessionId;
    public String sessionSecret;
    public String apiKey;
    public String deviceFingerprint;
    public String packageName;
    public String apiVersion;
    public String sign;

    public CookieAuthParams() {
        PassportConfig configs = PassportFacade.INSTANCE.configs();
        if(configs == null) {
            return;
        }
        this.clientId = configs.getAgentType();
        this.deviceToken = configs.getDeviceId();
        this.userKey = configs.getPtid();

        this.cookieToken = configs.getDfpId();
        // Both halves of the config's location pair fill the session fields, with getLocation
        // called once for each half.
        this.sessionId = configs.getLocation().first;
        this.sessionSecret = configs.getLocation().second;
        this.apiKey = configs.getDeviceName();
        this.deviceFingerprint = configs.getDeviceType();
        this.packageName = configs.getApiVersion();
        this.apiVersion = String.valueOf(322);

        // Signing last lets the map include every field set above; sign itself is still null while
        // the map is built.
        this.sign = EncryptUtils.signParams(getParams());
    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }

}
