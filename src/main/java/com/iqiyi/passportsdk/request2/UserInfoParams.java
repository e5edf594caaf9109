/*
 * Prepares a user info request. The password is RSA-encrypted with RsaUtils.encryptNoPadding, the
 * phone number loses its plus signs, and a fixed list of requested fields is set, while device and
 * client values come from PassportConfig. BeanMapper flattens the object in getParams.
 * generateSign signs that map into sign, so generate the signature only after every field is in
 * place.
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

public class UserInfoParams implements ParamsProvider {
    public String sessionKey;
    public String region;
    public String signVersion;
    public String tokenValue;
    public String secureToken;
    public String sessionId;
    public String deviceName;
    public String platform;
    public String nonce;
    public String sign;
    public String agentType;
    public String referrer;
    public String timestamp;
    public String clientSecret;
    public String extraInfo;
    public String protocolVersion;
    public String extraData;
    public String sourceTag;
    public String appVersion;
    public String appKey;
    public String channel;
    public String uid;
    public String encryptedPassword;
    public String clientId;
    public String phoneNumber;
    public String deviceToken;
    public String deviceModel;
    public String apiKey;
    public String fieldList;
    public String userKey;
    public String loginMode;
    public String cookieToken;
    public String captchaToken;
    public String packageName;
    public String apiVersion;

    public UserInfoParams(String uid, String enPassword, String cellphoneNumber, String captchaToken) {
        PassportConfig configs = PassportFacade.INSTANCE.configs();
        if(configs == null) {
            return;
        }

        this.uid = uid;
        this.encryptedPassword = RsaUtils.encryptNoPadding(enPassword);
        this.clientId = configs.getAgentType();
        // Removes each plus sign, so "+15550100" turns into "15550100"; a null input throws
        // NullPointerException.
        this.phoneNumber = cellphoneNumber.replace("+", "");
        this.deviceToken = configs.getDeviceId();
        this.deviceModel = configs.getDeviceId();
        this.apiKey = configs.getDeviceName();
        // Yields the comma-joined string userinfo,level,pps_vip.
        this.fieldList = "userinfo" + "," + "level" + "," + "pps_vip";
        this.userKey = configs.getPtid();
        this.loginMode = String.valueOf(1);
        this.cookieToken = configs.getDfpId();
        // TextUtils.isEmpty treats both null and an empty string as empty, so "" is stored as null
        // and only a non-empty token is kept.
        this.captchaToken = TextUtils.isEmpty(captchaToken) ? null : captchaToken;

        this.packageName = configs.getApiVersion();
        this.apiVersion = String.valueOf(322);
    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }

    public void generateSign() {
        // Resets sign first so the old signature is not part of the signed map.
        sign = null;
        sign = EncryptUtils.signParams(getParams());
    }
}
