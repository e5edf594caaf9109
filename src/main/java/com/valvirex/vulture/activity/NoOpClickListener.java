/*
 * Click listener whose onClick does nothing, so clicks on the view it is attached to have no
 * effect.
 */
package com.valvirex.vulture.activity;

import android.view.View;

/**
 * 无操作点击监听
 */
final class NoOpClickListener implements View.OnClickListener {

    final Main2Activity activity;

    NoOpClickListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
