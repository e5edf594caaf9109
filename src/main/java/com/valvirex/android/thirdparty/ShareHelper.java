/*
 * Static entry points that hand content to other apps: WeChat and Weibo shares through their SDKs,
 * an SMS compose screen and the clipboard. Each SDK share first registers the app and checks that
 * the client is installed and supports the API. If not, it shows an alert and returns; otherwise
 * it builds a message with a thumbnail, a link and a timestamp transaction id and sends it. The
 * outcome arrives later in WXEntryActivity or WBShareRespActivity, which pass it to
 * ShareCallbackHolder.
 */
package com.valvirex.android.thirdparty;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.valvirex.android.thirdparty.webchat.ShareCallbackHolder;
import com.valvirex.android.thirdparty.webchat.WeChatThumbUtils;
import com.valvirex.android.thirdparty.webchat.WeiboConfig;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DeviceUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.LogUtil;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.eldeza.xiaodu.R;

/**
 * 做第三方程序接入。微信分享，微博分享等.
 */
public class ShareHelper {


    /**
     * 分享给微信。
     */
    public static void shareToWeixinWithResource(Context context, int resId, boolean toTimeLine, String url,
                                                 String title, String txt) {
        // Passes a null icon path so shareToWeixin decodes the thumbnail from resId; toTimeLine
        // becomes the flag that picks the scene.
        shareToWeixin(context, resId, null, toTimeLine, url, title, txt);
    }

    public static void sendSms(Context context, String address, String smsText) {
        // Does nothing when either argument is null; otherwise opens an SMS compose screen for the
        // address with the text filled in.
        if (address != null && smsText != null) {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + address));
            // Android needs NEW_TASK to start an activity from a context that is not an Activity,
            // such as an application context.
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.putExtra("sms_body", smsText);
            context.startActivity(sendIntent);
        }
    }

    public static void shareToWeibo(Context context, String title, String content,
                                    String url, String coverUrl, String coverPath) {
        // The app key depends on the product, as chosen by WeiboConfig.getWeiboAppKey.
        IWeiboShareAPI wbShare = WeiboShareSDK.createWeiboAPI(context, WeiboConfig.getWeiboAppKey());
        wbShare.registerApp();

        // check微博是否安装
        if (!isWeiboAvailable(wbShare)) {
            AlertUtil.showAlert(R.string.vod_share_no_weibo);
            return;
        }

        // 创建weibo实例
        WeiboMultiMessage weibo = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = content;
        weibo.textObject = textObject;

        // 分享的图片
        ImageObject imageObject = new ImageObject();
        // With no cover URL, the launcher icon is used unscaled. With one, the image is read from
        // the local coverPath, falls back to the launcher icon if it cannot be decoded, and is
        // scaled to 260 by 146 pixels.
        if (coverUrl == null) {
            Bitmap coverBmp = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_launcher_app_list);
            imageObject.setImageObject(coverBmp);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_launcher_app_list);
            }

            int coverBmpWidth = WeiboConfig.SHARE_IMAGE_WIDTH;
            int coverBmpHeight = WeiboConfig.SHARE_IMAGE_HEIGHT;
            Bitmap coverBmp = Bitmap.createScaledBitmap(bitmap, coverBmpWidth, coverBmpHeight, true);
            bitmap.recycle();

            imageObject.setImageObject(coverBmp);
        }
        weibo.imageObject = imageObject;

        // 支持分享链接
        weibo.mediaObject = buildWeiboWebpage(context, title, content, url);

        // SDK调用发送
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as this request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weibo;
        wbShare.sendRequest(request);
    }

    public static void shareToWeixin(Context context, int icon, String iconPath, boolean flag, String url,
                                     String title, String summary) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");

        // Shows an alert and stops before any message is built when WeChat is missing or reports
        // no supported API level.
        if (!isWeixinAvailable(wxApi)) {
            AlertUtil.showAlert(R.string.vod_share_no_weixin);
            return;
        }

        // Replaces any earlier listener; WXEntryActivity later hands the result to it once and
        // then clears it.
        ShareCallbackHolder.getInstance().setListener(new NoopShareCallback());

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = summary;

        // With no icon path, the resource icon is decoded. A path whose file cannot be decoded
        // leaves thumbData unset, so the message goes out without a thumbnail.
        if (iconPath == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), icon);
            msg.thumbData = WeChatThumbUtils.toByteArray(bitmap, true);
            // The thumbnail is already encoded into thumbData, so the bitmap can be freed here.
            bitmap.recycle();
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(iconPath);
            if (bitmap != null) {
                msg.thumbData = WeChatThumbUtils.toByteArray(bitmap, true);
                bitmap.recycle();
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The appd_ prefix plus the current time in milliseconds forms the transaction id.
        req.transaction = "appd_" + System.currentTimeMillis();
        req.message = msg;
        if (flag) {
            // 朋友圈
            req.scene = 1;
        } else {
            // 普通
            req.scene = 0;
        }

        // The returned flag only says whether the request was handed to WeChat and is just logged;
        // the real share result arrives in WXEntryActivity.onResp.
        boolean res = wxApi.sendReq(req);
        LogUtil.d("TAG", "==falg======>" + res);
    }

    public static void copyToClipboard(Context context, String text) {
        // 粘贴板,注意text要去除空格否则会有很多空格。
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // text must not be null, because trim is called on it; leading and trailing whitespace is
        // dropped before copying.
        clip.setText(text.trim());
    }

    /**
     * Builds the Weibo link card. A fresh GUID identifies it, title and content describe it, the
     * launcher icon compressed by DeviceUtils is its thumbnail, and url is its target.
     */
    private static WebpageObject buildWeiboWebpage(Context context, String title, String content,
                                                   String url) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = content;

        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_app_list);
        mediaObject.setThumbImage(DeviceUtils.compressBitmap(bmp));
        mediaObject.actionUrl = url;
        return mediaObject;
    }

    public static boolean isWeixinAvailable(IWXAPI wxApi) {
        // True only when WeChat is installed and reports a supported API level above zero; the
        // level is not queried when WeChat is missing.
        return wxApi.isWXAppInstalled() ? wxApi.getWXAppSupportAPI() > 0 : false;
    }

    private static boolean isWeiboAvailable(IWeiboShareAPI wbShare) {
        // True only when the Weibo client is installed and supports the share API.
        return wbShare.isWeiboAppInstalled() ? wbShare.isWeiboAppSupportAPI() : false;
    }
}
