/*
 * Builds an unsigned parameter set of format, platform, version and client fields taken from the
 * PassportFacade configuration, exposed as a map through BeanMapper.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.ParamsProvider;

import java.util.Map;

public class DeviceInfoRequest implements ParamsProvider {

    public String format;
    public String platform;
    public String appVersion;
    public String osVersion;
    public String reserved;
    public String clientCode;
    public String productId;
    public String sdkFlag;

    public DeviceInfoRequest() {
        PassportConfig config = PassportFacade.INSTANCE.configs();
        // No configuration means every field stays null; reserved is left null in all cases.
        if (config == null) return;
        format = "1";
        platform = config.getAgentType();
        appVersion = config.getPtid();

        osVersion = config.getLanguage();
        // sdkFlag is fixed at "1", the same value ClientTypeRequest sends.
        sdkFlag = "1";

        clientCode = config.getApiVersion();
        productId = "322";

    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }
}
