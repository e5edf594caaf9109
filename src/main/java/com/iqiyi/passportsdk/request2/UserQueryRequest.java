/*
 * Builds an unsigned query for one user id, adding device, platform and client fields from the
 * PassportFacade configuration, returned as a map by BeanMapper. The sixteen reserved fields are
 * never assigned, so they stay null.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.ParamsProvider;

import java.util.Map;

public class UserQueryRequest implements ParamsProvider {
    public String deviceId;
    public String deviceModel;
    public String userId;
    public String platform;

    public String userAgent;
    public String productId;
    public String clientCode;

    public String reserved1;
    public String reserved2;
    public String reserved3;
    public String reserved4;
    public String reserved5;
    public String reserved6;
    public String reserved7;
    public String reserved8;
    public String reserved9;
    public String reserved10;
    public String reserved11;
    public String reserved12;
    public String reserved13;
    public String reserved14;
    public String reserved15;
    public String reserved16;

    public UserQueryRequest(String userId) {
        // userId is set before the configuration check, so unlike sibling requests it survives
        // when the configuration is null; every other field then stays null.
        this.userId = userId;

        PassportConfig config = PassportFacade.INSTANCE.configs();
        if (config == null) return;
        deviceId = config.getDeviceId();
        platform = config.getAgentType();
        deviceModel = config.getDeviceId();
        userAgent = config.getDeviceName();
        clientCode = config.getApiVersion();
        productId = "322";
    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }
}
