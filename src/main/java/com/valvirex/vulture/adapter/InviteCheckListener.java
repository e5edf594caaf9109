/*
 * Reacts to a device's check-state change by recording the new state on that device model, then
 * warns the user when no device in the adapter is left checked.
 */
package com.valvirex.vulture.adapter;

import com.valvirex.android.model.ContactDetailDeviceModel;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.BooleanChangeListener;
import com.eldeza.xiaodu.R;

final class InviteCheckListener implements BooleanChangeListener {

    final ContactDetailDeviceAdapter adapter;
    final ContactDetailDeviceModel model;

    InviteCheckListener(ContactDetailDeviceAdapter adapter, ContactDetailDeviceModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onChanged(boolean value) {
        model.setChecked(value);
        // The count is read after setChecked, so it already reflects this change.
        if (adapter.getCheckedDeviceIds().length == 0) {
            AlertUtil.showAlert(R.string.invit_with_no_nemo);
        }
    }
}
