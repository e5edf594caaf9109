/*
 * Handles SIGNIN: logs in with the address, username and password from ServerArgs, then polls the
 * shared call state for text containing "UserId". It replies "success" followed by that text, or
 * "failure".
 */
package com.valvirex.vulture.autotest.commands;

import android.log.L;
import android.os.Handler;

import com.valvirex.vulture.autotest.AutoTestManager;
import com.valvirex.vulture.autotest.args.BaseArgs;
import com.valvirex.vulture.autotest.args.ServerArgs;

public class SignInCommand extends BaseCommand {

    public SignInCommand(){
        commandName = "signin";
    }

    @Override
    public void execute(int msgArg1, BaseArgs args, Handler autoTestHandler) {
        if(null == autoTestHandler){
            L.e("AutoTestStub", "<SigninHandler>autoTestHandler is null!");
            return;
        }
        String result = "failure";
        // These casts sit outside the try, so args that are null or not ServerArgs throw out of
        // execute and no reply is sent.
        String serverAddress = ((ServerArgs) args).getAddress();
        String userName = ((ServerArgs) args).getUsername();
        String password = ((ServerArgs) args).getPassword();

        try {
            AutoTestManager.getInstance().login(serverAddress, userName, password);

            int i = 0;
            // Ten checks 2 seconds apart give about 20 seconds. The state is cleared whatever the
            // outcome, so the next command starts fresh.
            for (i=0; i<10; i++){
                Thread.sleep(2000);
                if (AutoTestManager.getCallState() != null && AutoTestManager.getCallState().contains("UserId")){
                    result = "success " + AutoTestManager.getCallState();
                    break;
                }
            }
            if (i >= 10){
                result = "failure";
            }
            AutoTestManager.clearCallState();

        } catch(Exception ex) {
            ex.printStackTrace();
            result = "failure";
        }

        sendResult(msgArg1, result, autoTestHandler);
    }
}
