package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

import java.util.List;

/**
 * ListCard: a list of items, each with title, text, image and url.
 */
public class ListCardPayload extends RenderCardPayload {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    public static class Item {
        private String title;
        private String content;
        private ImageStructure image;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ImageStructure getImage() {
            return image;
        }

        public void setImage(ImageStructure image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
