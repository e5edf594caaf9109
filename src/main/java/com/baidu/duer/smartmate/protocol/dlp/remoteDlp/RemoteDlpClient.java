/*
 * Keeps a long-lived HTTP link to a remote gateway for exchanging messages with a device.
 * connect() polls a server-status endpoint until it reports the device online or the timeout runs
 * out, then opens a recv_to_client request whose multipart body is parsed into incoming messages.
 * Once connected, a main-looper Handler runs a status poll every 5 s, which calls reconnect when
 * offline, and a ping every 30 s. Outgoing messages are POSTed as JSON to send_to_server and their
 * result is judged by the HTTP status. Every callback from OkHttp threads is posted to the Handler
 * as a Message with a code from 0 to 4, so listeners and the connected flag change only on the
 * main thread.
 */
package com.baidu.duer.smartmate.protocol.dlp.remoteDlp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.net.result.ErrorResult;
import com.baidu.duer.net.utils.NetUtil;
import com.baidu.duer.smartmate.DuerApp;
import com.baidu.duer.smartmate.out.oauth.IResponseWithParamCallback;
import com.baidu.duer.smartmate.protocol.dlp.remoteDlp.bean.ServerStatus;
import com.baidu.duer.smartmate.proxy.IConnectionListener;
import com.baidu.duer.smartmate.proxy.IMessageListener;
import com.baidu.duer.smartmate.proxy.SendMessageStatus;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.baidu.duer.smartmate.util.BaiduCookieStore;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.leon.json.JsonUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RemoteDlpClient {
    private OkHttpClient httpClient = null;
    private String accessToken = null;
    private String deviceId = null;
    private String clientId = null;
    private String uuid = null;
    private IConnectionListener connectionListener = null;
    private IMessageListener messageListener = null;
    /**
     * Streaming response of the open recv_to_client call, kept so closeResponse can close it; null
     * until the first receive request gets a response.
     */
    private Response recvResponse = null;
    /**
     * Written only inside the Handler, by the connected, failed and disconnected codes.
     */
    private boolean connected = false;
    /**
     * Start of the current connect attempt; the offline branch of waitServerOnlineListener
     * measures elapsed time from here against timeoutMillis.
     */
    private long waitStartTime;
    private int timeoutMillis;

    /**
     * Drives connect: each offline answer schedules another status check 2 s later until the
     * timeout has passed, and the first online answer opens the receive stream.
     */
    private IServerStatusListener waitServerOnlineListener = new IServerStatusListener() {
        @Override
        public void onServerOnline() {
            requestRecvToClient();
        }

        @Override
        public void onServerOffline() {
            // With timeoutMillis 10000, checks run about every 2 s plus request time; the first
            // offline answer at or after 10000 ms since connect reports failure instead of
            // retrying.
            boolean timeout = System.currentTimeMillis() - waitStartTime >= timeoutMillis;
            if (!timeout) {
                handler.postDelayed(waitServerOnlineRetry, 2000);
            } else {
                ConsoleLogger.printInfo(RemoteDlpClient.class, "waitServerOnlineListener timeout:" + timeoutMillis);
                notifyConnectionFailed(connectionListener);
            }
        }
    };

    /**
     * Held in a field so the disconnected case can remove a pending retry from the Handler.
     */
    private Runnable waitServerOnlineRetry = new Runnable() {
        @Override
        public void run() {
            ConsoleLogger.printInfo(RemoteDlpClient.class, "waitServerOnlineListener retry");
            checkServerStatus(waitServerOnlineListener);
        }
    };

    /**
     * Runs only after a connect succeeds; each run checks status, and an offline answer or any
     * request error calls reconnect, whose disconnect message stops this poller.
     */
    private Runnable serverStatusPoller = new Runnable() {
        @Override
        public void run() {
            checkServerStatus(new IServerStatusListener() {
                @Override
                public void onServerOnline() {
                }

                @Override
                public void onServerOffline() {
                    reconnect();
                }
            });
            // Re-posted before the check's answer arrives, so polling continues until
            // stopServerStatusPolling removes the pending run.
            handler.postDelayed(this, 5000);
        }
    };

    /**
     * Pings every 30 s while connected; ping results are only logged and never change connection
     * state.
     */
    private Runnable pingTask = new Runnable() {
        @Override
        public void run() {
            pingServer();
            handler.postDelayed(this, 30000);
        }
    };

    /**
     * Bound to the main looper, so listener calls and changes to connected happen on the main
     * thread whatever thread posted them; codes are 0 connected, 1 failed, 2 disconnected, 3
     * incoming message, 4 send status.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    connected = true;
                    // msg.obj carries the listener passed to the notify method, which may be null,
                    // hence the check.
                    IConnectionListener connectionListener = (IConnectionListener) msg.obj;
                    if (connectionListener != null) {
                        connectionListener.onConnected();
                    }
                    // Polling and ping start only after a successful connect, and both the failed
                    // and disconnected codes stop them.
                    startServerStatusPolling();
                    startPing();
                    break;
                case 1:
                    connected = false;
                    connectionListener = (IConnectionListener) msg.obj;
                    if (connectionListener != null) {
                        connectionListener.onConnectionFailed();
                    }
                    stopServerStatusPolling();
                    stopPing();
                    break;
                case 2:
                    connected = false;
                    connectionListener = (IConnectionListener) msg.obj;
                    if (connectionListener != null) {
                        connectionListener.onDisconnected();
                    }
                    stopServerStatusPolling();
                    stopPing();
                    // Only the disconnect path also cancels a pending connect retry, so a
                    // disconnect during the wait stops further status checks.
                    handler.removeCallbacks(waitServerOnlineRetry);
                    break;
                case 3:
                    IMessageListener messageListener = (IMessageListener) msg.obj;
                    // The text travels in the Bundle under ON_MESSAGE, as written by
                    // notifyMessage.
                    String message = msg.getData().getString("ON_MESSAGE");
                    if (messageListener != null) {
                        messageListener.onMessage(message);
                    }
                    break;
                case 4:
                    ISendMessageHandler sendMessageHandler = (ISendMessageHandler) msg.obj;
                    if (sendMessageHandler != null) {
                        // Status and the original message text come from the Bundle that
                        // notifySendStatus fills.
                        sendMessageHandler.onStatus((SendMessageStatus) msg.getData().getSerializable("SEND_STATUS"), msg.getData().getString("SEND_MESSAGE"));
                    }
                    break;
            }
        }
    };

    /**
     * Stores credentials and builds the HTTP client; no request is made until connect. cookieSave
     * picks a CookieJarImpl cookie store, otherwise cookies are dropped.
     */
    public RemoteDlpClient(String accessToken, String clientId, String deviceId, String uuid, int timeoutMillis, boolean cookieSave, IConnectionListener connectionListener) {
        this.accessToken = accessToken;
        this.clientId = clientId;
        this.deviceId = deviceId;
        this.uuid = uuid;
        this.timeoutMillis = timeoutMillis;
        this.connectionListener = connectionListener;
        // All three timeouts are 24*60*60*1000 = 86,400,000 ms (one day), so the open receive
        // stream is not cut by a read timeout; retryOnConnectionFailure(false) keeps OkHttp from
        // resending a failed request on its own.
        OkHttpClient.Builder b = new OkHttpClient.Builder().cookieJar(
                cookieSave ? new CookieJarImpl(new BaiduCookieStore()) : CookieJar.NO_COOKIES)
                .retryOnConnectionFailure(false)
                .connectTimeout(24 * 60 * 60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(24 * 60 * 60 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(24 * 60 * 60 * 1000, TimeUnit.MILLISECONDS);
        httpClient = b.build();
    }

    /**
     * The deviceId parameter is not read; messageListener is read from the field each time a
     * message arrives, so a listener set after connecting still gets messages.
     */
    private MultipartParser.IMultipartParserListener createParserListener(String deviceId, IConnectionListener connectionListener) {
        return new MultipartParser.IMultipartParserListener() {
            @Override
            public void onClose() {
                ConsoleLogger.printDebugInfo(RemoteDlpClient.class, "onClose");
                // End of the parsed stream is reported as a disconnect, which stops polling and
                // ping.
                notifyDisconnected(connectionListener);
            }

            @Override
            public void onMessage(String message) {
                ConsoleLogger.printInfo(RemoteDlpClient.class, "recvToClient: " + message);
                notifyMessage(message, messageListener);
            }
        };
    }

    /**
     * Records the start time before the first status check, so each call restarts the timeout
     * window.
     */
    public void connect() {
        waitStartTime = System.currentTimeMillis();
        checkServerStatus(waitServerOnlineListener);
    }

    /**
     * A null response or false device status counts as offline, as does any request or parse
     * error, so every failure feeds the same retry or reconnect path.
     */
    private void checkServerStatus(final IServerStatusListener listener) {
        requestServerStatus(new IResponseWithParamCallback<ServerStatus>() {
            @Override
            public void onSuccess(ServerStatus response) {
                if (response != null && response.getDeviceStatus()) {
                    listener.onServerOnline();
                } else {
                    listener.onServerOffline();
                }
            }

            @Override
            public void onError(long errorCode, final String body) {
                listener.onServerOffline();
            }
        });
    }

    /**
     * Does nothing when the callback is null; the callback runs on an OkHttp thread, not the main
     * thread.
     */
    public void requestServerStatus(final IResponseWithParamCallback<ServerStatus> responseCallback) {
        if (responseCallback != null) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://h2-gateway.example/dlp/controller/server_status");
            // Auth mode is read from the app instance on each request: either the client_id header
            // or a bearer token, never both.
            if (DuerApp.getInstance().isClientIdAuth()) {
                requestBuilder.addHeader("client_id", clientId);
            } else {
                requestBuilder.addHeader("authorization", "Bearer " + accessToken);
            }
            requestBuilder.addHeader("dueros-device-id", deviceId);
            requestBuilder.addHeader("uuid", uuid);
            // A fresh id per request, the device id, an underscore and the current millis, e.g.
            // dev1_123456.
            requestBuilder.addHeader("saiyalogid", createSaiyaLogId());
            Request request = requestBuilder.build();
            ConsoleLogger.printInfo(RemoteDlpClient.class, "ServerStatus Request: " + request.url().toString());
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ErrorResult errorResult = NetUtil.getErrorCodeAndMsg(e);
                    if (responseCallback != null) {
                        responseCallback.onError(errorResult.getCode(), errorResult.getMsg());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body and closes it, so no separate close is needed.
                    String body = response.body().string();
                    ConsoleLogger.printInfo(RemoteDlpClient.class, "ServerStatus Response: " + body);
                    try {
                        // A body that fails to parse goes to onError as TYPE_PASE_ERROR, which
                        // checkServerStatus treats as offline.
                        ServerStatus result = new JsonUtils().fromJson(body, ServerStatus.class);
                        if (responseCallback != null) {
                            responseCallback.onSuccess(result);
                        }
                    } catch (Exception e) {
                        ConsoleLogger.printException(RemoteDlpClient.class, body, e);
                        if (responseCallback != null) {
                            responseCallback.onError(ErrorResult.TYPE_PASE_ERROR.getCode(), ErrorResult.TYPE_PASE_ERROR.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the long-lived receive stream; any HTTP response, whatever its status code, is treated
     * as connected.
     */
    private void requestRecvToClient() {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://h2-gateway.example/dlp/proxy/recv_to_client");
        if (DuerApp.getInstance().isClientIdAuth()) {
            requestBuilder.addHeader("client_id", clientId);
        } else {
            requestBuilder.addHeader("authorization", "Bearer " + accessToken);
        }
        requestBuilder.addHeader("dueros-device-id", deviceId);
        requestBuilder.addHeader("uuid", uuid);
        requestBuilder.addHeader("saiyalogid", createSaiyaLogId());
        Request request = requestBuilder.build();
        ConsoleLogger.printInfo(RemoteDlpClient.class, "recvToClient Request: " + request.url().toString());
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure ends the connect attempt; no further retry is scheduled.
                notifyConnectionFailed(connectionListener);
                ConsoleLogger.printDebugInfo(RemoteDlpClient.class, "recvToClient onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Stored before parsing begins so closeResponse can close this response from
                // another thread.
                recvResponse = response;
                notifyConnected(connectionListener);
                ConsoleLogger.printInfo(RemoteDlpClient.class, "recvToClient onResponse: code=" + response.code() + " message=" + response.message());
                // Parsing runs on this OkHttp callback thread, and the parser listener routes
                // messages and stream close to the Handler.
                MultipartParser multipartParser = new MultipartParser(createParserListener(deviceId, connectionListener));
                multipartParser.parse(response.body().byteStream(), MultipartParser.getBoundary(response), 0);
            }
        });
    }

    /**
     * Same auth and id headers as the other requests; failures are ignored and responses only
     * logged.
     */
    private void pingServer() {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://h2-gateway.example/dlp/controller/ping");
        if (DuerApp.getInstance().isClientIdAuth()) {
            requestBuilder.addHeader("client_id", clientId);
        } else {
            requestBuilder.addHeader("authorization", "Bearer " + accessToken);
        }
        requestBuilder.addHeader("dueros-device-id", deviceId);
        requestBuilder.addHeader("uuid", uuid);
        requestBuilder.addHeader("saiyalogid", createSaiyaLogId());
        Request request = requestBuilder.build();
        ConsoleLogger.printInfo(RemoteDlpClient.class, "ping Request: " + request.url().toString());
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body as a string also closes the response.
                String body = response.body().string();
                ConsoleLogger.printInfo(RemoteDlpClient.class, "ping onResponse: code=" + response.code() + " body=" + body);
            }
        });
    }

    /**
     * post runs the first poll at once; the poller then re-posts itself every 5 s.
     */
    private void startServerStatusPolling() {
        handler.post(serverStatusPoller);
    }

    /**
     * Drops only a pending run; a status request already in flight can still call reconnect when
     * it answers.
     */
    private void stopServerStatusPolling() {
        handler.removeCallbacks(serverStatusPoller);
    }

    private void startPing() {
        handler.post(pingTask);
    }

    private void stopPing() {
        handler.removeCallbacks(pingTask);
    }

    /**
     * The notify methods only post to the Handler, so they may be called from any thread.
     */
    private void notifyConnected(IConnectionListener connectionListener) {
        Message msg = handler.obtainMessage(0);
        msg.obj = connectionListener;
        handler.sendMessage(msg);
    }

    private void notifyMessage(String message, IMessageListener messageListener) {
        Message msg = handler.obtainMessage(3);
        msg.obj = messageListener;
        Bundle bundle = new Bundle();
        bundle.putString("ON_MESSAGE", message);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }


    private void notifyConnectionFailed(IConnectionListener connectionListener) {
        Message msg = handler.obtainMessage(1);
        msg.obj = connectionListener;
        handler.sendMessage(msg);
    }

    private void notifyDisconnected(IConnectionListener connectionListener) {
        Message msg = handler.obtainMessage(2);
        msg.obj = connectionListener;
        handler.sendMessage(msg);
    }

    /**
     * Read on every incoming message, so it can be set or replaced at any time.
     */
    public void setMessageListener(IMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * 发送消息给服务端
     */
    public void sendToServer(final String message, ISendMessageHandler sendMessageHandler) {
        doSendToServer(message, sendMessageHandler);
    }

    /**
     * 关闭资源，通知连接断开
     */
    public void reconnect() {
        // Closes the stream, then posts a disconnect that stops polling and ping; nothing here
        // opens a new stream, so connect must be called again.
        closeResponse();
        notifyDisconnected(connectionListener);
    }

    private String createSaiyaLogId() {
        return deviceId + "_" + System.currentTimeMillis();
    }

    /**
     * 手动断开与服务器的连接
     */
    public void closeResponse() {
        // Errors from close are swallowed, and recvResponse keeps its reference after closing.
        try {
            if (recvResponse != null) {
                recvResponse.close();
            }
        } catch (Exception e) {
        }
    }

    public boolean isConnected() {
        // Reflects the last connect-state message handled on the main thread, so it can lag behind
        // OkHttp callbacks still queued.
        return connected;
    }

    private void notifySendStatus(SendMessageStatus sendStatus, String message, ISendMessageHandler messageHandler) {
        Message msg = handler.obtainMessage(4);
        msg.obj = messageHandler;
        Bundle bundle = new Bundle();
        bundle.putSerializable("SEND_STATUS", sendStatus);
        bundle.putString("SEND_MESSAGE", message);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public void doSendToServer(final String message, ISendMessageHandler messageHandler) {
        // The message string is sent as the raw JSON request body.
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), message);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://h2-gateway.example/dlp/controller/send_to_server");
        if (DuerApp.getInstance().isClientIdAuth()) {
            requestBuilder.addHeader("client_id", clientId);
        } else {
            requestBuilder.addHeader("authorization", "Bearer " + accessToken);
        }
        requestBuilder.addHeader("dueros-device-id", deviceId);
        requestBuilder.addHeader("uuid", uuid);
        requestBuilder.addHeader("saiyalogid", createSaiyaLogId());
        requestBuilder.post(body);
        Request request = requestBuilder.build();
        ConsoleLogger.printInfo(RemoteDlpClient.class, "sendToServer: " + request.url().toString() + message);
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ConsoleLogger.printErrorInfo(RemoteDlpClient.class, "sendToServer: " + e.getMessage());
                // A transport failure is reported as UNKNOWN along with the original message text.
                notifySendStatus(SendMessageStatus.UNKNOWN, message, messageHandler);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ConsoleLogger.printDebugInfo(RemoteDlpClient.class, "sendToServer: " + response.toString());
                // The status code was already received, so closing first still leaves code()
                // readable; the body is never read.
                response.close();
                // Only 204 No Content counts as SUCCESS; any other status, including 200, is
                // reported as UNKNOWN.
                if (response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                    notifySendStatus(SendMessageStatus.UNKNOWN, message, messageHandler);
                } else {
                    notifySendStatus(SendMessageStatus.SUCCESS, message, messageHandler);
                }
            }
        });
    }

    /**
     * checkServerStatus calls exactly one of these per check: online, or offline for any error or
     * false status.
     */
    public interface IServerStatusListener {
        void onServerOnline();

        void onServerOffline();
    }

}
