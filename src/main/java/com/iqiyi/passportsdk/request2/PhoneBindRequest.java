/*
 * Builds a bind request carrying a user id, token and RSA-encrypted phone number, along with
 * client fields from the PassportFacade configuration, then maps and signs them. The constructor
 * does not sign, so computeSign must run after the fields are final. reserved1 is never assigned
 * here.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.EncryptUtils;
import com.iqiyi.passportsdk.util.ParamsProvider;
import com.iqiyi.passportsdk.util.RsaUtils;

import java.util.Map;

public class PhoneBindRequest implements ParamsProvider {

    public String userId;
    public String phoneNumber; ///< 手机号码
    public String token;       ///< 临时令牌

    public String platform;    ///< 应用的客户端类型
    public String appVersion;  ///< 客户端的应用版本
    public String reserved1;
    public String clientCode;  ///< 客户端代码
    public String productId;   ///< 产品ID

    public String sign;      ///< 签名

    public PhoneBindRequest(String userId, String phone, String token) {
        PassportConfig config = PassportFacade.INSTANCE.configs();
        if (config == null) return;

        this.userId = userId;
        this.token = token;
        // Unlike BindRequest, the phone is RSA-encrypted as given, with no plus-sign stripping.
        phoneNumber = RsaUtils.encryptNoPadding(phone);
        platform = config.getAgentType();
        appVersion = config.getPtid();
        clientCode = config.getApiVersion();
        productId = "322";
    }

    @Override
    public Map<String, String> getParams() {
        return BeanMapper.toMap(this);
    }

    public void computeSign() {
        // Clearing sign first keeps the previous signature out of the map being signed.
        sign = null;
        sign = EncryptUtils.signParams(getParams());
    }
}
