/*
 * Handles a tap on one AddNumberAdapter row by its position. Rows of the id-add type are ignored.
 * Otherwise, and only when the adapter's context is an AddOtherNemoNumberActivity, it posts a stat
 * event on RxBus. It then asks that activity either to add a device by number or to open the
 * contact operation for a user profile.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.activity.business.AddOtherNemoNumberActivity;
import com.hwangjr.rxbus.RxBus;

final class OtherNemoClickListener implements View.OnClickListener {

    final AddNumberAdapter adapter;
    final int position;

    OtherNemoClickListener(AddNumberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.models.get(position).isIdNemoaddType()) {
            return;
        }
        if (adapter.context instanceof AddOtherNemoNumberActivity) {
            RxBus.get().post(new StatIncrease("family_othernemoList_add_othernemo"));
            // CONNECTNEMO and NEMO rows go by the device's nemo number; every other type is
            // treated as a user profile.
            if (adapter.models.get(position).getType() == NemoCircleCollModel.Type.CONNECTNEMO || adapter.models.get(position).getType() == NemoCircleCollModel.Type.NEMO) {
                ((AddOtherNemoNumberActivity) adapter.context).addNemo(adapter.models.get(position).getUserDevice().getNemoNumber());
            } else {
                ((AddOtherNemoNumberActivity) adapter.context).goContactOperation(adapter.models.get(position).getUserProfile());
            }
        }
    }
}
