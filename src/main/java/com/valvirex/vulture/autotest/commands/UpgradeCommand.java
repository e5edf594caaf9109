/*
 * Handles UPGRADE by calling upgradeCall on the AutoTestManager instance, replying "success" when
 * it returns and "failure" when it throws. No commandName is set, so the reply starts with
 * "anonymous".
 */
package com.valvirex.vulture.autotest.commands;

import android.log.L;
import android.os.Handler;

import com.valvirex.vulture.autotest.AutoTestManager;
import com.valvirex.vulture.autotest.args.BaseArgs;

public class UpgradeCommand extends BaseCommand{

    @Override
    public void execute(int msgArg1, BaseArgs args, Handler autoTestHandler) {
        if(null == autoTestHandler){
            L.e("<UpgradeHandler>autoTestHandler is null!");
            return;
        }
        String result = "success";
        try {
            AutoTestManager.getInstance().upgradeCall();
        } catch(Exception ex) {
            ex.printStackTrace();

            result = "failure";
        }

        sendResult(msgArg1, result, autoTestHandler);

    }
}
