package vulture.module.push;

import android.os.Message;

import com.obvovik.ForegroundTracker;
import com.valvirex.shared.Msg;

import java.util.TimerTask;

import vulture.module.api.ModuleTag;

/**
 * Runs on a Timer thread, so it posts BS_WS_PING to PushModule's own handler instead of pinging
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
      message.what = Msg.Business.BS_WS_PING;
      pushModule.sendToModule(ModuleTag.PUSH_MODULE, message);
    }
  }
}
