/*
 * Turns dialog button results into update steps on one shared UpdateController. onShow installs
 * the downloaded package, and onDismiss starts the download service with the version's APK URL and
 * the controller's service callback. Both do nothing while updateInfo is null.
 */
package com.baidu.cn.vm.update;

import com.baidu.cn.vm.update.dialog.DialogPresenter;
import com.baidu.cn.vm.update.dialog.UpdateDialog;

/**
 * Handles the actions reported by the update dialogs and forwards them to the update controller.
 *
 */
class UpdateActionHandler implements DialogCallback {

    final UpdateController updateContext;

    @Override
    public void onShow() {
        if (updateContext.updateInfo != null) {
            updateContext.updateInfo.installApk(updateContext.activity);
        }
    }

    @Override
    public void onCancel(CancelReason reason) {
        // Only an install cancel builds and shows a fresh dialog from the controller's info and
        // type; every other reason is ignored.
        if (reason == CancelReason.INSTALL_CANCEL) {
            //取消安装后再弹出一个对话框
            UpdateDialog dialog = (new DialogPresenter(updateContext.activity, updateContext.dialogCallback,
                    updateContext.onShowListener)).buildDialog(updateContext.info, updateContext.type);
            dialog.show();
        }
    }

    @Override
    public void onDismiss() {
        if (updateContext.updateInfo != null) {
            updateContext.updateInfo.startService(updateContext.activity, updateContext.info.getApkUrl(), updateContext.serviceCallback);
        }
    }

    UpdateActionHandler(UpdateController updateContext) {
        this.updateContext = updateContext;
    }
}
