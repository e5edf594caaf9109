/*
 * On a tap of the "all members" entry, posts a "chat_click_all_member" statistic and opens
 * NemoMemberActivity. It passes the id of the model's user device, that device object, and whether
 * the owner's device is a DuerShow. The model's user device must be Parcelable for the cast, and
 * the owner's device must be set.
 */
package com.valvirex.vulture.activity.main;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.activity.business.NemoMemberActivity;
import com.hwangjr.rxbus.RxBus;

/**
 * Click listener for the "all members" entry in members list.
 * Opens the NemoMemberActivity with device info.
 */
final class MembersAllMembersClickListener implements View.OnClickListener {
    final MembersView owner;
    final NemoCircleCollModel collModel;

    MembersAllMembersClickListener(MembersView view, NemoCircleCollModel model) {
        this.owner = view;
        this.collModel = model;
    }

    @Override
    public void onClick(View v) {
        RxBus.get().post(new StatIncrease("chat_click_all_member"));
        Intent intent = new Intent(this.owner.getContext(), NemoMemberActivity.class);
        intent.putExtra("ep_id", this.collModel.getUserDevice().getId());
        intent.putExtra("key_device", (Parcelable) this.collModel.getUserDevice());
        intent.putExtra("is_duershow", this.owner.device.isDuerShow());
        this.owner.getContext().startActivity(intent);
    }
}
