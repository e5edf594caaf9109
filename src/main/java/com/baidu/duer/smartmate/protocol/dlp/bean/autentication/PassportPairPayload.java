/*
 * Body carrying a BDUSS value, held in a field named Bduss and written under the uppercase JSON
 * key BDUSS.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.autentication;

import com.google.gson.annotations.SerializedName;

/**手机传过来Bduss给服务器
 */

public class PassportPairPayload {

    /**
     * BDUSS : &lt;bduss&gt;
     */

    @SerializedName("BDUSS")
    private String Bduss;

    public String getBduss() {
        return Bduss;
    }

    public void setBduss(String bduss) {
        Bduss = bduss;
    }
}
