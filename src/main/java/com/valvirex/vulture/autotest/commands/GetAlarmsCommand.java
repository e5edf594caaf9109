/*
 * Replies with the text from AutoTestManager.getSessionId(), which collects alarm contents. null
 * or empty gives "no alarm", any other value is trimmed, and an exception gives "failure".
 */
package com.valvirex.vulture.autotest.commands;

import android.log.L;
import android.os.Handler;

import com.valvirex.vulture.autotest.AutoTestManager;
import com.valvirex.vulture.autotest.args.BaseArgs;

public class GetAlarmsCommand extends BaseCommand {
    private static final String TAG = "AUTO_TEST";

    @Override
    public void execute(int msgArg1, BaseArgs args, Handler autoTestHandler) {
        if(null == autoTestHandler){
            L.e(TAG,"<GetAlarmsHandler>autoTestHandler is null!");
            return;
        }
        String result = "success";
        try {
            String sessionId = AutoTestManager.getSessionId();
            if(sessionId == null || sessionId.length() == 0) {
                sessionId = "no alarm";
            }else{
                sessionId = sessionId.trim();
            }
            result = sessionId;

            // Clearing after the read means each request reports only what arrived since the
            // previous one.
            AutoTestManager.clearSessionId();

        } catch(Exception ex) {
            ex.printStackTrace();

            result = "failure";
        }
        sendResult(msgArg1, result, autoTestHandler);
    }
}
