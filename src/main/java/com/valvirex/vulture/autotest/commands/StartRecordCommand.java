/*
 * Handles STARTRECORD by calling connectCall and replying "success" or "failure" from its boolean
 * result, under the name "startrecord".
 */
package com.valvirex.vulture.autotest.commands;

import android.log.L;
import android.os.Handler;

import com.valvirex.vulture.autotest.AutoTestManager;
import com.valvirex.vulture.autotest.args.BaseArgs;

public class StartRecordCommand extends BaseCommand{

    public StartRecordCommand(){
        commandName = "startrecord";
    }
    @Override
    public void execute(int msgArg1, BaseArgs args, Handler autoTestHandler) {
        if(null == autoTestHandler){
            L.e("<StartRecordHandler>autoTestHandler is null!");
            return;
        }
		// No try surrounds this call, so an exception from connectCall leaves execute with no
		// reply sent.
		boolean success = AutoTestManager.getInstance().connectCall();
        sendResult(msgArg1, success?"success":"failure", autoTestHandler);
    }
}
