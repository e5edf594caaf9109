/*
 * Holds a product's id, name and client id as parsed from JSON. getProductId and getProductName
 * read and write the appId and appName fields.
 */
package com.baidu.duer.smartmate.out.bean;

import com.baidu.duer.smartmate.base.NotProguard;
import com.google.gson.annotations.SerializedName;

@NotProguard
public class ProductInfo {
    @SerializedName("app_id")
    private String appId;

    @SerializedName("app_name")
    private String appName;

    /**
     * Filled from the JSON key cliend_id exactly as spelled; a response using another key leaves
     * it null.
     */
    @SerializedName("cliend_id")
    private String clientId;

    public String getClientId() {
        return clientId;
    }

    public String getProductId() {
        return appId;
    }

    public String getProductName() {
        return appName;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setProductId(String appId) {
        this.appId = appId;
    }

    public void setProductName(String appName) {
        this.appName = appName;
    }
}
