package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

/**
 * Text and target of a clickable link. RenderNoticeMessagePayload.link holds one, or null.
 */
public class LinkStructure {
    private String anchorText;
    private String url;

    /** @return 链接文字 */
    public String getAnchorText() {
        return anchorText;
    }

    /** @return 链接地址 */
    public String getUrl() {
        return url;
    }

    /** @param anchorText 链接文字 */
    public void setAnchorText(String anchorText) {
        this.anchorText = anchorText;
    }

    /** @param url 链接地址 */
    public void setUrl(String url) {
        this.url = url;
    }
}
