/*
 * Handles a tap on one chatbox action button, after DebouncedClickListener has filtered out rapid
 * repeat taps. It marks the chatbox as clicked and dismisses it. It flags the tapped button in the
 * shared button list and attaches that list to the owner's notification. It then broadcasts the
 * notification on RxBus under "CHATBOX_BUTTON_ONCLICK" and reports the click through the owner.
 */
package com.valvirex.vulture.activity.main;

import android.view.View;

import com.valvirex.android.rest.model.Notification;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;

/**
 * Click listener for chatbox action buttons.
 * Sets clicked flag, dismisses dialog, marks button as clicked, and posts RxBus event.
 */
final class ChatboxButtonClickListener extends DebouncedClickListener {
    final ChatboxView owner;
    final ArrayList buttons;
    /**
     * Position of the tapped button in buttons; it must be a valid index, or the get below throws.
     */
    final int index;

    ChatboxButtonClickListener(ChatboxView view, ArrayList buttons, int i) {
        this.owner = view;
        this.buttons = buttons;
        this.index = i;
    }

    @Override
    public void onDebouncedClick(View v) {
        this.owner.isClicked = true;
        ChatboxView.LOGGER.info("chatbot_has_know_button_auto_dismiss isClick:" + this.owner.isClicked);
        this.owner.dismiss(true);
        ((Notification.ChatBoxButton) this.buttons.get(this.index)).setOnClickEvent(true);
        this.owner.notification.setButtons(this.buttons);
        this.owner.notification.setEventSource(1);
        RxBus.get().post("CHATBOX_BUTTON_ONCLICK", this.owner.notification);
        this.owner.reportButtonClick(this.buttons, this.index);
    }
}
