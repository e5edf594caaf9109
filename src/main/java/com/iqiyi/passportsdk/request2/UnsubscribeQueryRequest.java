/*
 * Builds an unsubscribe-query request from an auth cookie, token and extra string. It tags the
 * request with the query request type and client fields from the PassportFacade configuration,
 * then maps and signs it on demand. sign stays null until computeSign is called after
 * construction.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.model.RequestType;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.EncryptUtils;
import com.iqiyi.passportsdk.util.ParamsProvider;

import java.util.Map;

public class UnsubscribeQueryRequest implements ParamsProvider {
    public String authCookie;
    public String sign;


    public String clientCode;
    public String requestType;
    public String platform;
    public String appVersion;
    public String deviceId;


    public String productId;
    public String userAgent;
    public String format;

    public String extra;

    public UnsubscribeQueryRequest(String authCookie, String token, String extra) {
        PassportConfig config = PassportFacade.INSTANCE.configs();
        // A missing configuration drops all three arguments too, leaving every field null.
        if (config == null) return;

        this.authCookie = authCookie;
        this.token = token;
        format = "1";
        requestType = String.valueOf(RequestType.REQUEST_TYPE_UNSUBSCRIBE_QUERY.getValue());
        this.extra = extra;

        platform = config.getAgentType();
        appVersion = config.getPtid();
        deviceId = config.getDeviceId();
        clientCode = config.getApiVersion();
        userAgent = config.getDfpId();

        productId = "322";
    }

    /**
     * Declared below the constructor but still an ordinary field, so it is set there and included
     * like the others.
     */
    public String token;

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }

    public void computeSign() {
        sign = null;
        sign = EncryptUtils.signParams(getParams());
    }

}
