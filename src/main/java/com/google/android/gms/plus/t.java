package com.google.android.gms.plus;

import android.graphics.drawable.Drawable;

/**
 * A source of the +1 button background; PlusOneDummyView takes the first usable one.
 */
interface t {
    boolean a();

    Drawable b(int size);
}
