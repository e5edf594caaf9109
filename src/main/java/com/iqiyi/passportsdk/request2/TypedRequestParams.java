/*
 * Generic request parameters whose request type the caller chooses as an int. They combine user,
 * phone, captcha and verification values with device identifiers from the config. BeanMapper turns
 * the object into a map, and no signature is computed.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.ParamsProvider;

import java.util.Map;

public class TypedRequestParams implements ParamsProvider {
    public String sourceTag;
    public String appKey;
    public String protocolVersion;
    public String channel;
    public String userKey;
    public String userId;
    public String phoneNumber;
    public String loginMode;
    public String clientId;
    public String requestType;
    public String deviceToken;
    public String cookieToken;
    public String deviceModel;
    public String captchaToken;
    public String verifyCode;
    public String packageName;
    public String apiVersion;

    public TypedRequestParams(String userId, String phoneNumber, String captchaToken, String verifyCode, int requestType) {
        PassportConfig configs = PassportFacade.INSTANCE.configs();
        if(configs == null) {
            // Without a config nothing is stored, not even the caller's arguments.
            return;
        }
        this.userId = userId;
        // Removes all plus signs, so "+15550100" becomes "15550100"; a null phoneNumber throws
        // NullPointerException.
        this.phoneNumber = phoneNumber.replace("+", "");
        this.loginMode = String.valueOf(1);
        this.clientId = configs.getAgentType();
        // The int is stored in decimal form, so 7 becomes "7".
        this.requestType = String.valueOf(requestType);
        this.deviceToken = configs.getDeviceId();
        this.cookieToken = configs.getDfpId();
        this.deviceModel = configs.getDeviceId();
        this.captchaToken = captchaToken;
        this.verifyCode = verifyCode;
        this.packageName = configs.getApiVersion();
        this.apiVersion = String.valueOf(322);
    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }

}
