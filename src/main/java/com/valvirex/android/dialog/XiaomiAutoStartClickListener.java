/*
 * On click, runs four steps in order on the owning XiaomiAutoStartGuide: posts a stat event, calls
 * XiaomiUtil.gotoXiaomiAutoStart with the guide's context, dismisses the guide's dialog, and marks
 * the guide as shown.
 */
package com.valvirex.android.dialog;

import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.utils.XiaomiUtil;
import com.hwangjr.rxbus.RxBus;

final class XiaomiAutoStartClickListener implements View.OnClickListener {

    final XiaomiAutoStartGuide owner;

    XiaomiAutoStartClickListener(XiaomiAutoStartGuide owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        RxBus.get().post(new StatIncrease("12357"));
        XiaomiUtil.gotoXiaomiAutoStart(owner.context);
        owner.dialog.dismiss();
        owner.markShown(owner.context);
    }

}
