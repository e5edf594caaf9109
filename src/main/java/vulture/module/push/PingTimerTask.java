package vulture.module.push;

import android.os.Message;

import com.obvovik.ForegroundTracker;

import java.util.TimerTask;

import vulture.module.api.ModuleTag;

/**
 * Runs on a Timer thread, so it posts 4006 to PushModule's own handler instead of pinging
 * directly.
 */
class PingTimerTask extends TimerTask {
  final PushModule pushModule;

  PingTimerTask(PushModule pushModule) {
    this.pushModule = pushModule;
  }

  @Override
  public void run() {
    boolean isRunningForeground = pushModule.isAppInForeground();
    PushModule.LOG.info("ping timerTask run " + isRunningForeground + ", " + ForegroundTracker.isForeground());
    // Only the ActivityManager check decides. ForegroundTracker's value is only logged.
    if (isRunningForeground) {
      Message message = Message.obtain();
      message.what = 4006;
      pushModule.sendToModule(ModuleTag.PUSH_MODULE, message);
    }
  }
}
