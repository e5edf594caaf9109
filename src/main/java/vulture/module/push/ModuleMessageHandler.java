package vulture.module.push;

import android.os.Handler;
import android.os.Message;

import com.valvirex.shared.call.NetworkState;

import java.net.URI;

/**
 * Runs commands from other modules on moduleHandler's thread. Payloads arrive in obj or in the
 * data Bundle.
 */
class ModuleMessageHandler implements Handler.Callback {
  final PushModule pushModule;

  ModuleMessageHandler(PushModule pushModule) {
    this.pushModule = pushModule;
  }

  @Override
  public boolean handleMessage(Message msg) {
    PushModule.LOG.info("ModuleMSGProcessor.handleMessage, Msg what:" + msg.what);
    switch (msg.what) {
      // obj must be a NetworkState.
      case 2000: {
        NetworkState state = (NetworkState) msg.obj;
        if (!state.isActive()) {
          pushModule.onNetworkInactive();
        } else {
          pushModule.onNetworkActive();
        }
      }
      break;
      // obj must be a URI. tryConnect does nothing until the network is also up.
      case 4000:
        pushModule.started = true;
        URI uri = (URI) msg.obj;
        pushModule.serverUri = uri;
        pushModule.tryConnect();
        break;
      // started is cleared before disconnect so the resulting close schedules no reconnect.
      case 4002:
        pushModule.started = false;
        pushModule.serverUri = null;
        pushModule.mainHandler.removeCallbacks(pushModule.reconnectTask);
        pushModule.disconnect();
        break;
      case 4006:
        pushModule.sendPing();
        break;
      case 3003:
        pushModule.updateCallState(msg);
        break;
      // disconnect() clears connecting immediately, so tryConnect is not stopped by its duplicate
      // guard.
      case 4005:
        pushModule.disconnect();
        pushModule.tryConnect();
        break;
      // The cases 4901, 1005 and 1009 send obj's text with request codes 0, 1 and 122
      // respectively.
      case 4901:
        final int requestCode = 0;
        String content = (String) msg.obj;
        pushModule.socketClient.sendMessage(requestCode, content);
        break;
      case 1005:
        final int requestCode2 = 1;
        String content2 = (String) msg.obj;
        pushModule.socketClient.sendMessage(requestCode2, content2);
        break;
      case 1009:
        final int requestCode22 = 122;
        String content22 = (String) msg.obj;
        pushModule.socketClient.sendMessage(requestCode22, content22);
        break;

      case 4008:
        // Reads from the data Bundle, not obj, and sends with request code 3.
        String ack = msg.getData().getString(PushConstants.UNIQUE_KEY);
        PushModule.LOG.info("ack: " + ack);
        pushModule.socketClient.sendMessage(3, ack);
        break;
      // This 4003 is a command what code, unrelated to close code 4003 in SocketMessageHandler.
      case 4003:
        String infos = msg.getData().getString(PushConstants.UNIQUE_KEY);
        PushModule.LOG.info("pushmodule hanle BS_WS_REGISTER, versionInfos = " + infos);
        pushModule.socketClient.sendMessage(3, infos);
        break;
    }
    return false;
  }
}
