/*
 * Builds a status request for one user id, adding platform, version, device and client fields from
 * the PassportFacade configuration, and exposes the map and its signature. Signing is left to the
 * caller: sign stays null until computeSign runs.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.EncryptUtils;
import com.iqiyi.passportsdk.util.ParamsProvider;

import java.util.Map;

public class ProfileStatusRequest implements ParamsProvider {
    ///< 签名
    public String sign;
    ///< 账号唯一标识
    public String userId;
    ///< 应用的客户端类型
    public String platform;
    ///< 客户端的应用版本
    public String appVersion;
    ///< 设备唯一标识
    public String deviceId;
    ///< 客户端代码
    public String clientCode;
    ///< 产品ID
    public String productId;
    public String userAgent;

    public ProfileStatusRequest(String userId) {
        PassportConfig config = PassportFacade.INSTANCE.configs();
        // If no configuration exists, even the userId argument is dropped and all fields stay
        // null.
        if (config == null) return;
        this.userId = userId;
        platform = config.getAgentType();
        appVersion = config.getPtid();
        deviceId = config.getDeviceId();
        clientCode = config.getApiVersion();
        userAgent = config.getDfpId();
        productId = "322";
    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }

    public void computeSign() {
        // Resetting sign first means the old signature never feeds into the new one.
        sign = null;
        sign = EncryptUtils.signParams(getParams());
    }
}
