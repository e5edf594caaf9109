/*
 * Builds a parameter set from a token, an RSA-encrypted phone, a user id and a numeric request
 * type, plus client fields from the PassportFacade configuration. Instead of a signature,
 * splitResult passes the map to EncryptUtils.encryptParams. It stores the comma-separated result
 * in firstPart and secondPart, which are themselves fields that feed the map.
 */
package com.iqiyi.passportsdk.request2;

import android.text.TextUtils;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.EncryptUtils;
import com.iqiyi.passportsdk.util.ParamsProvider;
import com.iqiyi.passportsdk.util.RsaUtils;

import java.util.Map;

public class TokenPairRequest implements ParamsProvider {
    public String token;
    public String firstPart;
    public String secondPart;

    public String phoneNumber;
    public String appVersion;
    public String userId;
    public String platform;
    public String requestType;

    public String productId;
    public String deviceId;
    public String userAgent;
    public String format;
    public String clientCode;


    public String reserved1;
    public String reserved2;
    public String reserved3;
    public String reserved4;
    public String reserved5;
    public String reserved6;

    public TokenPairRequest(String token, String phone, String userId, int requestType) {
        PassportConfig config = PassportFacade.INSTANCE.configs();
        if (config == null) return;
        phoneNumber = RsaUtils.encryptNoPadding(phone);
        this.userId = userId;
        this.token = token;
        platform = config.getAgentType();
        appVersion = config.getPtid();
        // The int request type is sent in decimal, so 5 becomes "5".
        this.requestType = String.valueOf(requestType);
        format = "1";
        deviceId = config.getDeviceId();
        userAgent = config.getDfpId();
        clientCode = config.getApiVersion();
        productId = "322";
    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }

    /** Splits the comma-separated result into its two parts. */
    public void splitResult() {
        // Clearing both parts first keeps an earlier result out of the map being encrypted, and
        // leaves them null when the result is empty.
        firstPart = null;
        secondPart = null;
        String result = EncryptUtils.encryptParams(getParams());
        if (!TextUtils.isEmpty(result)) {
            String str[] = result.split(",");
            // For "a,b", firstPart is "a" and secondPart "b"; anything after a second comma is
            // dropped.
            firstPart = str[0];
            secondPart = str[1];
        }
    }
}
