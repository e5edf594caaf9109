/*
 * While the app is not in the foreground, each run sends a BS_WS_PING message to PUSH_MODULE and
 * reposts itself on the owner's handler; it runs under the owner's lock.
 */
package vulture.module.push;

import android.os.Message;

import com.obvovik.ForegroundTracker;
import com.valvirex.shared.Msg;

import vulture.module.api.ModuleTag;

class HeartbeatTask implements Runnable {
    final PushBackgroundPingTask owner;

    HeartbeatTask(PushBackgroundPingTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // only ping while the app is in the background
        synchronized (owner) {
            if (!ForegroundTracker.isForeground()) {
                PushBackgroundPingTask.LOG.info("mRunnable 每隔270s发ping");
                Message pingMsg = Message.obtain();
                pingMsg.what = Msg.Business.BS_WS_PING;
                if (owner.pushModule != null) {
                    owner.pushModule.sendToModule(ModuleTag.PUSH_MODULE, pingMsg);
                }
                // Reposting still happens when pushModule is null, and 270000 ms is 270 seconds;
                // once the app is in the foreground nothing is reposted and the chain ends.
                owner.handler.postDelayed(this, 270000);
            }
        }
    }
}
