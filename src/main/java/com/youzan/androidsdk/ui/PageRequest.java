/*
 * Holds one page URL, set by the constructor and read back through getUrl.
 */
package com.youzan.androidsdk.ui;

public class PageRequest {
    private String url;

    public PageRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
