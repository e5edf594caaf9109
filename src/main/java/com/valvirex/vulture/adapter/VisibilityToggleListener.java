/*
 * Toggles an image on click using the adapter's shared animations. A visible image plays
 * hideAnimation and becomes INVISIBLE. A hidden one plays showAnimation and becomes visible, but
 * only when canShow was true at construction.
 */
package com.valvirex.vulture.adapter;

import android.view.View;
import android.widget.ImageView;

final class VisibilityToggleListener implements View.OnClickListener {

    final MonitorAdapter adapter;
    final ImageView target;
    final boolean canShow;

    VisibilityToggleListener(MonitorAdapter adapter, ImageView target, boolean canShow) {
        this.adapter = adapter;
        this.target = target;
        this.canShow = canShow;
    }

    @Override
    public void onClick(View v) {
        if (target.getVisibility() == View.VISIBLE) {
            target.startAnimation(adapter.hideAnimation);
            target.setVisibility(View.INVISIBLE);
        } else if (canShow) {
            target.startAnimation(adapter.showAnimation);
            target.setVisibility(View.VISIBLE);
        }
    }
}
