package com.google.android.gms.c;

import android.os.IInterface;

/**
 * An object handed across the map interfaces in a binder; v wraps and unwraps it.
 */
public interface b_2 extends IInterface {
}
