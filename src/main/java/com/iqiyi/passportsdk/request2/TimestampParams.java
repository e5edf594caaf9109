/*
 * Builds a request carrying the current time in milliseconds plus user, device and client
 * identifiers, which BeanMapper maps to strings with no signature.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.ParamsProvider;

import java.util.Map;

public class TimestampParams implements ParamsProvider {
    public String protocolVersion;
    public String sourceTag;
    public String userKey;
    public String timestamp;
    public String userId;
    public String cookieToken;
    public String deviceId;
    public String deviceToken;
    public String clientId;
    public String deviceModel;
    public String packageName;
    public String apiVersion;

    public TimestampParams(String userId, String deviceId) {
        PassportConfig configs = PassportFacade.INSTANCE.configs();
        if(configs == null) {
            return;
        }
        // The timestamp is captured once at construction, so a reused instance keeps sending its
        // original time.
        this.timestamp = String.valueOf(System.currentTimeMillis());
        this.userId = userId;

        this.cookieToken = configs.getDfpId();
        // deviceId is the caller's value, while deviceToken and deviceModel both come from the
        // config's device id.
        this.deviceId = deviceId;
        this.deviceToken = configs.getDeviceId();

        this.clientId = configs.getAgentType();
        this.deviceModel = configs.getDeviceId();
        this.packageName = configs.getApiVersion();
        this.apiVersion = String.valueOf(322);
    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }

}
