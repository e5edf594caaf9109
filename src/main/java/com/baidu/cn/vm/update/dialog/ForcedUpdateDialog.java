/*
 * Builds a forced-update AlertDialog with a single update button. The title joins a fixed prefix
 * with the package name, and the message is the version description.
 */
package com.baidu.cn.vm.update.dialog;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import com.baidu.cn.vm.update.DialogCallback;
import com.baidu.cn.vm.update.VersionInfo;

/**
 * 强制升级对话框
 *
 */
public class ForcedUpdateDialog extends BaseUpdateDialog {

    public ForcedUpdateDialog(Context context, DialogCallback listener) {
        super(context, listener);
    }

    public ForcedUpdateDialog(Context context, DialogCallback listener, DialogInterface.OnShowListener showListener) {
        super(context, listener, showListener);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public UpdateDialog buildDialog(VersionInfo info, int theme) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);

        builder.setTitle("发现新版本:" + info.getPackageName());
        builder.setMessage(info.getDescription());

        builder.setPositiveButton("更新", new ForceUpdateClickListener(this));

        AlertDialog alertDialog = builder.create();
        //此处禁用对话框的取消及关闭功能
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // SearchKeyBlocker consumes the search key, so that key cannot close the dialog either,
        // since cancelling is already disabled and there is no negative button.
        alertDialog.setOnKeyListener(new SearchKeyBlocker(this));

        // Stores the built dialog for BaseUpdateDialog.show and returns itself, so a caller can
        // chain show.
        setDialog(alertDialog);
        return this;
    }
}
