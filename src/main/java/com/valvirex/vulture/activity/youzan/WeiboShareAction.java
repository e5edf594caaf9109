/*
 * Builds and sends a Weibo share for a Youzan goods item once the share image is ready. onReady
 * joins the title and link into one text object, attaches the activity's downloaded shareImage as
 * an image object, and sends both in a single multi-message request through the registered Weibo
 * API.
 */
package com.valvirex.vulture.activity.youzan;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

final class WeiboShareAction implements ShareAction{

    final YouzanMallActivity activity;

    final IWeiboShareAPI weiboApi;

    final GoodsShareModel shareModel;

    WeiboShareAction(YouzanMallActivity activity, GoodsShareModel shareModel, IWeiboShareAPI weiboApi) {
        this.activity = activity;
        this.shareModel = shareModel;
        this.weiboApi = weiboApi;
    }

    @Override
    public void onReady() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        // Title and link are joined with one space; for example, title Mug and link L give "Mug
        // L".
        textObject.text = shareModel.getTitle() + " " + shareModel.getLink();
        weiboMessage.textObject = textObject;

        Bitmap image = activity.shareImage;
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(image);
        weiboMessage.imageObject = imageObject;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The transaction id is the current time in milliseconds alone, without the prefix the
        // WeChat path adds.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        weiboApi.sendRequest(request);
    }
}
