/*
 * Reacts to a checkbox change on one circle entry of NemoCircleAdapter: stores the new state in
 * the model, then alerts when no entry remains checked.
 */
package com.valvirex.vulture.adapter;

import com.valvirex.android.model.ContactDetailNemoCircleModel;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.BooleanChangeListener;
import com.eldeza.xiaodu.R;

final class NemoCircleCheckListener implements BooleanChangeListener {

    final NemoCircleAdapter owner;
    final ContactDetailNemoCircleModel model;

    NemoCircleCheckListener(NemoCircleAdapter owner, ContactDetailNemoCircleModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onChanged(boolean checked) {
        this.model.setChecked(checked);
        // Runs after the model update, so unchecking the last checked entry yields an empty id
        // array and shows the alert.
        if (this.owner.getCheckedNemoIds().length <= 0) {
            AlertUtil.showAlert(R.string.invit_with_no_nemo);
        }
    }
}
