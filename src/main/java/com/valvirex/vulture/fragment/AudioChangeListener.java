/*
 * Relays a toggle change from a BooleanChangeListener to the fragment's network-mode update.
 */
package com.valvirex.vulture.fragment;

import com.valvirex.android.utils.BooleanChangeListener;

final class AudioChangeListener implements BooleanChangeListener {

    private final MyandExplorerFragment fragment;

    AudioChangeListener(final MyandExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(boolean newState) {
        // A state equal to the stored save-net setting returns early, so updateNetworkMode runs
        // only on a real change.
        if (newState == fragment.dataSettings.isSaveNetMode()) {
            return;
        }
        fragment.updateNetworkMode(newState, true);
    }
}
