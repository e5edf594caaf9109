/*
 * Reply to a passport pairing request: a numeric status read into a long and a message string,
 * both mapped by Gson under their own names.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.autentication;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;

/**PassportPairReturn回复给手机端的消息
 */

public class PassportPairReturnPayload extends Payload {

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
