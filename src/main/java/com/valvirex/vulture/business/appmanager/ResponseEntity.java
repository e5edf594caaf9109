/*
 * Response envelope parsed from the server, holding a return code, a description and a typed
 * payload, with resOk marking success.
 */
package com.valvirex.vulture.business.appmanager;

public class ResponseEntity<T> {
    private static final int RES_CODE_OK = 0;
    /**
     * Starts at -1, so an entity whose retcode is never set does not count as OK.
     */
    protected int retcode = -1;
    protected String retdesc;
    private T data;

    public ResponseEntity() {

    }

    public ResponseEntity(int code, String message) {
        retcode = code;
        retdesc = message;
    }

    public T getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public String getRetdesc() {
        return retdesc;
    }

    /**
     * Only 0 means success; ApiAction1 throws a BusinessError for any other value.
     */
    public boolean resOk() {
        return retcode == RES_CODE_OK;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public void setRetdesc(String retdesc) {
        this.retdesc = retdesc;
    }

    @Override
    public String toString() {
        return "ResponseEntity{" +
                "retcode=" + retcode +
                ", retdesc='" + retdesc + '\'' +
                ", data=" + data +
                '}';
    }
}
