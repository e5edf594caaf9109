package com.google.android.gms.c;

import android.os.Binder;
import android.os.IBinder;

/**
 * Wraps an object as a b_2 (b) and gives it back (a).
 */
public final class v extends Binder implements b_2 {
    private final Object a;

    private v(Object object) {
        this.a = object;
    }

    public static b_2 b(Object object) {
        return new v(object);
    }

    /**
     * Gives back the wrapped object; a wrapper not made by b() yields null.
     */
    public static Object a(b_2 wrapper) {
        if (wrapper instanceof v) {
            return ((v) wrapper).a;
        }
        return null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
