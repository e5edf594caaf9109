/*
 * Handles SIGNOUT by calling logout on the AutoTestManager instance and replying "success", or
 * "failure" if it throws. No commandName is set, so the reply is prefixed "anonymous".
 */
package com.valvirex.vulture.autotest.commands;

import android.log.L;
import android.os.Handler;

import com.valvirex.vulture.autotest.AutoTestManager;
import com.valvirex.vulture.autotest.args.BaseArgs;

public class SignOutCommand extends BaseCommand {

    @Override
    public void execute(int msgArg1, BaseArgs args, Handler autoTestHandler) {
        if(null == autoTestHandler){
            L.e("AutoTestStub","<SignoutHandler>autoTestHandler is null!");
            return;
        }
        String result = "success";
        try {
            AutoTestManager.getInstance().logout();
        } catch(Exception ex) {
            ex.printStackTrace();

            result = "failure";
        }

        sendResult(msgArg1, result, autoTestHandler);
    }
}
