/*
 * Keeps one websocket connection to the push server and reports its state to other modules.
 * Container messages go through onMessage to moduleHandler (ModuleMessageHandler), socket
 * callbacks are posted as WS_ACTIVE, WS_INACTIVE and WS_MSG to socketHandler
 * (SocketMessageHandler), and retries run as reconnectTask on mainHandler; all share the started,
 * hasNetwork, connecting, connected and retryCount fields. A Timer checks for a ping every 30 s,
 * and each sent ping arms a 25 s pong timer. setContainer must be called, as registerModule does,
 * before anything is sent or broadcast.
 */
package vulture.module.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.log.L;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valvirex.shared.Msg;
import com.valvirex.shared.call.CallState;
import com.valvirex.websocket.WebSocketClient;
import com.valvirex.websocket.WebSocketListener;
import com.obvovik.cdr.CallRecordReport;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.URI;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import vulture.module.api.Module;
import vulture.module.api.ModuleContainer;
import vulture.module.api.ModuleTag;

public class PushModule implements Module, WebSocketListener {
  final static Logger LOG = Logger.getLogger("PushModule");
  private final static Logger WEBSOCKET_LOGGER = Logger.getLogger("WEBSOCKET_LOG");
  /**
   * Set by BS_START_PUSH and cleared by BS_STOP_PUSH or by close codes 4001 and 4003; tryConnect
   * does nothing while it is false.
   */
  boolean started;
  URI serverUri;
  /**
   * Set by the network change handlers; while false, tryConnect returns early and no reconnect is
   * scheduled.
   */
  boolean hasNetwork;
  WebSocketClient socketClient;
  Runnable reconnectTask;
  private CallState callState = CallState.CALL_STATE_IDLE;

  private TimerTask pingTask = new PingTimerTask(this);
  private Timer pingTimer = new Timer();

  private Timer pongTimer = new Timer();
  private TimerTask pongTimeoutTask;
  private int pingIntervalMs = 30 * 1000;
  private long lastPingTime = 0;
  private int pongTimeoutMs = 25 * 1000;
  /**
   * Starts true and is cleared only by a pong arriving within pongTimeoutMs of the last ping.
   */
  boolean awaitingPong = true;

  AtomicBoolean connected = new AtomicBoolean(false);
  /**
   * Set when the network comes up and cleared on a successful connect, so only a first retry
   * before any connect succeeds uses the 2 s delay.
   */
  AtomicBoolean networkActive = new AtomicBoolean(false);
  boolean connecting = false;
  /**
   * Counts failed attempts since the last successful connect; WS_ACTIVE resets it to 0.
   */
  int retryCount = 0;
  private WeakReference<Context> contextRef;
  private Handler moduleHandler;
  private Handler socketHandler;
  Handler mainHandler;
  private ModuleContainer container;
  private PushBackgroundPingTask backgroundPingTask;

  public PushModule(Context context) {
    contextRef = new WeakReference<>(context);
    // Handlers made without a Looper argument bind to the constructing thread's Looper, so the
    // module must be built on a thread that has one.
    moduleHandler = new Handler(new ModuleMessageHandler(this));
    socketHandler = new Handler(new SocketMessageHandler(this));
    mainHandler = new Handler();
    socketClient = new WebSocketClient();

    socketClient.addListener(this);

    reconnectTask = new ReconnectTask(this);
    // First ping check after 10 s, then every 30 s; PingTimerTask posts BS_WS_PING only while the
    // app is in the foreground.
    pingTimer.schedule(pingTask, 10000, pingIntervalMs);

    backgroundPingTask = new PushBackgroundPingTask(this);

  }


  /**
   * Maps the failure count to a wait in ms: 1 gives 2000 if the network just came up, else 10000;
   * 2 gives 20000; 3 gives 60000; any other value, including 0 after reconnectWebSocket's -1 is
   * incremented, gives 120000.
   */
  final long getReconnectDelay(int retryCount) {
    long delay = 0 * 1000;
    switch (retryCount) {
      case 1:
        delay = networkActive.get() ? 2 * 1000 : 10 * 1000;
        break;

      case 2:
        delay = 20 * 1000;
        break;

      case 3:
        delay = 60 * 1000;
        break;

      default:
        delay = 2 * 60 * 1000;
        break;
    }

    return delay;
  }

  final void onNetworkInactive() {
    LOG.info("onNetworkInactive");
    hasNetwork = false;
    disconnect();
  }


  /**
   * purge removes the cancelled task from the timer queue; any exception is printed and not
   * rethrown.
   */
  private void cancelPongTimeout() {
    if (pongTimeoutTask != null) {
      try {
        pongTimeoutTask.cancel();
        pongTimer.purge();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  final void onNetworkActive() {
    LOG.info("onNetworkActive");
    hasNetwork = true;
    networkActive.set(true);
    tryConnect();
  }


  final void tryConnect() {
    Log.i("back_front_auto_watch", "connect_start: " + System.currentTimeMillis());
    WEBSOCKET_LOGGER.info("connect_start");
    // Blocks overlapping connect attempts. connecting is cleared only by the WS_ACTIVE and
    // WS_INACTIVE handlers or disconnect().
    if (isConnected() || connecting) {
      LOG.info("Duplicated tryConnect has been called");
      return;
    }

    // Returning here leaves connecting false, so a later call can still start an attempt.
    if (!started || !hasNetwork) {
      LOG.info(
          "tryConnect is called when startup is " + started + ",  hasNetwork is " + hasNetwork);
      return;
    }
    // Set before connect so a second call during the attempt is rejected by the check above.
    connecting = true;
    LOG.info("LBS: PushModle: tryConnect " + serverUri);
    socketClient.connect(new WebSocketWriter(), serverUri, null);
  }

  final void disconnect() {
    LOG.info("disconnect:" + isConnected() + "," + connecting);
    WEBSOCKET_LOGGER.info("active_disconnect");
    if (!isConnected() && !connecting) {
      LOG.info("disconnect has been called when I am in DISCONNECTED");
      return;
    }
    // State is cleared and WS_INACTIVE is broadcast before close(). The WS_INACTIVE later posted
    // by onClosed then finds DISCONNECTED, is broadcast again, and schedules no reconnect.
    connected.set(false);
    connecting = false;
    Message message = Message.obtain();
    message.what = Msg.Push.WS_INACTIVE;
    broadcast(message);
    socketClient.close();
  }

  final void broadcast(Message message) {
    container.broadcastMessage(getModuleTag(), message);
  }

  final boolean isAppInForeground() {
    String packageName = contextRef.get().getPackageName();

    ActivityManager am = (ActivityManager) contextRef.get().getSystemService(Context.ACTIVITY_SERVICE);
    // Only the topmost task is fetched; the app counts as foreground when that task's top activity
    // is in this package, and a null or empty list counts as background.
    List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
    if (runningTasks != null && runningTasks.size() > 0) {
      // Get information about the package name of the topmost Activity.
      ComponentName topActivityInfo = runningTasks.get(0).topActivity;
      String topActivityName = topActivityInfo.getPackageName();
      if (topActivityName.equals(packageName))
        return true;
      else
        return false;
    } else {
      L.i("checkrunning - failed to get  runningTaskInfo");
      return false;
    }
  }

  final void updateCallState(Message message) {
    // Reads the CallState stored under the "state" key of the message's Bundle.
    CallState callState = (CallState) message.getData().getSerializable("state");
    this.callState = callState;
  }

  final synchronized void sendPing() {
    if (!connected.get()) {
      LOG.info("client cancel send ping, because webSocket not active.");
      return;
    }
    // Recorded before sending so onPong can compare the reply time against pongTimeoutMs.
    lastPingTime = System.currentTimeMillis();
    LOG.info("client ready to send ping.");
    socketClient.sendPing();
    awaitingPong = true;
    // A new timeout task replaces the field each call, so cancelPongTimeout can cancel only the
    // most recent one.
    pongTimeoutTask = new KeepAliveTask(this);
    pongTimer.schedule(pongTimeoutTask, pongTimeoutMs);
  }

  public boolean isConnected() {
    return connected.get();
  }


  protected void sendToModule(ModuleTag moduleTag, Message message) {
    container.sendMessage(getModuleTag(), moduleTag, message);
  }

  @Override
  public void destroy() {
    if (backgroundPingTask != null) {
      backgroundPingTask.release();
    }
    // Cancelled Timers reject new schedules with IllegalStateException, so this module cannot ping
    // again after destroy.
    moduleHandler.removeMessages(Msg.Business.BS_WS_PING);
    pingTimer.cancel();
    pongTimer.cancel();
  }

  public void setServerUri(String uri) {
    // URI.create throws IllegalArgumentException for malformed text.
    this.serverUri = URI.create(uri);
  }

  @Override
  public void onAddressResolved(InetAddress address) {
    LOG.info("onConnect address = " + address);
    WEBSOCKET_LOGGER.info("onConnect");
    Log.i("back_front_auto_watch", "connect_finish: " + System.currentTimeMillis());
    Message message = Message.obtain();
    message.what = Msg.Push.WS_ACTIVE;
    message.getData().putString("localAddress", address.getHostAddress());
    // Posted to socketHandler so SocketMessageHandler applies the connect on its Looper; the local
    // address travels under the "localAddress" bundle key.
    socketHandler.sendMessage(message);
    CallRecordReport.CALL_PROPERTY.websocketConnected = System.currentTimeMillis();
  }

  @Override
  public ModuleTag getModuleTag() {
    return ModuleTag.PUSH_MODULE;
  }

  @Override
  public void onTextMessage(String message) {

  }


  @Override
  public synchronized void onClosed(int code, String message) {
    LOG.info("onDisconnect code = " + code + " , message = " + message);
    cancelPongTimeout();
    Message msg = Message.obtain();
    msg.what = Msg.Push.WS_INACTIVE;
    msg.obj = message;
    // The close code goes in arg2 and the reason in obj; SocketMessageHandler picks its retry
    // behaviour by switching on arg2.
    msg.arg2 = code;
    socketHandler.sendMessage(msg);
  }


  @Override
  public void onError(int code, String message) {
    LOG.info("onError code = " + code + " , message = " + message);
    WEBSOCKET_LOGGER.info("onError code = " + code + " , message = " + message);
  }

  @Override
  public void onMessage2(int category, String message) {
    // Category goes in arg1 and text in obj for the WS_MSG handler.
    Message msg = Message.obtain();
    msg.what = Msg.Push.WS_MSG;
    msg.obj = message;
    msg.arg1 = category;
    socketHandler.sendMessage(msg);
  }


  @Override
  public void onPong() {
    LOG.info("client pong received.");
    long currentTime = System.currentTimeMillis();
    // 超时后才收到的 pong 不清除等待标记
    if (!(currentTime - lastPingTime > pongTimeoutMs)) {
      awaitingPong = false;
    }
  }


  public void reconnectWebSocket() {
    boolean isconnected = isConnected();
    LOG.info("reConnectWebSocket: " + isconnected + ", " + connecting);
    // Drops the old pong timer and sends a fresh ping; sendPing itself returns early when not
    // connected.
    cancelPongTimeout();
    sendPing();
    // Resets the backoff count. The reconnect itself goes through BS_WS_RE_CONNECT on
    // moduleHandler, so disconnect and connect run on that thread.
    retryCount = -1;
    if (!isconnected && !connecting) {
      mainHandler.removeCallbacks(reconnectTask);
      Message message = Message.obtain();
      message.what = Msg.Business.BS_WS_RE_CONNECT;
      sendToModule(ModuleTag.PUSH_MODULE, message);
    }
  }

  @Override
  public void onMessage(ModuleTag formTag, Message message) {
    // Queued on moduleHandler, so ModuleMessageHandler runs on that handler's thread rather than
    // the sender's.
    moduleHandler.sendMessage(message);
  }

  public boolean hasActiveConnection() {
    return isConnected();
  }

  @Override
  public void setContainer(ModuleContainer container) {
    this.container = container;
  }


  public void sendAutotestMessage(String message) {
    LOG.info("autotest send to web server msg: " + message);
    // Sent only with non-null text while connected, using request code 201, the same category
    // SocketMessageHandler routes to ACTIVITY_PROXY_MODULE.
    if (message != null && isConnected()) {
      socketClient.sendMessage(201, message);
    }
  }
}
