/*
 * Handles STOPRECORD by calling joinCall on the AutoTestManager instance and replying under the
 * name "stoprecord": "success" when the call returns, "failure" when it throws.
 */
package com.valvirex.vulture.autotest.commands;

import android.log.L;
import android.os.Handler;

import com.valvirex.vulture.autotest.AutoTestManager;
import com.valvirex.vulture.autotest.args.BaseArgs;

public class StopRecordCommand extends BaseCommand {

    public StopRecordCommand(){
        commandName = "stoprecord";
    }

    @Override
    public void execute(int msgArg1, BaseArgs args, Handler autoTestHandler) {
        if(null == autoTestHandler){
            L.e("<StopRecordHandler>autoTestHandler is null!");
            return;
        }
        String result = "success";
        try {
            AutoTestManager.getInstance().joinCall();
        } catch(Exception ex) {
            ex.printStackTrace();

            result = "failure";
        }
        sendResult(msgArg1, result, autoTestHandler);
    }
}
