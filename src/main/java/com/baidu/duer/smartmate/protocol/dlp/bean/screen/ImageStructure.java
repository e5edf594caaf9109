/*
 * Describes one image with two strings: src, the image address, and originPageUrl, the page it
 * came from. RenderAlbumListPayload.Album uses it for cover images.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

public class ImageStructure {

    private String originPageUrl;
    private String src;

    /** @return 原图片页的地址 */
    public String getOriginPageUrl() {
        return originPageUrl;
    }

    /** @return 图片的地址 */
    public String getSrc() {
        return src;
    }

    /** @param originPageUrl 原图片页的地址 */
    public void setOriginPageUrl(String originPageUrl) {
        this.originPageUrl = originPageUrl;
    }

    /** @param src 图片的地址 */
    public void setSrc(String src) {
        this.src = src;
    }
}
