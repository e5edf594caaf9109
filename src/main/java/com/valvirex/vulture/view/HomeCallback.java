package com.valvirex.vulture.view;

import com.valvirex.android.rest.model.UserDevice;

/**
 * Told by {@link HomeViewGroup} which device the user picked in the device manager.
 */
public interface HomeCallback {
    void onDeviceSelected(UserDevice device);
}
