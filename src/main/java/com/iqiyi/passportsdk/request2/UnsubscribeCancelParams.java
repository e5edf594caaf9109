/*
 * Builds a signed request that takes the user id, auth code and reason from the caller and the
 * client and device values from PassportConfig. getParams maps the fields through BeanMapper.
 * generateSign signs that map into sign and should be the last change made before sending.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.model.RequestType;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.EncryptUtils;
import com.iqiyi.passportsdk.util.ParamsProvider;

import java.util.Map;

public class UnsubscribeCancelParams implements ParamsProvider {
    public String sign;
    public String userId;
    public String authCode;
    public String loginMode;
    public String requestType;
    public String reason;
    public String clientId;
    public String userKey;
    public String deviceToken;
    public String packageName;
    public String cookieToken;
    public String apiVersion;

    public UnsubscribeCancelParams(String uid, String authcode, String reason) {
        PassportConfig configs = PassportFacade.INSTANCE.configs();
        if(configs == null) {
            return;
        }
        this.userId = uid;
        this.authCode = authcode;
        this.loginMode = String.valueOf(1);
        // The request type is the numeric value of REQUEST_TYPE_UNSUBSCRIBE_CANCEL, written as a
        // string.
        this.requestType = String.valueOf(RequestType.REQUEST_TYPE_UNSUBSCRIBE_CANCEL.getValue());
        this.reason = reason;
        this.clientId = configs.getAgentType();
        this.userKey = configs.getPtid();
        this.deviceToken = configs.getDeviceId();
        this.packageName = configs.getApiVersion();
        this.cookieToken = configs.getDfpId();
        this.apiVersion = String.valueOf(322);
    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }

    public void generateSign() {
        // Clearing sign before mapping keeps the previous signature out of what is signed.
        sign = null;
        sign = EncryptUtils.signParams(getParams());
    }
}
