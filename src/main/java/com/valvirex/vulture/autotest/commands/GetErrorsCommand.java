/*
 * Replies with the text from AutoTestManager.getAccountName(), which collects error contents. null
 * or empty gives "no error", any other value is trimmed, and an exception gives "failure".
 */
package com.valvirex.vulture.autotest.commands;

import android.log.L;
import android.os.Handler;

import com.valvirex.vulture.autotest.AutoTestManager;
import com.valvirex.vulture.autotest.args.BaseArgs;

public class GetErrorsCommand extends BaseCommand {
    private static final String TAG = "AUTO_TEST";

    @Override
    public void execute(int msgArg1, BaseArgs args, Handler autoTestHandler) {
        if(null == autoTestHandler){
            L.e(TAG,"<GetErrorsHandler>autoTestHandler is null!");
            return;
        }
        String result = "success";
        try {
            String errors = AutoTestManager.getAccountName();
            if(errors == null  || errors.length() == 0) {
                errors = "no error";
            }else{
                errors = errors.trim();
            }
            result = errors;

            // Clearing after the read means each request reports only what arrived since the
            // previous one.
            AutoTestManager.clearAccountName();
        } catch(Exception ex) {
            ex.printStackTrace();

            result = "failure";
        }
        sendResult(msgArg1, result, autoTestHandler);
    }
}
