package com.valvirex.vulture.rest.model;

import java.io.Serializable;

/**
 * A voice command that asks to open a web page: uri names the event, param holds the page.
 */
public class WebpageModel implements Serializable {

    public String uri;

    public Param param;

    @Override
    public String toString() {
        return "WebpageModel{uri=" + uri + ", url=" + (param != null ? param.getUrl() : null) + "}";
    }

    public static class Param implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
