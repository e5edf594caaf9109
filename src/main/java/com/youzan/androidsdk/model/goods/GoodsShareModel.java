package com.youzan.androidsdk.model.goods;

import org.json.JSONObject;

/**
 * What a store page gives to share: title, description, link and picture.
 */
public class GoodsShareModel {
    private String title;
    private String desc;
    private String link;
    private String imgUrl;

    public GoodsShareModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            title = jsonObject.optString("title");
            desc = jsonObject.optString("desc");
            link = jsonObject.optString("link");
            imgUrl = jsonObject.optString("img_url");
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
