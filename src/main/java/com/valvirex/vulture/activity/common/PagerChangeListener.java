/*
 * Keeps the detail screen's current item and checkbox in step with the page shown. Only page
 * selection is handled, and scroll events are ignored.
 */
package com.valvirex.vulture.activity.common;

import android.support.v4.view.ViewPager;

/**
 * Image pager change
 */
final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final ChooseImageDetailActivity activity;

    PagerChangeListener(ChooseImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Out-of-range positions are dropped, so items.get never receives an invalid index here.
        if (position < 0 || position >= activity.items.size()) {
            return;
        }

        // Updating currentItem first means a later checkbox click acts on this page.
        activity.currentItem = activity.items.get(position);
        activity.updateCheckView(activity.items.get(position));
    }

}
