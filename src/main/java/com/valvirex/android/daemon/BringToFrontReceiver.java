/*
 * Handles taps on the daemon notification. The notifications built in DaemonNotifications
 * broadcast the package-prefixed bring-to-front action, and DaemonService registers this receiver
 * for that action. It looks for a running task of this app; if that task's top activity is one of
 * a fixed set of screens, it moves the task forward unchanged. Otherwise, or when no such task is
 * found or the lookup throws, it starts Main2Activity.
 */
package com.valvirex.android.daemon;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.activity.Main2Activity;
import com.valvirex.vulture.activity.call.CallActivity;
import com.valvirex.vulture.activity.control.RemoteNewControllingActivity;
import com.valvirex.vulture.activity.control.ReplyingControlActivity;
import com.valvirex.vulture.activity.control.RequestingControlActivity;
import com.valvirex.vulture.activity.guide.GuideActivity;
import com.valvirex.vulture.activity.guide.SecondGuideActivity;
import com.hwangjr.rxbus.RxBus;

import java.util.List;
import java.util.logging.Logger;

public class BringToFrontReceiver extends BroadcastReceiver {

    /**
     * Every shown use prepends the package name to this value, so the full action is specific to
     * the installed package.
     */
    public static final String ACTION_BRING_TO_FRONT = "com.valvirex.action.BringToFront";

    private Logger LOG = Logger.getLogger("BringToFrontReceiver");

    @Override
    public void onReceive(Context context, Intent intent) {

        LOG.info("onReceive");
        // Posts a StatIncrease event on the RxBus for each received broadcast, before any task
        // lookup.
        RxBus.get().post(new StatIncrease("11833"));

        try{
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo taskInfo : list) {
                // The first task whose top activity belongs to this app decides the outcome. The
                // return below ends the method, so later tasks and the fallback start are skipped.
                if (taskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                    LOG.info("topActivity: "+taskInfo.topActivity.getClassName());
                    // If the top activity is in this list, the existing task is brought forward as
                    // it is and keeps its current screen. Any other activity of the app leads to
                    // starting Main2Activity instead.
                    if (taskInfo.topActivity.getClassName().equals(CallActivity.class.getName())||
                            taskInfo.topActivity.getClassName().equals(RemoteNewControllingActivity.class.getName())||
                            taskInfo.topActivity.getClassName().equals(ReplyingControlActivity.class.getName())||
                            taskInfo.topActivity.getClassName().equals(RequestingControlActivity.class.getName())||
                            taskInfo.topActivity.getClassName().equals(Main2Activity.class.getName())||
                            taskInfo.topActivity.getClassName().equals(GuideActivity.class.getName())||
                            taskInfo.topActivity.getClassName().equals(SecondGuideActivity.class.getName())){
                        LOG.info("返回"+taskInfo.topActivity.getClassName());
                        activityManager.moveTaskToFront(taskInfo.id, 0);
                    }else {
                        LOG.info("返回Main2Activity");
                        Intent mainIntent = new Intent(context, Main2Activity.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mainIntent);
                    }

                    return;
                }
            }
        }catch (Exception e) {

        }

        // Reached when no task of this app is in the list, or when any exception occurs in the
        // lookup and is discarded.
        LOG.info("重新启动Main2Activity");

        Intent mainIntent = new Intent(context, Main2Activity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainIntent);
    }
}
