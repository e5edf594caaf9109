/*
 * When the slider triggers, records stat events, restarts the RtcStatSdk session, posts an
 * increase stat and reports action 11 to the toolbar callback.
 */
package com.valvirex.vulture.activity.call;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.activity.call.view.SliderRelativeLayout;
import com.hwangjr.rxbus.RxBus;

import vulture.module.call.sdk.stat.RtcStatSdk;

final class GoHomeSlideTriggerListener implements SliderRelativeLayout.OnTriggerListener {
    final Toolbar toolbar;

    GoHomeSlideTriggerListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onTrigger(SliderRelativeLayout sliderRelativeLayout) {
        RtcStatSdk.statWithEvent("GoHomeAndSeeChangeCall", 0);
        // Keep finish then start in this order: the first event falls in the old session and the
        // second in the new one.
        RtcStatSdk.finish();
        RtcStatSdk.start();
        RtcStatSdk.statWithEvent("CallStartFromGoHomeAndSee", 0);
        RxBus.get().post(new StatIncrease("private_slid_to_call_from_landscape_observing"));
        this.toolbar.callback.onUserAction(11, null);
    }
}
