/*
 * Collects the fields of a login request made with a phone number and an auth code, fills most of
 * them from the shared PassportConfig, and turns them into a string map through BeanMapper for
 * sending. generateSign then signs that map with EncryptUtils and stores the result in sign. It
 * must therefore run after every other field is final, because later edits are not covered by the
 * signature. If PassportFacade has no config yet, the constructor leaves every field null.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.model.RequestType;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.EncryptUtils;
import com.iqiyi.passportsdk.util.ParamsProvider;

import java.util.Map;

public class CellphoneAuthCodeLoginParams implements ParamsProvider {
    public String locale;
    public String deviceName;
    public String appVersion;
    public String channel;
    public String extraData;
    public String platform;
    public String sign;
    public String nonce;
    public String referrer;
    public String fingerprint;
    public String extraInfo;
    public String appKey;
    public String protocolVersion;
    public String version;
    public String signVersion;
    public String timestamp;
    public String sourceTag;
    public String clientSecret;
    public String authCode;
    public String account;
    public String requestType;
    public String loginMode;
    public String clientId;
    public String phoneNumber;
    public String deviceToken;
    public String deviceModel;
    public String apiKey;
    public String authType;
    public String userKey;
    public String cookieToken;
    public String packageName;
    public String apiVersion;

    public CellphoneAuthCodeLoginParams(String account, String phoneNumber, String authCode) {
        PassportConfig configs = PassportFacade.INSTANCE.configs();
        // The early return leaves all fields null, including the caller's authCode and account,
        // and raises no exception at this point.
        if (configs == null) return;
        this.authCode = authCode;
        this.account = account;
        this.requestType = String.valueOf(RequestType.REQUEST_TYPE_CELLPHONE_AUTHCODE_LOGIN.getValue());
        this.loginMode = String.valueOf(1);
        this.clientId = configs.getAgentType();
        // Strips every plus sign, so "+15550100" becomes "15550100"; a null phoneNumber throws
        // NullPointerException here.
        this.phoneNumber = phoneNumber.replace("+", "");
        this.deviceToken = configs.getDeviceId();
        this.deviceModel = configs.getDeviceId();
        this.apiKey = configs.getDeviceName();
        this.authType = String.valueOf(1);
        this.userKey = configs.getPtid();
        this.cookieToken = configs.getDfpId();
        this.packageName = configs.getApiVersion();
        this.apiVersion = String.valueOf(322);
    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }

    public void generateSign() {
        // Clears the old signature first, so it cannot feed into the map that is signed next.
        sign = null;
        sign = EncryptUtils.signParams(getParams());
    }
}
