/*
 * Reads strings carrying a custom open-page or close-page scheme and turns them into navigation.
 * For open-page, the text after the prefix is Base64-decoded into UTF-8 JSON. JsonProcessing loads
 * http or https URLs into an existing WebView. JsonProcessingNewActivity starts a separate
 * activity chosen by the JSON's fields. Both return true only when they handled the string, so the
 * caller can fall back to its own handling otherwise. Close-page is handled only by
 * JsonProcessing: it restarts the main activity and posts a bus event.
 */
package com.valvirex.vulture.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;

import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.activity.VoiceHistoryActivity;
import com.valvirex.vulture.activity.WebViewActivity;
import com.valvirex.vulture.activity.business.BaiduSkillStoreWebPageActivity;
import com.valvirex.vulture.rest.model.WebpageModel;
import com.hwangjr.rxbus.RxBus;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 语音数据操作相关方法类
 */
public final class VoiceDataUtils {

    //打开网页KEY
    public final static String KEY_EVENT_WEBPAGE = "webpage";
    //查看语音历史记录KEY
    public final static String KEY_EVENT_VOICEHISTORT = "voicehistory";
    //语音技能设置KEY
    public final static String KEY_EVENT_BDUER_CUSTOMQ = "BDuerCustomQ";
    //网页数据模型KEY
    public final static String KEY_EVENT_MODEL = "KEY_EVENT_MODEL";
    //用户设备
    public final static String KEY_USER_DEVICE = "KEY_USER_DEVICE";
    //关闭页面KEY
    private static final String KEY_EVENT_STRING_CLOSEPAGE = "valvirex-close://";
    //打开页面KEY
    private static final String KEY_EVENT_STRING_OPENPAGE = "valvirex-openpage://";


    /**
     * 处理Json 数据 webView 结果页面
     */
    public static boolean JsonProcessing(Context mContext, UserDevice device, WebView mWebView, String string) {
        // The open prefix is matched anywhere and case-sensitively. The close prefix below is
        // matched case-insensitively, but only at the start.
        if (string.contains(KEY_EVENT_STRING_OPENPAGE)) {
            // Decoding starts at the prefix's length, so the payload is expected to follow a
            // prefix placed at position zero.
            byte[] data = Base64.decode(string.substring(KEY_EVENT_STRING_OPENPAGE.length(), string.length()), Base64.DEFAULT);
            try {
                String text = new String(data, "UTF-8");
                WebpageModel webpageModel = JsonUtil.fromJson(text, WebpageModel.class);
                Log.e("mVoiceTabView", "webpageModel: " + webpageModel.toString());
                // Only a "webpage" uri whose param URL passes isWebUrl is loaded in place.
                // Anything else ends in false.
                if (KEY_EVENT_WEBPAGE.equals(webpageModel.uri) && webpageModel.param != null
                        && isWebUrl(webpageModel.param.getUrl())) {
                    mWebView.loadUrl(webpageModel.param.getUrl());
                    return true;
                }
                if (device != null) {
                    return false;
                }
            } catch (Exception e) {
                Log.e("mVoiceTabView", "e:" + e);
            }
        } else if (string.toLowerCase().startsWith(KEY_EVENT_STRING_CLOSEPAGE)) {
            // 回到主页面并关闭网页页面
            Intent mainIntent = new Intent("com.eldeza.xiaodu.intent.nemo.main.activity");
            // CLEAR_TASK takes effect only together with NEW_TASK. Together they empty the
            // existing task, so the main activity becomes its root. NEW_TASK also lets a
            // non-activity Context start it.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(mainIntent);
            // The event goes out on the shared RxBus under the tag "webviewactivity_finish", for
            // whichever subscribers listen on that tag.
            RxBus.get().post("webviewactivity_finish", "");
            return true;
        }
        return false;
    }


    /**
     * 处理Json 数据 新起独立页面
     */
    public static boolean JsonProcessingNewActivity(Context mContext, UserDevice device, String string) {
        // The prefix and decoding rules are the same as in JsonProcessing. Here the decoded JSON
        // is also read as a JSONObject, so its keys can pick the target activity.
        if (string.contains(KEY_EVENT_STRING_OPENPAGE)) {
            byte[] data = Base64.decode(string.substring(KEY_EVENT_STRING_OPENPAGE.length(), string.length()), Base64.DEFAULT);
            try {
                String text = new String(data, "UTF-8");
                JSONObject jsonObject = new JSONObject(text);
                if (jsonObject != null) {
                    // "param" is checked before "uri". A payload with both keys takes only the
                    // webpage branch, even when its uri is a skill or history value.
                    if (jsonObject.has("param")) {
                        WebpageModel webpageModel = JsonUtil.fromJson(new String(data, "UTF-8"), WebpageModel.class);
                        Log.e("mVoiceTabView", "webpageModel: " + webpageModel.toString());
                        // Unlike JsonProcessing, a missing param is accepted here, so a "webpage"
                        // payload without a URL still opens WebViewActivity with the model.
                        if (VoiceDataUtils.KEY_EVENT_WEBPAGE.equals(webpageModel.uri)
                                && (webpageModel.param == null || isWebUrl(webpageModel.param.getUrl()))) {
                            Intent intent = new Intent(mContext.getApplicationContext(), WebViewActivity.class);
                            intent.putExtra(VoiceDataUtils.KEY_EVENT_MODEL, webpageModel);
                            intent.putExtra(VoiceDataUtils.KEY_USER_DEVICE, (Serializable) device);
                            mContext.startActivity(intent);
                            return true;
                        }
                    } else if (jsonObject.has("uri")) {
                        // The skill-store and history branches read device.getId(), so both depend
                        // on a device being supplied.
                        String uri = jsonObject.getString("uri");
                        if (KEY_EVENT_BDUER_CUSTOMQ.equals(uri)) {
                            Intent intent = new Intent(mContext.getApplicationContext(), BaiduSkillStoreWebPageActivity.class);
                            intent.putExtra("mNemo_Device", (Parcelable) device);
                            intent.putExtra(BaiduSkillStoreWebPageActivity.KEY_DEVICE_ID, device.getId());
                            mContext.startActivity(intent);
                            return true;
                        } else if (KEY_EVENT_VOICEHISTORT.equals(uri)) {
                            Intent intent = new Intent(mContext.getApplicationContext(), VoiceHistoryActivity.class);
                            intent.putExtra("voice_history_device_id", device.getId());
                            mContext.startActivity(intent);
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("mVoiceTabView", "e:" + e);
            }
        }
        // False is returned when the prefix is absent, no branch matches, or any step inside the
        // try throws. Such a throw is only logged.
        return false;
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
