/*
 * Builds and sends a WeChat web page share for a Youzan goods item once the share image is ready.
 * onReady packs the goods link, title and description, plus a thumbnail made from the activity's
 * shareImage, into a SendMessageToWX request and hands it to the registered WeChat API.
 */
package com.valvirex.vulture.activity.youzan;

import android.graphics.Bitmap;

import com.valvirex.android.thirdparty.webchat.WeChatThumbUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

final class WeChatShareAction implements ShareAction {

    final YouzanMallActivity activity;

    final IWXAPI wxApi;

    final GoodsShareModel shareModel;

    final boolean shareToCircle;

    WeChatShareAction(YouzanMallActivity activity, GoodsShareModel shareModel,
                      boolean shareToCircle, IWXAPI wxApi) {
        this.activity = activity;
        this.shareModel = shareModel;
        this.shareToCircle = shareToCircle;
        this.wxApi = wxApi;
    }

    @Override
    public void onReady() {
        WXWebpageObject webObject = new WXWebpageObject();
        webObject.webpageUrl = shareModel.getLink();

        WXMediaMessage msg = new WXMediaMessage(webObject);
        msg.title = shareModel.getTitle();
        msg.description = shareModel.getDesc();

        Bitmap thumb = activity.shareImage;
        // shareImage is written by ImageDownloadTask just before this runs, under the activity
        // lock.
        msg.thumbData = WeChatThumbUtils.toByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the prefix plus the current time in milliseconds, so two shares in
        // the same millisecond get the same id.
        req.transaction = "youzan_" + System.currentTimeMillis();
        req.message = msg;
        // shareToCircle false selects scene 0, and true selects scene 1.
        req.scene = !shareToCircle ? 0 : 1;
        wxApi.sendReq(req);
    }
}
