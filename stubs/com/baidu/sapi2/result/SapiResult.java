/* Stand-in for the Baidu passport SDK (sapi2, not served): the passport pages show nothing; a sign-in that the app starts succeeds as if confirmed there, with a fresh account. */
package com.baidu.sapi2.result;

public class SapiResult {
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_NETWORK_UNAVAILABLE = -201;
    public static final int ERROR_CODE_BDUSS_EXPIRED = 400021;

    private int resultCode = ERROR_CODE_NETWORK_UNAVAILABLE;
    private String resultMsg = "";

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{resultCode=" + resultCode + ", resultMsg=" + resultMsg + "}";
    }
}
