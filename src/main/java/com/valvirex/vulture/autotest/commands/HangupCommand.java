package com.valvirex.vulture.autotest.commands;

import android.log.L;
import android.os.Handler;

import com.valvirex.vulture.autotest.AutoTestManager;
import com.valvirex.vulture.autotest.args.BaseArgs;

/**
 * Hangs up the current call and replies "success", or "failure" when that throws.
 */
public class HangupCommand extends BaseCommand {

    @Override
    public void execute(int msgArg1, BaseArgs args, Handler autoTestHandler) {
        if (null == autoTestHandler) {
            L.e("AutoTestStub", "<HangupHandler>autoTestHandler is null!");
            return;
        }
        String result = "success";
        try {
            AutoTestManager.getInstance().hangUp();
        } catch (Exception ex) {
            ex.printStackTrace();
            result = "failure";
        }
        sendResult(msgArg1, result, autoTestHandler);
    }
}
