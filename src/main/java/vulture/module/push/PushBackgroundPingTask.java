/*
 * Keeps a single delayed heartbeat runnable pending while the app reports it has gone to the
 * background. It registers with RxBus when constructed and reacts to the "global_enter_background"
 * event: a false value restarts the delay and a true value cancels it. release unregisters from
 * RxBus, cancels the delay and drops the module reference.
 */
package vulture.module.push;

import android.os.Handler;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.logging.Logger;

/**
 * 后台心跳保活定时任务
 */
public class PushBackgroundPingTask {
    static Logger LOG = Logger.getLogger(PushBackgroundPingTask.class.getSimpleName());
    /**
     * 心跳间隔为4分30秒
     */
    public static final long BACKGROUND_PING_DELAY_MS = 4 * 60 * 1000 + 30 * 1000;
    /**
     * new Handler() binds to the Looper of the thread that builds this object, which is where the
     * heartbeat runs.
     */
    Handler handler = new Handler();
    private Runnable pingRunnable = new HeartbeatTask(this);
    PushModule pushModule;


    public PushBackgroundPingTask(PushModule pushModule) {
        RxBus.get().register(this);
        this.pushModule = pushModule;
    }

    public void stopTimer() {
        synchronized (this) {
            LOG.info("stopTimerTask");
            handler.removeCallbacks(pingRunnable);
            // Clearing with a null token removes every callback and message on this handler,
            // including the line above.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void release() {
        RxBus.get().unregister(this);
        stopTimer();
        pushModule = null;
    }

    public void startTimer() {
        synchronized (this) {
            LOG.info("startTimerTask");
            handler.removeCallbacks(pingRunnable);
            handler.removeCallbacksAndMessages(null);
            // Clearing first makes repeated calls restart one countdown of 4 * 60000 + 30000 =
            // 270000 ms instead of stacking runnables.
            handler.postDelayed(pingRunnable, BACKGROUND_PING_DELAY_MS);
        }

    }

    @Subscribe(
            tags = {@Tag("global_enter_background")}
    )
    public void onRxEnterForegroundBackground(Boolean activityName) {
        LOG.info("onRxEnterForegroundBackground " + activityName);
        if (!activityName) {
            startTimer();
        } else {
            stopTimer();
        }

    }

}
