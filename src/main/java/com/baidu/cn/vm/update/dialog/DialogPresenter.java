package com.baidu.cn.vm.update.dialog;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import com.baidu.cn.vm.update.DialogCallback;
import com.baidu.cn.vm.update.VersionInfo;

/**
 * The dialog shown again after the user cancelled installing: install now or close.
 */
public class DialogPresenter extends BaseUpdateDialog {

    public DialogPresenter(Context context, DialogCallback listener) {
        super(context, listener);
    }

    public DialogPresenter(Context context, DialogCallback listener, DialogInterface.OnShowListener showListener) {
        super(context, listener, showListener);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public UpdateDialog buildDialog(VersionInfo info, int theme) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        builder.setTitle("新版本已下载完成是否安装");
        builder.setMessage(info.getDescription());
        builder.setPositiveButton("安装", new ConfirmClickListener(this));
        builder.setNegativeButton("取消", new DefaultCancelClickListener(this));
        setDialog(builder.create());
        return this;
    }
}
