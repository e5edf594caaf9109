/*
 * Handles UPLOADLOG: clears the stored room password, posts command 4042 to AutoTestManager, waits
 * until a value appears, and replies with the extracted url or an error text.
 */
package com.valvirex.vulture.autotest.commands;

import android.log.L;
import android.os.Handler;

import com.valvirex.vulture.autotest.AutoTestManager;
import com.valvirex.vulture.autotest.args.BaseArgs;

public class UploadLogCommand extends BaseCommand {
    private static final String TAG = "AUTO_TEST";

    @Override
    public void execute(int msgArg1, BaseArgs args, Handler autoTestHandler) {
        if(null == autoTestHandler){
            L.e(TAG,"<UploadLogHandler>autoTestHandler is null!");
            return;
        }

        String result = "success";
        try {
            // Clearing first makes the null check below wait for a fresh result rather than an
            // earlier one.
            AutoTestManager.clearRoomPassword();
            AutoTestManager.getInstance().postCommand(4042);

            String roomPassword;
            // The wait has no limit; the thread stays here until getRoomPassword() returns
            // non-null.
            do{
                Thread.sleep(2000); // poll until the upload result arrives
                roomPassword = AutoTestManager.getRoomPassword();
            }while (null == roomPassword);

            // A result of {"url": "abc"} is reduced to abc by removing the prefix and the closing
            // quote and brace. Any other text is reported after "uploadlog failed, ".
            if(roomPassword.contains("\"url\":")){
                roomPassword = roomPassword.replace("{\"url\": \"", "");
                roomPassword = roomPassword.replace("\"}", "");
                result = roomPassword;
            }else{
                result = "uploadlog failed, " + roomPassword;
            }
        } catch (Exception e) {
            result = "failure";
            L.w("failure with Exception, ", e);
        }

        sendResult(msgArg1, result, autoTestHandler);
    }
}
