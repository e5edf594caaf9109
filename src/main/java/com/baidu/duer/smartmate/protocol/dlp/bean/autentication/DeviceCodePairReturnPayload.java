/*
 * Server reply carrying a pairing code, built on Payload, whose snake_case JSON keys map onto
 * camelCase fields through SerializedName.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.autentication;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;
import com.google.gson.annotations.SerializedName;

/**服务器返回给客户端的配对码
 */

public class DeviceCodePairReturnPayload extends Payload {

    /**
     * status : 0
     * user_code : ****
     * expires_in : 600000
     * qrcode_url : qrcode_url
     */

    private long status;
    @SerializedName("user_code")
    private String userCode;
    /**
     * Kept as a String although the sample 600000 is a number; Gson reads a JSON number into a
     * String field as its text, and nothing here parses it.
     */
    @SerializedName("expires_in")
    private String expiresIn;
    /**
     * Stored as given; nothing here checks its format.
     */
    @SerializedName("qrcode_url")
    private String qrcodeUrl;

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public long getStatus() {
        return status;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
