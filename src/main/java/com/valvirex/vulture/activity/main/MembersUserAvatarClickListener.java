/*
 * On a tap of a user avatar in the member list, posts a "chat_click_user_avatar" statistic and
 * opens MessageActivity addressed to the model's user profile. The extras carry the profile's id,
 * name and picture, the whole model, endpoint type 1 and device type 0.
 * MembersNemoAvatarClickListener sends 2 and the device's type instead.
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
 * Click listener for user avatar in members list.
 * Opens the chat MessageActivity with user info.
 */
final class MembersUserAvatarClickListener implements View.OnClickListener {
    final MembersView owner;
    final NemoCircleCollModel collModel;

    MembersUserAvatarClickListener(MembersView view, NemoCircleCollModel model) {
        this.owner = view;
        this.collModel = model;
    }

    @Override
    public void onClick(View v) {
        RxBus.get().post(new StatIncrease("chat_click_user_avatar"));
        Intent intent = new Intent(this.owner.getContext(), MessageActivity.class);
        intent.putExtra("to_ep_id", this.collModel.getUserProfile().getId());
        intent.putExtra("to_ep_type", 1);
        intent.putExtra("to_name", this.collModel.getUserProfile().getDisplayName());
        intent.putExtra("to_picture", this.collModel.getUserProfile().getProfilePicture());
        intent.putExtra("to_collmodel", (Serializable) this.collModel);
        intent.putExtra("device_type", 0);
        // The owner's device id is added only when a device is set; otherwise the extra is left
        // out.
        if (this.owner.device != null) {
            intent.putExtra("device_id", this.owner.device.getId());
        }
        this.owner.getContext().startActivity(intent);
    }
}
