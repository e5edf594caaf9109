/*
 * Auto-closes the chatbox when run, for example when the delayed show-time callback fires. It
 * dismisses the dialog and posts an "app_helper_self_close_count" statistic for each automatic
 * close.
 */
package com.valvirex.vulture.activity.main;

import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;

/**
 * Runnable that dismisses the chatbox dialog automatically.
 */
final class ChatboxHideDialogRunnable implements Runnable {
    final ChatboxView owner;

    ChatboxHideDialogRunnable(ChatboxView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        ChatboxView.LOGGER.info("hideDialogRunnable");
        this.owner.dismiss(true);
        RxBus.get().post(new StatIncrease("app_helper_self_close_count"));
    }
}
