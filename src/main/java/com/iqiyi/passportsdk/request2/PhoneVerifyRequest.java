/*
 * Builds and signs a phone verification request. The phone is RSA-encrypted, the request type
 * reuses the cellphone auth-code login value from RequestType, and client fields come from the
 * PassportFacade configuration. The constructor signs once at its end, and computeSign recomputes
 * the signature after any later field change.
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

public class PhoneVerifyRequest implements ParamsProvider {

    public String reserved1;
    public String phoneNumber;
    public String sign;
    public String reserved2;
    public String reserved3;
    public String platform;
    public String requestType;
    public String deviceId;
    public String userId;
    public String reserved4;
    public String appVersion;
    public String reserved5;
    public String format;
    public String reserved6;
    public String clientCode;
    public String reserved7;
    public String productId;

    public PhoneVerifyRequest(String userId, String phone) {
        PassportConfig config = PassportFacade.INSTANCE.configs();
        // A missing configuration returns before signing, so sign, userId and every other field
        // stay null.
        if (config == null) return;
        phoneNumber = RsaUtils.encryptNoPadding(phone);
        requestType = String.valueOf(RequestType.REQUEST_TYPE_CELLPHONE_AUTHCODE_LOGIN.getValue());
        platform = config.getAgentType();
        deviceId = config.getDeviceId();
        appVersion = config.getPtid();
        format = "1";
        this.userId = userId;
        clientCode = config.getApiVersion();
        productId = "322";
        // sign is still null at this point, so this signs the same map computeSign would build.
        sign = EncryptUtils.signParams(getParams());
    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }

    public void computeSign() {
        sign = null;
        sign = EncryptUtils.signParams(getParams());
    }
}
