/*
 * Receives push service callbacks and turns them into PushState updates and app launches. A bind
 * result stores the channel, user and app ids in PushState, which also notifies the PushDispatcher
 * listener. An unbind clears the user and app ids but leaves the channel id. A notification click
 * reports a stat event and parses customContent as JSON into a PushPayload. When the payload has a
 * body, the click launches the main activity by intent action with the body's linkKey. Tag
 * callbacks do nothing, and message and arrival callbacks only log.
 */
package com.eldeza.xiaodu.push;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.eldeza.xiaodu.push.model.PushPayload;
import com.valvirex.json.JsonUtil;

import java.util.List;
import java.util.logging.Logger;

/**
 * push消息处理receiver。onBind 用来处理 startWork 返回值；onMessage 用来处理透传消息。
 */
public class PushMessageReceiver extends com.baidu.android.pushservice.PushMessageReceiver
{

    private static final Logger LOG = Logger.getLogger(PushMessageReceiver.class.getSimpleName());

    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId)
    {
        // errorCode is only logged, so a failed bind still overwrites the stored channel id with
        // whatever value is passed in.
        PushDispatcher.channelId = channelId;
        LOG.info("onBind " + " userId:" + userId + " channelId:" + channelId +
                " appId:" + appid + " errorCode:" + errorCode + " bindType:" + PushManager.getBindType(context));

        // setChannelId fires the listener's bind callback straight away. The listener therefore
        // runs before the user and app ids below are stored, and sees their old values.
        PushState.getInstance().setChannelId(channelId);
        PushState.getInstance().setUserId(userId);
        PushState.getInstance().setAppId(appid);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId)
    {
        PushState.getInstance().checkBinding();
        PushState.getInstance().setUserId(null);
        PushState.getInstance().setAppId(null);
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId)
    {
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId)
    {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId)
    {
    }

    /**
     * For透传消息
     */
    @Override
    public void onMessage(Context context, String message, String customContent)
    {
        LOG.info("onMessage " + " message:" + message + " customContent:" + customContent);
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContent)
    {
        LOG.info("onNotificationClicked " + " title:" + title + " description:" + description + " customContent:" + customContent);

        // Reported before parsing, so the stat callback fires even when customContent is missing
        // or does not parse into a payload.
        PushState.getInstance().reportStatKey();

        //解析通知消息的PayLoad
        PushPayload payload = JsonUtil.fromJson(customContent, PushPayload.class);
        // A null payload, or one without a body, skips the launch and leaves only the stat report.
        if (payload != null && payload.body != null)
        {
            //打开app
            openLinkActivity(context, payload.body.linkKey);
        }
    }

    /**
     * For通知
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContent)
    {
        LOG.info("onNotificationArrived " + " title:" + title + " description:" + description + " customContent:" + customContent);
    }


    /**
     * 通过 link 启动主界面
     *
     * @param context 上下文
     */
    public static void openLinkActivity(Context context, String linkKey)
    {
        LOG.info("startWebViewActivityBylinkKey:" + linkKey);
        // The intent is implicit and resolved by action, so whichever activity declares this
        // action receives the link. FLAG_ACTIVITY_NEW_TASK is required because a receiver's
        // context is not an Activity.
        Intent myIntent = new Intent("com.eldeza.xiaodu.intent.nemo.main.activity");
        // 透传link，交给被启动的app处理
        myIntent.putExtra("baidu_key_link_Id", linkKey);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            // A failure to start, such as no activity matching the action, is swallowed so the
            // click callback does not crash.
            context.startActivity(myIntent);
        } catch (Exception e)
        {
            //没有可处理该link的main activity
        }
    }

}
