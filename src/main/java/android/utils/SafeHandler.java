package android.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its owner weakly and passes it to every message. Messages that arrive after
 * the owner is gone are dropped.
 */
public abstract class SafeHandler<T> extends Handler {

    private final WeakReference<T> reference;

    public SafeHandler(T reference) {
        this.reference = new WeakReference<T>(reference);
    }

    @Override
    public final void handleMessage(Message msg) {
        T owner = reference.get();
        if (owner != null) {
            handleMessage(owner, msg);
        }
    }

    public abstract void handleMessage(T reference, Message msg);
}
