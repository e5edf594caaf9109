/*
 * Builds a login request from a login name, phone, password, token and verify code. The name and
 * password are RSA-encrypted and the phone is stripped of plus signs. Client fields come from the
 * PassportFacade configuration and a seconds timestamp from the clock. Signing is separate, so
 * computeSign must run after construction and after any later change, since the timestamp and
 * every other field feed the signature.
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

public class ThirdPartyLoginRequest implements ParamsProvider {
    public String reserved1;
    public String reserved2;
    public String sign;        ///< 签名
    public String reserved3;
    public String protocolVersion;     ///< 接口版本

    public String loginName;          ///< 账号唯一标识
    public String password;           ///< 密码
    public String platform;    ///< 应用的客户端类型
    public String appVersion;  ///< 客户端的应用版本
    public String deviceId;    ///< 设备唯一标识
    public String deviceModel; ///< 设备型号
    public String clientCode;  ///< 客户端代码
    public String timestamp;

    public String channel;

    public String token;

    public String format;

    public String phoneNumber;
    public String userAgent;
    public String verifyCode;

    public ThirdPartyLoginRequest(String loginName, String phone, String password, String token, String verifyCode) {
        PassportConfig config = PassportFacade.INSTANCE.configs();
        if (config == null) return;
        this.verifyCode = verifyCode;
        // An empty or null name or password is sent as null rather than encrypted, so only
        // supplied credentials are encrypted.
        this.loginName = TextUtils.isEmpty(loginName) ? null : RsaUtils.encryptNoPadding(loginName);
        this.password  = TextUtils.isEmpty(password) ? null : RsaUtils.encryptNoPadding(password);
        format = "1";

        // phone must be non-null; "+1234" becomes "1234".
        phoneNumber = phone.replace("+","");
        this.token = token;
        platform = config.getAgentType();
        appVersion = config.getPtid();
        deviceId = config.getDeviceId();
        userAgent = config.getDfpId();
        deviceModel = config.getDeviceId();

        // Whole seconds: 1234567 milliseconds becomes "1234".
        timestamp = String.valueOf(System.currentTimeMillis()/1000);

        clientCode = config.getApiVersion();
        protocolVersion = "1.0";
        channel = "21";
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
