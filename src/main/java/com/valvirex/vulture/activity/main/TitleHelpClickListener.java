/*
 * Handles a tap on VideoEventView's record-type title. It posts a statistics event tagged
 * empty_title, then opens the auto-record help page through showAutoRecordHelp.
 */
package com.valvirex.vulture.activity.main;

import android.view.View;

import com.valvirex.android.rest.model.StatEvent;
import com.hwangjr.rxbus.RxBus;

final class TitleHelpClickListener implements View.OnClickListener {
    final VideoEventView owner;

    TitleHelpClickListener(VideoEventView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        RxBus.get().post(new StatEvent("11872", new String[]{"empty_title"}));

        owner.showAutoRecordHelp();
    }
}
