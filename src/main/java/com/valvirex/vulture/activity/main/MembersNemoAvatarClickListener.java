/*
 * On a tap of the device avatar in the member list, posts a "chat_click_nemo_avatar" statistic and
 * opens MessageActivity addressed to the model's user device. The extras carry that device's id,
 * name, avatar and type, the whole model, and the endpoint type 2. MembersUserAvatarClickListener
 * sends 1 for a user.
 */
package com.valvirex.vulture.activity.main;

import android.content.Intent;
import android.view.View;

import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.activity.business.message.MessageActivity;
import com.hwangjr.rxbus.RxBus;

import java.io.Serializable;

/**
 * Click listener for nemo/pod avatar in members list.
 * Opens the chat MessageActivity with device info.
 */
final class MembersNemoAvatarClickListener implements View.OnClickListener {
    final MembersView owner;
    final NemoCircleCollModel collModel;

    MembersNemoAvatarClickListener(MembersView view, NemoCircleCollModel model) {
        this.owner = view;
        this.collModel = model;
    }

    @Override
    public void onClick(View v) {
        RxBus.get().post(new StatIncrease("chat_click_nemo_avatar"));
        Intent intent = new Intent(this.owner.getContext(), MessageActivity.class);
        intent.putExtra("to_ep_id", this.collModel.getUserDevice().getId());
        intent.putExtra("to_ep_type", 2);
        intent.putExtra("to_name", this.collModel.getUserDevice().getDisplayName());
        intent.putExtra("to_picture", this.collModel.getUserDevice().getAvatar());
        intent.putExtra("to_collmodel", (Serializable) this.collModel);
        intent.putExtra("device_type", this.collModel.getUserDevice().getDeviceType());
        // The owner's device id is added only when a device is set; otherwise the extra is left
        // out.
        if (this.owner.device != null) {
            intent.putExtra("device_id", this.owner.device.getId());
        }
        this.owner.getContext().startActivity(intent);
    }
}
