/*
 * On a tap of the chatbox icon, opens the notification list and resets the unread count to zero.
 * It then posts a "chatbotview_icon_click" statistic.
 */
package com.valvirex.vulture.activity.main;

import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;

/**
 * Click listener for the chatbox icon.
 */
final class ChatboxIconClickListener implements View.OnClickListener {
    final ChatboxView owner;

    ChatboxIconClickListener(ChatboxView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        this.owner.openNotificationList();
        this.owner.setUnreadCount(0);
        RxBus.get().post(new StatIncrease("chatbotview_icon_click"));
    }
}
