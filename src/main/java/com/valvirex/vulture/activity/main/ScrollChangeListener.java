/*
 * Pauses the owner's video preview once the vertical scroll offset passes the preview's height,
 * and marks it displayed again on scrolling back. The owner's visibleFlag makes each change fire
 * once. Example: with a preview 300 high, t = 350 pauses it and a later t = 200 redisplays it.
 */
package com.valvirex.vulture.activity.main;

import com.valvirex.vulture.view.ScrollListener;

final class ScrollChangeListener implements ScrollListener {

    final FamilyPageFragment owner;

    ScrollChangeListener(FamilyPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (t > owner.videoPreView.getHeight()) {
            if (owner.visibleFlag) {
                owner.videoPreView.pausePreview();
                owner.visibleFlag = false;
            }
        } else {
            if (!owner.visibleFlag) {
                owner.videoPreView.setDisplayed(true);
                owner.visibleFlag = true;
            }
        }
    }

}
