/*
 * Holds the context, callback and optional show listener shared by the concrete update dialogs.
 * Each subclass builds its platform Dialog in buildDialog and stores it with setDialog, and show
 * then displays it.
 */
package com.baidu.cn.vm.update.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import com.baidu.cn.vm.util.AppUtils;
import com.baidu.cn.vm.update.DialogCallback;

/**
 * 升级对话框基类，主要负责对话框的显示
 *
 */
public abstract class BaseUpdateDialog implements UpdateDialog {

    protected Dialog dialog;

    protected Context context;

    protected DialogCallback listener;

    DialogInterface.OnShowListener showListener;

    public BaseUpdateDialog(Context context, DialogCallback listener) {
        this(context, listener, null);
    }

    public BaseUpdateDialog(Context context, DialogCallback listener, DialogInterface.OnShowListener showListener) {
        this.context = context;
        this.listener = listener;
        this.showListener = showListener;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }


    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public void show() {
        // Until buildDialog has stored a dialog, show does nothing.
        if (dialog != null) {
            //判断应用程序是否正在前台运行
            boolean isTopActivity = AppUtils.isAppOnTop(context, context.getClass().getName());
            if (!isTopActivity) {
                return;
            }

            try {
                // The show listener is attached right before each show. Any exception from showing
                // is caught and ignored.
                dialog.setOnShowListener(showListener);
                dialog.show();
            } catch (Exception e) {
            }
        }
    }
}
