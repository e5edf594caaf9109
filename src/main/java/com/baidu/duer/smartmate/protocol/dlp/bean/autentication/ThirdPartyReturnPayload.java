/*
 * Reply to a third-party login step, holding a long status code and a message string that Gson
 * maps under their own names.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.autentication;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;

/**ThirdPartyReturn回复给手机端的消息
 */

public class ThirdPartyReturnPayload extends Payload {

    /**
     * status : 0
     * message : XXXX
     */

    private long status;
    private String message;

    public String getMessage() {
        return message;
    }

    /**
     * Returns 0 when the reply had no status key.
     */
    public long getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(long status) {
        this.status = status;
    }
}
