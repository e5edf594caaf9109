/*
 * Receives member clicks and add requests from NemoMemberAdapter's click handlers.
 */
package com.valvirex.vulture.adapter;

import com.valvirex.android.rest.model.NemoCircleCollModel;

public interface NemoMemberActionListener {
    void onActionClick(NemoCircleCollModel model);

    void onActionToAddActivity();
}
