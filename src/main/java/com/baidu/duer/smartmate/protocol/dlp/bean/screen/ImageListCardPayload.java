package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

import java.util.List;

/**
 * ImageListCard: a list of images.
 */
public class ImageListCardPayload extends RenderCardPayload {

    private List<Image> imageList;

    public List<Image> getImageList() {
        return imageList;
    }

    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }

    public static class Image {
        private String src;
        private String thumbnail;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}
