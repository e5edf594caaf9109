/*
 * Reply to a user check, built on Payload, with a long status code and a message string mapped by
 * Gson under their own names.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.autentication;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;

/** VerifyUserReturn payload Encapsulation
 */

public class VerifyUserReturnPayload extends Payload {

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
