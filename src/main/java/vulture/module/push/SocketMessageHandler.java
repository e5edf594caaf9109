/*
 * Applies socket events that PushModule posts to its socket handler. It moves the shared flags
 * between connecting, connected and disconnected, broadcasts each state change to all modules,
 * chooses a retry delay or stops retrying according to the close code, and forwards incoming
 * server text to the module picked by its category. The do-while(false) blocks let break leave an
 * event early while still reaching the end of the switch.
 */
package vulture.module.push;

import android.os.Handler;
import android.os.Message;

import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.util.logging.Level;

import vulture.module.api.ModuleTag;

class SocketMessageHandler implements Handler.Callback {
  final PushModule pushModule;

  SocketMessageHandler(PushModule pushModule) {
    this.pushModule = pushModule;
  }

  @Override
  public boolean handleMessage(Message msg) {
    PushModule.LOG.info("SocketMSGProcessor.handleMessage, Msg what:" + msg.what);
    switch (msg.what) {
      case Msg.Push.WS_ACTIVE:
        do {
          // A WS_ACTIVE with no attempt in progress is logged and ignored, leaving flags and retry
          // state untouched.
          if (!pushModule.connecting) {
            PushModule.LOG.severe("Push Module StateMachine error: receive CONNECTED, but I am not CONNECTING");
            break;
          }
          if (pushModule.isConnected()) {
            PushModule.LOG.warning("Duplicated Socket Connected received");
          } else {
            pushModule.connected.set(true);
            pushModule.networkActive.set(false);
            pushModule.connecting = false;
            pushModule.broadcast(msg);
            PushModule.LOG.info("WS CONNECTED received!");
          }
          // Success resets retryCount so the next failure gets retry 1's delay, and drops any
          // pending retry.
          pushModule.retryCount = 0;
          pushModule.mainHandler.removeCallbacks(pushModule.reconnectTask);
        } while (false);
        break;
      case Msg.Push.WS_INACTIVE:
        do {
          PushModule.LOG.info("WS DISCONNECTED received!");
          // Already disconnected, as after disconnect cleared the flags: the event is broadcast
          // again but no reconnect is scheduled.
          if (!pushModule.isConnected() && !pushModule.connecting) {
            pushModule.broadcast(msg);
            PushModule.LOG.info("DISCONNECTED is received when I am in DISCONNECTED");
            break;
          }
          pushModule.connected.set(false);
          pushModule.connecting = false;
          pushModule.broadcast(msg);
          String message = (String) msg.obj;
          int code = msg.arg2;
          switch (code) {
            // Code 2 retries with a 0 ms delay and returns, skipping the backoff and leaving
            // retryCount unchanged; without started or network it falls to the check below, which
            // also stops.
            case 2:
              if (!pushModule.started || !pushModule.hasNetwork) {
                break;
              }
              pushModule.mainHandler.removeCallbacks(pushModule.reconnectTask);
              PushModule.LOG.info("reconnect inmmediately");
              pushModule.mainHandler.postDelayed(pushModule.reconnectTask, 0);
              // 已立即重连，不再安排延迟重连
              return false;
            // Clearing started stops the generic retry below and any later tryConnect until the
            // next BS_START_PUSH. The WS_KICKED_OUT notice is posted after 1 s.
            case 4003:
              do {
                PushModule.LOG.info("WS INVALID SEC KEY received!");
                // Clearing started stops retries, and the kicked-out notice carries the dialog
                // string in arg1 and the close code in arg2.
                pushModule.started = false;
                pushModule.mainHandler.removeCallbacks(pushModule.reconnectTask);
                Message kickedOutMessage = Message.obtain();
                kickedOutMessage.what = Msg.Push.WS_KICKED_OUT;
                kickedOutMessage.arg1 = R.string.dialog_kicked_out_security_key_invalid;
                kickedOutMessage.arg2 = code;
                pushModule.mainHandler.postDelayed(new BusinessMessageTask(this, kickedOutMessage), 1000);
              } while (false);
              break;
            // Handled like 4003 but with a different dialog string and posted through
            // ForwardMessageTask.
            case 4001:

              PushModule.LOG.info("LOGIN FROM OTHER DEVICE received!");
              pushModule.started = false;
              pushModule.mainHandler.removeCallbacks(pushModule.reconnectTask);

              Message kickedOutMessage = Message.obtain();
              kickedOutMessage.what = Msg.Push.WS_KICKED_OUT;
              kickedOutMessage.arg1 = R.string.dialog_kicked_out_content;
              kickedOutMessage.arg2 = code;

              pushModule.mainHandler.postDelayed(new ForwardMessageTask(this, kickedOutMessage), 1000);
              break;
          }

          // After 4001 or 4003 started is false, so those codes end here; other codes go on to the
          // backoff.
          if (!pushModule.started || !pushModule.hasNetwork) {
            break;
          }
          pushModule.mainHandler.removeCallbacks(pushModule.reconnectTask);
          ++pushModule.retryCount;
          // First failure after a working connection: retryCount goes 0 to 1, giving 2000 or 10000
          // ms; the fourth and later failures wait 120000 ms.
          long delay = pushModule.getReconnectDelay(pushModule.retryCount);
          PushModule.LOG.info(String.format("delay %ds to retry connect websocket", delay));
          pushModule.mainHandler.postDelayed(pushModule.reconnectTask, delay);

        } while (false);
        break;

      case Msg.Push.WS_MSG:
        int category = msg.arg1;
        String text = (String) msg.obj;
        PushModule.LOG.info("PushModule.onWSMessage, category(" + category + "), msg:" + text);
        text.indexOf("crypto");

        // Category 201 goes to ACTIVITY_PROXY_MODULE with the category itself as what; other
        // categories take module and what code from MessageRoutes, and unmapped ones are logged
        // and dropped.
        if (201 == category) {
          PushModule.LOG.info(text + " will be handled by autotest: " + category);
          Message message = Message.obtain();
          message.what = category;
          message.obj = text;
          pushModule.sendToModule(ModuleTag.ACTIVITY_PROXY_MODULE, message);
        } else {
          ModuleTag moduleTag = MessageRoutes.moduleFor(category);
          int messageType = MessageRoutes.resultCodeFor(category);
          if (moduleTag != null) {
            Message message = Message.obtain();
            message.what = messageType;
            message.obj = text;
            pushModule.sendToModule(moduleTag, message);
          } else {
            PushModule.LOG.log(Level.SEVERE, "ignore message because no vulture.module for code=" + category);
          }
        }

        break;
    }
    return false;

  }
}
