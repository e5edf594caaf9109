/*
 * Supplies a plus-one background that always reports itself usable and returns the drawable at one
 * fixed resource id, whatever size is requested.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.graphics.drawable.Drawable;

class FallbackPlusOneBackground implements t {
    private Context context;

    FallbackPlusOneBackground(Context context) {
        this.context = context;
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public Drawable b(int size) {
        return this.context.getResources().getDrawable(17301508);
    }
}
