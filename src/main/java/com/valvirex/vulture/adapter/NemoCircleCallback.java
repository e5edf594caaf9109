/*
 * Callback interface that hands back a single NemoCircleCollModel.
 */
package com.valvirex.vulture.adapter;

import com.valvirex.android.rest.model.NemoCircleCollModel;

public interface NemoCircleCallback {
    void onCallback(NemoCircleCollModel model);
}
