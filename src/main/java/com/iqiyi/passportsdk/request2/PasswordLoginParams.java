/*
 * Assembles a password login request. The account and password are both RSA-encrypted with
 * RsaUtils.encryptNoPadding before storage, the captcha token is kept as given, and device and
 * client values come from PassportConfig. getParams flattens the fields with BeanMapper, and
 * generateSign signs that map into sign, so any field change made after signing is not covered.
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

public class PasswordLoginParams implements ParamsProvider {
    public String sourceTag;
    public String sign;
    public String agentType;
    public String encryptedAccount;
    public String captchaToken;
    public String encryptedPassword;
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

    public PasswordLoginParams(String account, String password, String captchaToken) {
        PassportConfig configs = PassportFacade.INSTANCE.configs();
        // Without a config no field is set, including the encrypted credentials.
        if(configs == null) {
            return;
        }
        this.encryptedAccount = RsaUtils.encryptNoPadding(account);
        this.captchaToken = captchaToken;
        this.encryptedPassword = RsaUtils.encryptNoPadding(password);
        this.clientId = configs.getAgentType();
        this.userKey = configs.getPtid();
        this.loginMode = String.valueOf(1);
        this.deviceToken = configs.getDeviceId();
        // The request type is the numeric value of REQUEST_TYPE_PWD, written as a string.
        this.requestType = String.valueOf(RequestType.REQUEST_TYPE_PWD.getValue());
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
        // Nulling sign first keeps an earlier signature out of the map being signed.
        sign = null;
        sign = EncryptUtils.signParams(getParams());
    }

}
