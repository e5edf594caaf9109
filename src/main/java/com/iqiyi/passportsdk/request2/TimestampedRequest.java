/*
 * Builds a signed request for a user id and token, adding device and client fields from the
 * PassportFacade configuration and a millisecond timestamp. It signs itself as the last
 * constructor step, so the timestamp is part of the signature. computeSign recomputes the
 * signature if fields change later.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.EncryptUtils;
import com.iqiyi.passportsdk.util.ParamsProvider;

import java.util.Map;

public class TimestampedRequest implements ParamsProvider {
    public String userId;
    public String token;       ///< 临时令牌

    public String platform;    ///< 应用的客户端类型
    public String appVersion;  ///< 客户端的应用版本
    public String deviceModel; ///< 客户端的设备型号
    public String deviceId;
    public String timestamp;
    public String sign;      ///< 签名
    public String clientCode;  ///< 客户端代码
    public String productId;   ///< 产品ID

    public String reserved;
    public String userAgent;

    public TimestampedRequest(String userId, String token) {
        PassportConfig config = PassportFacade.INSTANCE.configs();
        // With no configuration the constructor returns before signing, leaving every field null.
        if (config == null) return;
        this.userId = userId;
        this.token = token;

        deviceId = config.getDeviceId();
        platform = config.getAgentType();
        appVersion = config.getPtid();
        deviceModel = config.getDeviceId();
        userAgent = config.getDfpId();
        // Milliseconds, unlike the seconds used by ThirdPartyLoginRequest: a clock of 1234567
        // gives "1234567".
        timestamp = System.currentTimeMillis() + "";
        clientCode = config.getApiVersion();
        productId = "322";

        computeSign();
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
