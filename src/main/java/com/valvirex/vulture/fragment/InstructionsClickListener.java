/*
 * Marks the instructions read on the owner, then opens ServerUris.instructionUri as a web page
 * titled with action_myand_classroom. It passes two true options to
 * IntentUtil.openWebPageWithOptions and finally posts a click counter. Marking comes first, so the
 * read state is set even if opening the page fails.
 */
package com.valvirex.vulture.fragment;

import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.vulture.config.ServerUris;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

/**
 * 使用说明监听器
 *
 */
final  class InstructionsClickListener implements View.OnClickListener {
    final MyandExplorerFragment owner;

    InstructionsClickListener(MyandExplorerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.markInstructionRead();
        String command = ServerUris.instructionUri().toString();
        IntentUtil.openWebPageWithOptions(owner.getActivity(), command,
                owner.getString(R.string.action_myand_classroom), true, true);
        RxBus.get().post(new StatIncrease("app_myand_explorer_instructions_click"));
    }
}
