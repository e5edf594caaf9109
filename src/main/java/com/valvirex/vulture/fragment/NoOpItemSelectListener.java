/*
 * Listener that ignores every selection; the media history fragment uses it while no activity is
 * attached.
 */
package com.valvirex.vulture.fragment;

import android.view.View;

import com.valvirex.vulture.activity.business.message.model.ImageMessage;

final class NoOpItemSelectListener implements ItemSelectListener {

    @Override
    public void onItemSelected(int id, View v, ImageMessage message) {
        // do nothing
    }
}
