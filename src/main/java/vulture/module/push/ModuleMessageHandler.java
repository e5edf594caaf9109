/*
 * Turns container messages into push-connection actions on PushModule's module handler. Start,
 * stop and reconnect commands update PushModule's started flag and server URI before connecting or
 * disconnecting, network changes bring the connection down or up, and payload messages are written
 * to the socket with a request code. It reads and writes PushModule's package-visible fields
 * directly, sharing that state with SocketMessageHandler.
 */
package vulture.module.push;

import android.os.Handler;
import android.os.Message;

import com.valvirex.shared.Msg;
import com.valvirex.shared.call.NetworkState;

import java.net.URI;

class ModuleMessageHandler implements Handler.Callback {
  final PushModule pushModule;

  ModuleMessageHandler(PushModule pushModule) {
    this.pushModule = pushModule;
  }

  @Override
  public boolean handleMessage(Message msg) {
    PushModule.LOG.info("ModuleMSGProcessor.handleMessage, Msg what:" + msg.what);
    switch (msg.what) {
      case Msg.Network.NW_CHANGED: {
        NetworkState state = (NetworkState) msg.obj;
        // The obj of NW_CHANGED must be a NetworkState; inactive disconnects, active tries to
        // connect.
        if (!state.isActive()) {
          pushModule.onNetworkInactive();
        } else {
          pushModule.onNetworkActive();
        }
      }
      break;
      case Msg.Business.BS_START_PUSH:
        // started and serverUri are set before tryConnect, which returns early while started is
        // false.
        pushModule.started = true;
        URI uri = (URI) msg.obj;
        pushModule.serverUri = uri;
        pushModule.tryConnect();
        break;
      case Msg.Business.BS_STOP_PUSH:
        pushModule.started = false;
        pushModule.serverUri = null;
        // Drops any queued retry before disconnecting, so a delayed reconnect does not remain
        // pending after the stop.
        pushModule.mainHandler.removeCallbacks(pushModule.reconnectTask);
        pushModule.disconnect();
        break;
      case Msg.Business.BS_WS_PING:
        pushModule.sendPing();
        break;
      case Msg.Call.CA_CALL_STATE_CHANGED:
        pushModule.updateCallState(msg);
        break;
      case Msg.Business.BS_WS_RE_CONNECT:
        // disconnect clears connected and connecting first, so the following tryConnect is not
        // rejected as a duplicate attempt.
        pushModule.disconnect();
        pushModule.tryConnect();
        break;
      // The cases BS_ECHO, WS_SIGNALING and WS_IM send obj's text with request codes 0, 1 and
      // 122 respectively.
      case Msg.Business.BS_ECHO:
        final int requestCode = 0;
        String content = (String) msg.obj;
        pushModule.socketClient.sendMessage(requestCode, content);
        break;
      case Msg.Push.WS_SIGNALING:
        final int requestCode2 = 1;
        String content2 = (String) msg.obj;
        pushModule.socketClient.sendMessage(requestCode2, content2);
        break;
      case Msg.Push.WS_IM:
        final int requestCode22 = 122;
        String content22 = (String) msg.obj;
        pushModule.socketClient.sendMessage(requestCode22, content22);
        break;

      case Msg.Business.BS_WS_ACK:
        // ACK and REGISTER both read their text from the UNIQUE_KEY bundle entry and send it with
        // request code 3.
        String ack = msg.getData().getString(PushConstants.UNIQUE_KEY);
        PushModule.LOG.info("ack: " + ack);
        pushModule.socketClient.sendMessage(3, ack);
        break;
      // BS_WS_REGISTER is a command what code, unrelated to close code 4003 in
      // SocketMessageHandler.
      case Msg.Business.BS_WS_REGISTER:
        String infos = msg.getData().getString(PushConstants.UNIQUE_KEY);
        PushModule.LOG.info("pushmodule hanle BS_WS_REGISTER, versionInfos = " + infos);
        pushModule.socketClient.sendMessage(3, infos);
        break;
    }
    // Returning false lets Handler go on to its own handleMessage, which does nothing for a plain
    // Handler.
    return false;
  }
}
