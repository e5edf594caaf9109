/*
 * Serializable holder for a song's lyrics: the lyric content text plus a download string and a URL
 * string, each exposed through plain getters and setters with no other logic.
 */
package com.baidu.duer.smartmate.music.bean;

import java.io.Serializable;

public class SongLrc implements Serializable {

    private String lycContent;
    private String lycDownload;
    private String lycUrl;

    public String getLycContent() {
        return lycContent;
    }

    public String getLycDownload() {
        return lycDownload;
    }

    public String getLycUrl() {
        return lycUrl;
    }

    public void setLycContent(String lycContent) {
        this.lycContent = lycContent;
    }

    public void setLycDownload(String lycDownload) {
        this.lycDownload = lycDownload;
    }

    public void setLycUrl(String lycUrl) {
        this.lycUrl = lycUrl;
    }
}
