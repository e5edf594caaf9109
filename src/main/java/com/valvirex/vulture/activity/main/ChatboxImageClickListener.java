/*
 * On a tap of the chatbox image, posts a "chatbotview_image_click" statistic and opens
 * PhotoListActivity for the owner's device. The device id and the device object are passed as
 * extras. They are read from the owner at tap time; the device object must be Serializable for the
 * cast.
 */
package com.valvirex.vulture.activity.main;

import android.content.Intent;
import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.activity.business.album.PhotoListActivity;
import com.hwangjr.rxbus.RxBus;

import java.io.Serializable;

/**
 * Click listener for image view. Opens the photo list of the device.
 */
final class ChatboxImageClickListener implements View.OnClickListener {
    final ChatboxView owner;

    ChatboxImageClickListener(ChatboxView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        RxBus.get().post(new StatIncrease("chatbotview_image_click"));
        Intent i = new Intent(this.owner.context, PhotoListActivity.class);
        i.putExtra("nemo_id", this.owner.deviceId);
        i.putExtra("args_nemo_device", (Serializable) this.owner.device);
        this.owner.context.startActivity(i);
    }
}
