/*
 * Builds cookie session request parameters from the auth cookie and PassportConfig and exposes
 * them as a map through BeanMapper, with no signature step. The authCookie initializer runs before
 * the constructor. It is therefore filled even when the config is absent and the early return
 * leaves the other fields null.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.ParamsProvider;

import java.util.Map;

public class CookieSessionParams implements ParamsProvider {
    public String authCookie = PassportFacade.INSTANCE.getAuthCookie();
    public String clientId;
    public String userKey;
    public String deviceToken;
    public String cookieToken;
    public String deviceMark;
    public String sessionId;
    public String sessionSecret;
    public String packageName;
    public String apiVersion;

    public CookieSessionParams() {
        PassportConfig configs = PassportFacade.INSTANCE.configs();
        if(configs == null) {
            return;
        }
        this.clientId = configs.getAgentType();
        this.userKey = configs.getPtid();
        this.deviceToken = configs.getDeviceId();

        this.cookieToken = configs.getDfpId();
        this.deviceMark = configs.getEnvInfo();
        // The session id and secret are the first and second halves of the config's location pair.
        this.sessionId = configs.getLocation().first;
        this.sessionSecret = configs.getLocation().second;
        this.packageName = configs.getApiVersion();
        this.apiVersion = String.valueOf(322);
    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }

}
