/*
 * Handles CHECKSTATE by asking AutoTestManager whether a call is in progress. true replies
 * "success"; false or any exception replies "failure". No commandName is set, so the reply is
 * prefixed "anonymous".
 */
package com.valvirex.vulture.autotest.commands;

import android.log.L;
import android.os.Handler;

import com.valvirex.vulture.autotest.AutoTestManager;
import com.valvirex.vulture.autotest.args.BaseArgs;

public class CheckStateCommand extends BaseCommand {

    @Override
    public void execute(int msgArg1, BaseArgs args, Handler autoTestHandler) {
       if(null == autoTestHandler){
            L.e("AutoTestStub","<CheckStateHandler>autoTestHandler is null!");
            return;
       }
       String result = "success";
        try {
            boolean connected = AutoTestManager.getInstance().isInCall();
            if(connected) {
                result = "success";
            } else {
                result = "failure";
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            result = "failure";
        }

        sendResult(msgArg1, result, autoTestHandler);
    }
}
