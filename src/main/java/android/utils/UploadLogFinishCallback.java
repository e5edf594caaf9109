/*
 * Completion callback for a log upload. It passes the result to the UploadLogUtil callback, keeps
 * the crash file as the single backup at CRASH_BACKUP, deletes the zip and clears
 * UploadFromNconsole.
 */
package android.utils;

import java.io.File;

class UploadLogFinishCallback implements TaskCallBack {
    final UploadLogUtil logUtil;
    final Boolean uploadFlag;

    UploadLogFinishCallback(UploadLogUtil u, Boolean b)
    {
        logUtil = u;
        uploadFlag = b;
    }

    @Override
    public void onFinished(String result) {
        if (logUtil.callback != null) {
            logUtil.callback.onResult(result);
        }
        // The old backup is deleted first so the rename has a free target.
        File backupFile = new File(UploadLogUtil.CRASH_BACKUP);
        if (backupFile.exists())
            backupFile.delete();
        if (logUtil.CrashFile != null && logUtil.CrashFile.exists()) {
            logUtil.CrashFile.renameTo(backupFile);
        }
        if (logUtil.mContext != null && result != null) {
            uploadFlag.booleanValue();
        }
        logUtil.zipFile.delete();
        UploadLogUtil.UploadFromNconsole = false;
    }
}
