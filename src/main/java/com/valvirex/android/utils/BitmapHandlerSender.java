/*
 * Hands bitmaps to a Handler, which passes them to a HandlerMessageCallback bound to this sender.
 * Delivery therefore happens on the handler's thread.
 */
package com.valvirex.android.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

public class BitmapHandlerSender {

    BitmapCallback callback;
    private Handler.Callback handlerCallback;
    private Handler handler;


    private static final int MSG_BITMAP = 1;


    public BitmapHandlerSender(BitmapCallback callback) {
        this.callback = callback;
        handlerCallback = new HandlerMessageCallback(this);
        // Handler(Callback) binds to the constructing thread's Looper, so the sender must be built
        // on a thread that has one.
        handler = new Handler(handlerCallback);
    }


    public void sendBitmap(Bitmap bitmap) {
        Message msg = Message.obtain();
        msg.what = MSG_BITMAP;
        msg.obj = bitmap;
        handler.sendMessage(msg);
    }


}
