package com.valvirex.android.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Hands a bitmap sent through BitmapHandlerSender to its callback on the handler's thread.
 */
final class HandlerMessageCallback implements Handler.Callback {

    final BitmapHandlerSender owner;

    HandlerMessageCallback(BitmapHandlerSender owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!(msg.obj instanceof Bitmap)) {
            return false;
        }
        if (owner.callback != null) {
            owner.callback.onBitmapLoaded((Bitmap) msg.obj);
        }
        return true;
    }
}
