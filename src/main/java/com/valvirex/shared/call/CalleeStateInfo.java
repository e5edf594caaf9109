package com.valvirex.shared.call;

import java.io.Serializable;

/**
 * Result of inviting one more callee into a call, as the media engine reports it.
 */
public class CalleeStateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String remoteURI;
    private boolean isSuccess;
    private String reason;

    public String getRemoteURI() {
        return remoteURI;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public String getReason() {
        return reason;
    }
}
