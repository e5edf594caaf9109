/*
 * Builds the parameters for the wechat login type from the caller's open id and access token, a
 * few fixed codes, and the config's device id and API version. BeanMapper turns them into a map,
 * and no signature is added.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.model.ThirdPartyLoginType;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.ParamsProvider;

import java.util.Map;

public class WechatLoginParams implements ParamsProvider {
    public String requestType;
    public String loginMode;
    public String platformCode;
    public String deviceToken;
    public String openId;
    public String hasAgreement;
    public String accessToken;
    public String packageName;
    public String apiVersion;

    public WechatLoginParams(String openId, String accessToken) {
        PassportConfig configs = PassportFacade.INSTANCE.configs();
        // Without a config the open id and access token are not stored either.
        if(configs == null) {
            return;
        }
        this.requestType = String.valueOf(ThirdPartyLoginType.wechat.getValue());
        this.loginMode = String.valueOf(1);
        // platformCode is always the string "21", and hasAgreement below is always "1".
        this.platformCode = String.valueOf(21);
        this.deviceToken = configs.getDeviceId();
        this.packageName = configs.getApiVersion();
        this.apiVersion = String.valueOf(322);
        this.hasAgreement = String.valueOf(1);
        this.openId = openId;
        this.accessToken = accessToken;
    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }

}
