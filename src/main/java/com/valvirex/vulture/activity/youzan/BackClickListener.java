/*
 * Click handler that closes the mall activity it holds by calling finish on it, whatever view was
 * clicked.
 */
package com.valvirex.vulture.activity.youzan;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final YouzanMallActivity activity;

    BackClickListener(YouzanMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
