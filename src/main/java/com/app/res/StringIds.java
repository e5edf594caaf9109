package com.app.res;

import com.eldeza.xiaodu.R;

/**
 * String resources read by code that sits below the app's packages.
 */
public final class StringIds {
    public static final int zip_success = R.string.zip_success;

    private StringIds() {
    }
}
