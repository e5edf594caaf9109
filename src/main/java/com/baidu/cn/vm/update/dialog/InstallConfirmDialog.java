/*
 * Builds the dialog asking whether to install a downloaded version. It shows the version
 * description with an install button and a cancel button, stores the dialog through setDialog and
 * returns itself for show.
 */
package com.baidu.cn.vm.update.dialog;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import com.baidu.cn.vm.update.DialogCallback;
import com.baidu.cn.vm.update.VersionInfo;

public class InstallConfirmDialog extends BaseUpdateDialog {

    public InstallConfirmDialog(Context context, DialogCallback listener) {
        super(context, listener);
    }

    public InstallConfirmDialog(Context context, DialogCallback listener, DialogInterface.OnShowListener showListener) {
        super(context, listener, showListener);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public UpdateDialog buildDialog(VersionInfo info, int theme) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);

        builder.setTitle("新版本已下载完成是否安装");
        builder.setMessage(info.getDescription());

        builder.setPositiveButton("安装", new InstallConfirmClickListener(this));
        // Unlike the forced dialog, this one keeps the default cancelable setting, so the back key
        // can close it without calling either button's callback.
        builder.setNegativeButton("取消", new InstallCancelListener(this));

        setDialog(builder.create());
        return this;
    }
}
