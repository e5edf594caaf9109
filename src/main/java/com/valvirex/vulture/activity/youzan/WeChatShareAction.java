package com.valvirex.vulture.activity.youzan;

import android.graphics.Bitmap;

import com.valvirex.android.thirdparty.webchat.WeChatThumbUtils;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.e_2;
import com.tencent.mm.sdk.openapi.i;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

/**
 * Sends the goods to WeChat as a web page message, with the downloaded image as the thumbnail.
 */
final class WeChatShareAction implements ShareAction {

    final YouzanMallActivity activity;

    final e_2 wxApi;

    final GoodsShareModel shareModel;

    final boolean shareToCircle;

    WeChatShareAction(YouzanMallActivity activity, GoodsShareModel shareModel,
                      boolean shareToCircle, e_2 wxApi) {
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
        msg.thumbData = WeChatThumbUtils.toByteArray(thumb, true);

        i req = new i();
        // Built from the current time, as "youzan_" followed by the millisecond count. Two shares
        // in the same millisecond get the same value.
        req.a = "youzan_" + System.currentTimeMillis();
        req.a_4 = msg;
        // 0 for a friend share, 1 for a circle share.
        req.d = !shareToCircle ? 0 : 1;
        wxApi.a(req);
    }
}
