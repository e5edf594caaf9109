package com.valvirex.vulture.view.indexbar;

import android.view.View;

/**
 * Shows the touched tag in the bar's tip view and scrolls the list to the first entry with that
 * tag; hides the tip when the finger leaves.
 */
final class DefaultIndexListener implements OnIndexChangeListener {
    final IndexBar bar;

    DefaultIndexListener(IndexBar bar) {
        this.bar = bar;
    }

    @Override
    public void onIndexSelected(int index, String tag) {
        if (bar.tipView != null) {
            bar.tipView.setVisibility(View.VISIBLE);
            bar.tipView.setText(tag);
        }
        int position = bar.findPosition(tag);
        if (position != -1 && bar.layoutManager != null) {
            bar.layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onTouchReleased() {
        if (bar.tipView != null) {
            bar.tipView.setVisibility(View.GONE);
        }
    }
}
