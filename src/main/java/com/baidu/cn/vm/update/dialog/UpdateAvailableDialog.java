/*
 * Builds the optional-update AlertDialog. The title adds the package name to a fixed prefix and
 * the message is the version description. The update-now button calls the callback's onDismiss,
 * and the later button reports UPDATE_CANCEL.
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
 * 升级对话框。
 *
 */
public class UpdateAvailableDialog extends BaseUpdateDialog {

    public UpdateAvailableDialog(Context context, DialogCallback listener) {
        super(context, listener);
    }

    public UpdateAvailableDialog(Context context, DialogCallback listener, DialogInterface.OnShowListener showListener) {
        super(context, listener, showListener);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public UpdateDialog buildDialog(VersionInfo info, int theme) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        builder.setTitle("发现新版本:" + info.getPackageName());
        // 设置dialog的提示信息
        builder.setMessage(info.getDescription());

        builder.setPositiveButton("立即更新", new UpdateNowClickListener(this));
        builder.setNegativeButton("下次再说", new UpdateCancelListener(this));

        // The built dialog is stored for BaseUpdateDialog.show, and this object is returned so a
        // caller can chain show.
        setDialog(builder.create());
        return this;
    }

}
