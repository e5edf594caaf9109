/*
 * Builds the parameter set for a password change. The old password is RSA-encrypted through
 * RsaUtils.encryptNoPadding, and the other values come from the caller or from PassportConfig.
 * getParams flattens the whole object with BeanMapper. generateSign signs the current map, so call
 * it last.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.model.RequestType;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.EncryptUtils;
import com.iqiyi.passportsdk.util.ParamsProvider;
import com.iqiyi.passportsdk.util.RsaUtils;

import java.util.Map;

public class ChangePasswordParams implements ParamsProvider {
    public String verifyCode;
    public String sign;
    public String tokenValue;
    public String userId;
    public String newPassword;
    public String encryptedOldPassword;
    public String clientId;
    public String userKey;
    public String loginMode;
    public String deviceToken;
    public String requestType;
    public String cookieToken;
    public String deviceModel;
    public String packageName;
    public String protocolVersion;
    public String apiVersion;

    public ChangePasswordParams(String userId, String oldPassword, String newPassword) {
        PassportConfig configs = PassportFacade.INSTANCE.configs();
        // With no config the constructor stops before any field is set, so even userId and the
        // encrypted old password stay null.
        if(configs == null) {
            return;
        }
            this.userId = userId;
            this.newPassword = newPassword;
            this.encryptedOldPassword = RsaUtils.encryptNoPadding(oldPassword);
            this.clientId = configs.getAgentType();
            this.userKey = configs.getPtid();
            this.loginMode = String.valueOf(1);
            this.deviceToken = configs.getDeviceId();
            // The request type is the numeric value of REQUEST_TYPE_CHANGE_PWD, written as a
            // decimal string.
            this.requestType = String.valueOf(RequestType.REQUEST_TYPE_CHANGE_PWD.getValue());
            this.cookieToken = configs.getDfpId();
            this.deviceModel = configs.getDeviceId();
            this.packageName = configs.getApiVersion();
            this.protocolVersion = "1.0";
            this.apiVersion = String.valueOf(322);
    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }

    public void generateSign() {
        // Resetting sign before mapping means the signature never covers a stale signature value.
        sign = null;
        sign = EncryptUtils.signParams(getParams());
    }

}
