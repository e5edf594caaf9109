/*
 * Opens the notification's web page when its H5 area is tapped. It first marks the chatbox as
 * clicked and dismisses it, then posts a "chatbotview_h5_click" statistic. After that it starts
 * WebPageActivity with the notification's URL and title. The title flag tells that activity to
 * keep the given title; the notification's URL and title are read at tap time, not when the
 * listener is created.
 */
package com.valvirex.vulture.activity.main;

import android.content.Intent;
import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.activity.business.WebPageActivity;
import com.hwangjr.rxbus.RxBus;

/**
 * Click listener for the H5 webpage layout in chatbox.
 * Dismisses dialog and opens WebPageActivity with the notification URL.
 */
final class ChatboxH5ClickListener implements View.OnClickListener {
    final ChatboxView owner;

    ChatboxH5ClickListener(ChatboxView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        this.owner.isClicked = true;
        this.owner.dismiss(true);
        RxBus.get().post(new StatIncrease("chatbotview_h5_click"));
        Intent intent = new Intent(this.owner.context, WebPageActivity.class);
        intent.putExtra("webpageactivity.key.url", this.owner.notification.getUrl());
        intent.putExtra("webpageactivity.key.title", this.owner.notification.getTitle());
        // Sent as true on every tap from this listener.
        intent.putExtra("webpageactivity.key.title.is.permanent", true);
        this.owner.context.startActivity(intent);
    }
}
