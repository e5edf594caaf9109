package com.valvirex.android;

import com.eldeza.xiaodu.R;

/**
 * Attribute arrays of the grid and picker views, read by index (see attrs_valvirex_android.xml).
 */
public final class StyleResources {

    public static final class styleable {
        public static final int[] AutoGridView = R.styleable.AutoGridView;
    }

    public static final class Styleable {
        public static final int[] PickerView = R.styleable.PickerView;
    }

    private StyleResources() {
    }
}
