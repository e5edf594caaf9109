/*
 * Builds a status request for one user id with platform, version, device and client fields from
 * the PassportFacade configuration. The map comes from BeanMapper and the signature from
 * computeSign, which callers invoke after construction.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.EncryptUtils;
import com.iqiyi.passportsdk.util.ParamsProvider;

import java.util.Map;

public class UserStatusRequest implements ParamsProvider {
    public String sign;
    public String userId;
    public String platform;
    public String appVersion;
    public String deviceId;
    public String clientCode;
    public String userAgent;
    public String productId;

    public UserStatusRequest(String userId) {
        PassportConfig config = PassportFacade.INSTANCE.configs();
        // No configuration leaves every field null, including userId.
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
        // Nulling sign first keeps the old signature out of the map being signed.
        sign = null;
        sign = EncryptUtils.signParams(getParams());
    }
}
