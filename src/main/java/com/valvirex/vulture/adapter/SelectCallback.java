package com.valvirex.vulture.adapter;

import com.valvirex.android.rest.model.NemoCircleCollModel;

/**
 * Called with one NemoCircleCollModel chosen from NemoCircleSelectAdapter.
 */
public interface SelectCallback {
    void onCallback(NemoCircleCollModel model);
}
