/*
 * Handles CLEARLOG by replying "success" at once and doing nothing else; the reply is prefixed
 * "anonymous".
 */
package com.valvirex.vulture.autotest.commands;

import android.log.L;
import android.os.Handler;

import com.valvirex.vulture.autotest.args.BaseArgs;

public class ClearLogCommand extends BaseCommand {
    private static final String TAG = "AUTO_TEST";

    @Override
    public void execute(int msgArg1, BaseArgs args, Handler autoTestHandler) {
        if(null == autoTestHandler){
            L.e(TAG,"<ClearLogHandler>autoTestHandler is null!");
            return;
        }
        sendResult(msgArg1, "success", autoTestHandler);
    }
}
