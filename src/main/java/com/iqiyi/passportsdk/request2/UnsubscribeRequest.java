/*
 * Builds an unsubscribe request for a user identifier, using the auth cookie stored in
 * PassportFacade, the unsubscribe request type and client fields from the configuration. It signs
 * the request through computeSign. Construction stops early in two cases, so callers can receive a
 * mostly empty request.
 */
package com.iqiyi.passportsdk.request2;

import android.text.TextUtils;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.model.RequestType;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.EncryptUtils;
import com.iqiyi.passportsdk.util.ParamsProvider;

import java.util.Map;

public class UnsubscribeRequest implements ParamsProvider {
    public String authCookie;
    public String sign;
    public String userIdentifier;

    public String clientCode;
    public String requestType;
    public String platform;
    public String appVersion;
    public String deviceId;


    public String productId;
    public String userAgent;
    public String format;


    public UnsubscribeRequest(String userIdentifier) {
        PassportConfig config = PassportFacade.INSTANCE.configs();
        if (config == null) return;

        // The cookie is read here, not passed in; if it is null or empty, the constructor stops
        // and only authCookie has been assigned.
        authCookie = PassportFacade.INSTANCE.getAuthCookie();
        if (TextUtils.isEmpty(authCookie)) return;
        format = "1";
        requestType = String.valueOf(RequestType.REQUEST_TYPE_UNSUBSCRIBE.getValue());
        this.userIdentifier = userIdentifier;

        platform = config.getAgentType();
        appVersion = config.getPtid();
        deviceId = config.getDeviceId();
        clientCode = config.getApiVersion();
        userAgent = config.getDfpId();

        productId = "322";
    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }

    public void computeSign() {
        // Clearing sign keeps any earlier signature out of the signed map.
        sign = null;
        sign = EncryptUtils.signParams(getParams());
    }
}
