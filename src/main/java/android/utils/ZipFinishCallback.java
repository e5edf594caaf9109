/*
 * Handles a finished zip by showing a centred long toast. The toast shows the localized success
 * text when the result equals succeed ignoring case, otherwise "Zip " plus the result. Sending
 * then starts through startSendCommands in every case.
 */
package android.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.app.res.StringIds;

class ZipFinishCallback implements TaskCallBack {
    final UploadLogUtil logUtil;
    final String fileName;
    final Boolean sendFlag;

    ZipFinishCallback(UploadLogUtil u,String f,Boolean b)
    {
        logUtil = u;
        fileName = f;
        sendFlag = b;
    }

    @Override
    public void onFinished(String result) {
        // Without a context or a result no toast is shown, but sending still starts below.
        if(logUtil.mContext != null && result != null) {
            if(!result.equalsIgnoreCase("succeed")) {
                Toast toast = Toast.makeText(logUtil.mContext, "Zip " + result, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                Toast toast = Toast.makeText(logUtil.mContext, logUtil.mContext.getResources().getString(StringIds.zip_success), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        logUtil.startSendCommands(fileName, true, sendFlag);    }
}
