/*
 * Holds the parameters for a login through an external account. The login type selects
 * requestType, the caller supplies the open id and access token, and PassportConfig supplies the
 * client, device and key values. BeanMapper turns the object into a map, and there is no signing
 * step.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.model.ThirdPartyLoginType;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.ParamsProvider;

import java.util.Map;

public class ThirdPartyLoginParams implements ParamsProvider {
    public String sourceTag;
    public String channel;
    public String protocolVersion;
    public String clientSecret;
    public String cookieToken;
    public String appKey;
    public String platform;
    public String deviceId;
    public String extraPayload;
    public String requestType;
    public String clientId;
    public String thirdPartyToken;
    public String thirdPartyOpenId;
    public String deviceToken;
    public String secureKey;
    public String userKey;
    public String deviceModel;
    public String loginMode;
    public String packageName;
    public String apiVersion;

    public ThirdPartyLoginParams(ThirdPartyLoginType type, String thirdOpenId, String accessToken) {
        PassportConfig configs = PassportFacade.INSTANCE.configs();
        if(configs == null) {
            return;
        }
        // The type's getValue number becomes the request type, so a value of 2 yields "2". A null
        // type throws NullPointerException here, after the config check.
        this.requestType = String.valueOf(type.getValue());
        this.clientId = configs.getAgentType();
        this.thirdPartyToken = accessToken;
        this.thirdPartyOpenId = thirdOpenId;
        this.deviceToken = configs.getDeviceId();
        // secureKey is filled from the config's API key.
        this.secureKey = configs.getApiKey();
        this.userKey = configs.getPtid();
        this.deviceModel = configs.getDeviceId();
        this.loginMode = String.valueOf(1);
        this.packageName = configs.getApiVersion();
        this.apiVersion = String.valueOf(322);
    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }

}
