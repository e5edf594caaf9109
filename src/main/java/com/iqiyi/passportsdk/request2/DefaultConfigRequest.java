/*
 * Builds an unsigned parameter set of platform, device and client fields from the PassportFacade
 * configuration, returned as a map by BeanMapper.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.ParamsProvider;

import java.util.Map;

public class DefaultConfigRequest implements ParamsProvider {
    public String platform;
    public String appVersion;
    public String deviceId;
    public String clientCode;
    public String productId;
    public String userAgent;

    public String format;
    public String reserved1;

    public DefaultConfigRequest() {
        PassportConfig config = PassportFacade.INSTANCE.configs();
        // Without a configuration nothing is set. appVersion and reserved1 are never assigned by
        // this constructor, so they stay null in either case.
        if (config == null) return;
        platform = config.getAgentType();
        deviceId = config.getDeviceId();
        userAgent = config.getDeviceName();
        format = "1";
        clientCode = config.getApiVersion();
        productId = "322";
    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }
}
