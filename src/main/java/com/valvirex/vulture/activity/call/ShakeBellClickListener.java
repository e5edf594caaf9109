/*
 * Click listener that posts the observing or talking shake-bell stat, chosen by whether
 * layoutStatus equals CallSourceType.OBSERVER, then reports action 17. A null layoutStatus counts
 * as talking.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;

final class ShakeBellClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    ShakeBellClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        RxBus.get().post(new StatIncrease(CallSourceType.OBSERVER.equals(toolbar.layoutStatus) ? "observing_shake_bell" : "talking_shake_bell"));
        this.toolbar.callback.onUserAction(17, null);
    }
}
