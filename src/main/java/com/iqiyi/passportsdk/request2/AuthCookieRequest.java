/*
 * Builds a request whose parameters carry the stored auth cookie plus client details read from the
 * PassportFacade configuration. It exposes them as a map through BeanMapper and signs that map on
 * demand. The constructor does not sign, so sign stays null until computeSign runs. Call
 * computeSign after the last field change, because later edits leave the signature stale.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.EncryptUtils;
import com.iqiyi.passportsdk.util.ParamsProvider;

import java.util.Map;

public class AuthCookieRequest implements ParamsProvider {
    /** 授权cookie */
    public String authCookie;
    /** 客户端代码 */
    public String clientCode;
    /** 签名字符串 */
    public String sign;

    public String platform;
    public String appVersion;
    public String deviceId;

    public String secure;
    public String userAgent;
    public String productId;

    public AuthCookieRequest() {
        authCookie = PassportFacade.INSTANCE.getAuthCookie();
        PassportConfig config = PassportFacade.INSTANCE.configs();
        // The cookie is read before this check, so without a configuration only authCookie is set
        // and every other field stays null.
        if (config == null) return;
        platform = config.getAgentType();
        appVersion = config.getPtid();
        deviceId = config.getDeviceId();
        secure = "true";
        userAgent = config.getDfpId();
        clientCode = config.getApiVersion();
        productId = "322";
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
