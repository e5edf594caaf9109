package com.valvirex.android;

import com.eldeza.xiaodu.R;

/**
 * Attribute arrays of this library's custom views, read by index (see attrs_valvirex_android.xml).
 */
public final class Styleable {

    public static final int[] PagerIndicator = R.styleable.PagerIndicator;

    private Styleable() {
    }
}
