/*
 * Callbacks for a tapped grid cell, one per NemoCircleCollModel kind: user, device or action.
 */
package com.valvirex.vulture.adapter;

import com.valvirex.android.rest.model.NemoCircleCollModel;

public interface NemoCircleGridListener {
    void onUserSelected(NemoCircleCollModel model);

    void onNemoSelected(NemoCircleCollModel model);

    void onActionSelected(NemoCircleCollModel model);
}
