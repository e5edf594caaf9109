/*
 * Builds an unsigned parameter set naming a ClientType, plus device and client details from the
 * PassportFacade configuration, turned into a map by BeanMapper. It has no sign field or signing
 * step. The reserved fields are never assigned here, so they stay null.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.ClientType;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.ParamsProvider;

import java.util.Map;

public class ClientTypeRequest implements ParamsProvider {
    public String clientType;
    public String clientCode;
    public String productId;
    public String brand;
    public String platform;

    public String format;

    public String reserved1;
    public String reserved2;
    public String reserved3;
    public String reserved4;
    public String reserved5;
    public String reserved6;
    public String reserved7;

    public String sdkFlag;
    public String deviceId;
    public String userAgent;

    public ClientTypeRequest(ClientType clientType) {
        PassportConfig config = PassportFacade.INSTANCE.configs();
        if (config == null) return;
        // The enum's value is sent in its String.valueOf form, so a value of 3 becomes "3"; a null
        // clientType throws NullPointerException.
        this.clientType = String.valueOf(clientType.getValue());
        brand = "examplevideo";
        format = "1";
        platform = config.getAgentType();
        deviceId = config.getDeviceId();
        userAgent = config.getDeviceName();
        clientCode = config.getApiVersion();
        sdkFlag = "1";
        productId = "322";
    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }
}
