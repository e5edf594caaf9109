/*
 * Handles GET_STATISTICS by replying with an empty result, so the posted text is "anonymous " with
 * nothing after the space.
 */
package com.valvirex.vulture.autotest.commands;

import android.log.L;
import android.os.Handler;

import com.valvirex.vulture.autotest.args.BaseArgs;

public class GetStatisticsCommand extends BaseCommand {
    private static final String TAG = "AUTO_TEST";

    @Override
    public void execute(int msgArg1, BaseArgs args, Handler autoTestHandler) {
        if(null == autoTestHandler){
            L.e(TAG,"<GetStatisticsHandler>autoTestHandler is null!");
            return;
        }
        String result = "";

        sendResult(msgArg1, result, autoTestHandler);
    }
}
