/*
 * Collects the user id, SMS code, device token and phone number for a bind call and fills client
 * fields from the PassportFacade configuration. It turns them into a parameter map and a
 * signature. Signing is a separate step: the constructor leaves sign null, and computeSign must
 * follow once all fields are final.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.EncryptUtils;
import com.iqiyi.passportsdk.util.ParamsProvider;

import java.util.Map;

public class BindRequest implements ParamsProvider {
    public String userId;          ///< 账号唯一标识
    public String phoneNumber;     ///< 手机号码
    public String token;           ///< 临时令牌

    public String platform;    ///< 应用的客户端类型
    public String appVersion;  ///< 客户端的应用版本
    public String deviceId;    ///< 设备唯一标识
    public String deviceModel; ///< 客户端的设备型号
    public String authCode;    ///< 短信验证码
    public String clientCode;  ///< 客户端代码
    public String productId;   ///< 产品ID

    public String sign;

    public String format;

    public String reserved1;
    public String reserved2;
    public String reserved3;
    public String reserved4;
    public String reserved5;
    public String reserved6;

    public BindRequest(String userId, String authCode, String deviceToken, String phone) {
        PassportConfig config = PassportFacade.INSTANCE.configs();
        // With no configuration every field stays null, including the ones that would hold the
        // constructor arguments.
        if (config == null) return;

        this.userId = userId;
        // Strips every plus sign, so "+1234" becomes "1234"; phone must be non-null or this throws
        // NullPointerException.
        phoneNumber = phone.replace("+", "");
        token = deviceToken;
        format = "1";
        appVersion = config.getPtid();
        platform = config.getAgentType();
        deviceId = config.getDeviceId();
        deviceModel = config.getDeviceId();
        this.authCode = authCode;
        clientCode = config.getApiVersion();
        productId = "322";
    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }

    public void computeSign() {
        // Clears the old signature so the map being signed is built with sign null instead of a
        // previous value.
        sign = null;
        sign = EncryptUtils.signParams(getParams());
    }
}
