package vulture.module.push;

import android.os.Message;

import com.valvirex.shared.Msg;

import vulture.module.api.ModuleTag;

import java.util.TimerTask;

/**
 * Task for keep WebSocket alive.
 */
class KeepAliveTask extends TimerTask {
    final PushModule owner;

    KeepAliveTask(PushModule owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Sends the reconnect request BS_WS_RE_CONNECT only while a pong is still awaited and the
        // connection is marked up.
        if (owner.awaitingPong && owner.connected.get()) {
            PushModule.LOG.info("webSocket keep-alive timeout, reconnect");
            Message msg = Message.obtain();
            msg.what = Msg.Business.BS_WS_RE_CONNECT;
            owner.sendToModule(ModuleTag.PUSH_MODULE, msg);
        }
    }
}
