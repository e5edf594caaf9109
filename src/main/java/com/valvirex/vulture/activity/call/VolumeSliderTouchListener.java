/*
 * Drags the ring-volume slider vertically inside the toolbar's controlParent and reports the
 * result. A press stores the raw Y in ringTouchState. Each move shifts the slider's top margin by
 * the change since the last event, clamps it to the bar, and redraws the volume from
 * getRingVolumeFraction. Release or cancel sends the final fraction to the callback as action 205,
 * under the key "volume", after posting a statistic tagged by observer mode.
 */
package com.valvirex.vulture.activity.call;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;

final class VolumeSliderTouchListener implements View.OnTouchListener {
    final Toolbar toolbar;

    VolumeSliderTouchListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                {
                    // ringTouchState holds the last raw Y, so each move applies only the step
                    // since the previous event.
                    toolbar.ringTouchState = (int) event.getRawY();
                    break;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                {
                    float volume = toolbar.getRingVolumeFraction();
                    // Passes false, as moves do; only the delayed redraw after a bell tap passes
                    // true.
                    toolbar.updateRingVolume(volume, false);
                    toolbar.updateBuzzerVolumeIcon(volume);
                    Bundle bundle = new Bundle();
                    bundle.putFloat("volume", volume);
                    RxBus.get()
                            .post(new StatIncrease(CallSourceType.OBSERVER.equals(toolbar.layoutStatus) ? "observing_change_volume"
                            : "talking_change_volume"));
                    toolbar.callback.onUserAction(205, bundle);
                    break;
                }
            case MotionEvent.ACTION_MOVE:
                {
                    // For example, a stored Y of 300 and a move to 320 add 20 to topMargin.
                    int deltaY = (int) event.getRawY() - toolbar.ringTouchState;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.topMargin = deltaY + layoutParams.topMargin;
                    // keep the slider inside the volume bar
                    if (layoutParams.topMargin < 0) {
                        layoutParams.topMargin = 0;
                    }
                    // The largest margin is the parent height minus the slider height. With a 400
                    // px bar and a 40 px slider, a margin of 380 is clamped to 360.
                    if (layoutParams.topMargin > toolbar.controlParent.getHeight() - view.getHeight()) {
                        layoutParams.topMargin = toolbar.controlParent.getHeight() - view.getHeight();
                    }
                    view.setLayoutParams(layoutParams);
                    // The current Y is stored after the clamp, so a drag past either end does not
                    // build up a hidden offset.
                    toolbar.ringTouchState = (int) event.getRawY();
                    toolbar.updateRingVolume(toolbar.getRingVolumeFraction(), false);
                    toolbar.updateBuzzerVolumeIcon(toolbar.getRingVolumeFraction());
                    toolbar.invalidate();
                    toolbar.requestLayout();
                    break;
                }
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after this listener.
        return false;
    }
}
