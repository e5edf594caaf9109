/*
 * Links this process to the master bridge service inside the same app and joins RxBus, so that
 * messages posted locally under the interprocess_message tag reach every other connected process.
 * start binds the service and creates a Messenger backed by a dedicated handler thread, which
 * hands each incoming message to MessageUtils.dispatchMessage; stop undoes all of this. A
 * ten-second pong watchdog and a 100 ms rebinding loop, both running on retryHandler, reconnect
 * when the master stops answering or disconnects. start must run before the other calls, since it
 * sets the context and messenger they use.
 */
package com.valvirex.prxbus;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.logging.Logger;

/**
 * post 消息一定要切换到其他的线程，比如使用rxbus的默认配置， 默认是在original线程
 * 如果没有onHandlerOuterMessage会堵塞master-bridge线程循环，导致其他的client收不到broadcast
 */
public class SlaveMsgClient {
    private static Logger logger = Logger.getLogger("SlaveMsgClient");
    HandlerThread handlerThread;
    Handler handler;
    Messenger messenger;
    private boolean registered = false;
    IMsgSender masterService;
    private Context context;
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * this object; that thread must have one, such as the main thread.
     */
    private Handler retryHandler = new Handler();
    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            logger.info("retry connecting ... ");
            Intent eintent = new Intent("intent.messagerMaster.SERVICE_START");
            eintent.setPackage(context.getPackageName());
            context.bindService(eintent, connection, Context.BIND_AUTO_CREATE);
            // Reposts itself every 100 ms, so binding is retried until onServiceConnected cancels
            // this task.
            retryHandler.postDelayed(reconnectTask,100);
        }
    };
    private Runnable pongTimeoutTask = new Runnable() {
        @Override
        public void run() {
            logger.info("pong timeout, retry connect");
            if (masterService != null) {
                try {
                    masterService.unregister(messenger);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                context.unbindService(connection);
            }
            // Any queued retry is cleared before one is posted immediately, so only one reconnect
            // chain runs.
            retryHandler.removeCallbacks(reconnectTask);
            retryHandler.post(reconnectTask);
        }
    };
    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            masterService = MsgSenderStub.asInterface(service);
            try {
                // Registering the messenger makes the master relay other clients' messages and its
                // pings to this process.
                masterService.register(messenger);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            retryHandler.removeCallbacks(reconnectTask);
            // Arms the watchdog that onPong keeps pushing back; if no pong ever arrives, the
            // client reconnects after ten seconds.
            retryHandler.postDelayed(pongTimeoutTask, 10 * 1000);
            logger.info("onServiceConnected ");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logger.info("onServiceDisconnected");
            // Clearing it stops onHandlerOuterMessage from forwarding until a reconnect succeeds.
            masterService = null;
            retryHandler.postDelayed(reconnectTask,100);
        }
    };

    public void start(Context context) {
        synchronized (SlaveMsgClient.class) {
            // The class lock plus this flag make repeated start calls do nothing until stop runs.
            if (!registered) {
                this.context = context;
                RxBus.get().register(this);
                //接收master的消息切换到子线程处理
                handlerThread = new HandlerThread("SLAVE_MSG_CLIENT");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (BusConfig.debug) logger.info("receive message ");
                        MessageUtils.dispatchMessage(msg);
                    }
                };
                // The messenger must exist before binding, because onServiceConnected registers it
                // with the master.
                messenger = new Messenger(handler);

                Intent eintent = new Intent("intent.messagerMaster.SERVICE_START");
                eintent.setPackage(context.getPackageName());
                context.bindService(eintent, connection, Context.BIND_AUTO_CREATE);
                registered = true;
            }
        }
    }

    public void stop() {
        synchronized (SlaveMsgClient.class) {
            if (registered) {
                RxBus.get().unregister(this);
                if (masterService != null) {
                    try {
                        masterService.unregister(messenger);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                context.unbindService(connection);
                retryHandler.removeCallbacks(pongTimeoutTask);
                retryHandler.removeCallbacks(reconnectTask);
                masterService = null;
                // Quitting ends delivery of master messages; a later start builds a new thread and
                // messenger.
                handlerThread.quit();
                registered = false;
            }
        }
    }

    /**
     * 进程内组件发送的消息先在本进程分发，再转发给master
     *
     * @param message 消息
     */
    @Subscribe(tags = {@Tag("interprocess_message")}, thread = EventThread.COMPUTATION)
    public void onHandlerOuterMessage(Message message) {
        // Local subscribers get the message first; since the master skips the sending messenger,
        // this process does not receive it twice.
        MessageUtils.dispatchMessage(message);
        //如果没有connect到master，就会消息丢失
        if (masterService != null) {
            try {
                masterService.send(messenger, message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(tags = {@Tag("pong")}, thread = EventThread.COMPUTATION)
    public void onPong(Long obj) {
        if (BusConfig.debug)logger.info("onPong ");
        retryHandler.removeCallbacks(pongTimeoutTask);
        // With pings every five seconds, each pong resets the timer to ten seconds from now; for
        // example, a last pong at 40 s leads to a reconnect at 50 s.
        retryHandler.postDelayed(pongTimeoutTask, 10 * 1000);
    }

}
