/*
 * Singleton that starts the push service and hands its callbacks to one registered PushListener.
 * init stores the listener, enables the vendor proxy channels, then calls PushManager.startWork.
 * Later, PushState calls notifyBind when a channel id arrives and notifyStatKey when a
 * notification is clicked. Both calls are dropped silently while no listener is set.
 */
package com.eldeza.xiaodu.push;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;

import java.util.logging.Logger;

/**
 * Push 分发处理
 */
public class PushDispatcher
{
    private static PushDispatcher instance;

    /**
     * Written by PushMessageReceiver.onBind with the id the push service reports, and null until
     * that callback runs.
     */
    public static String channelId = null;

    private PushListener listener;

    private static final String oppoAppKey = "YOUR_OPPO_APP_KEY";
    private static final String oppoAppSecret = "YOUR_OPPO_APP_SECRET";
    private static final String baiduApiKey = "YOUR_BAIDU_API_KEY";
    private static final Logger logger = Logger.getLogger("PushModule");

    private PushDispatcher()
    {
    }

    public static PushDispatcher getInstance()
    {
        if (instance == null)
            synchronized (PushDispatcher.class)
            {
                if (instance == null)
                    instance = new PushDispatcher();
            }
        return instance;
    }

    public void init(Context context, PushListener listener)
    {
        logger.info("initPush");
        // The listener is stored before startWork, so a bind result that comes back afterwards
        // finds it set. Calling init again replaces the earlier listener.
        this.listener = listener;

        //代理华为推送
        PushManager.enableHuaweiProxy(context, true);
        //代理Oppo推送
        PushManager.enableOppoProxy(context, true, oppoAppKey, oppoAppSecret);
        //代理Vivo推送
        PushManager.enableVivoProxy(context, true);

        PushManager.startWork(context, 0,
                baiduApiKey);
    }

    public void notifyBind(String channelId)
    {
        if (listener != null)
            listener.bind(channelId);
    }

    public void notifyStatKey()
    {
        if (listener != null)
            listener.statKey();
    }

    public interface PushListener
    {
        void bind(String channelId);

        void statKey();

    }

}
