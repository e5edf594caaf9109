/*
 * Builds a signed request for logging in with a phone number and auth code. The code is
 * RSA-encrypted, the request type comes from the RequestType enum, and client fields come from the
 * PassportFacade configuration. Unlike several sibling requests it signs itself at the end of the
 * constructor, so a caller only needs computeSign again after changing a field.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.model.PassportConfig;
import com.iqiyi.passportsdk.model.RequestType;
import com.iqiyi.passportsdk.util.BeanMapper;
import com.iqiyi.passportsdk.util.EncryptUtils;
import com.iqiyi.passportsdk.util.ParamsProvider;
import com.iqiyi.passportsdk.util.RsaUtils;

import java.util.Map;

public class CellphoneAuthCodeRequest implements ParamsProvider {
    public String reserved1;
    public String reserved2;
    public String sign;
    public String token;
    public String platform;
    public String phoneNumber;
    public String authCode;
    public String requestType;
    public String format;
    public String requestId;
    public String clientCode;
    public String productId;

    public CellphoneAuthCodeRequest(String token, String phone, String authCode) {
        PassportConfig config = PassportFacade.INSTANCE.configs();
        // If the configuration is missing, the constructor returns before signing, leaving sign
        // and all other fields null.
        if (config == null) return;

        this.token = token;
        platform = config.getAgentType();
        phoneNumber = phone.replace("+","");
        this.authCode = RsaUtils.encryptNoPadding(authCode);
        requestType = String.valueOf(RequestType.REQUEST_TYPE_CELLPHONE_AUTHCODE_LOGIN.getValue());
        format = "1";
        clientCode = config.getApiVersion();
        productId = "322";

        computeSign();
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
