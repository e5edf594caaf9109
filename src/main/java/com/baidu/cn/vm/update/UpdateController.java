/*
 * Decides which update dialog to open and owns the state shared with its dialog and download
 * callbacks. Instances come from UpdateDialogBuilder. The DialogCallback and DownloadListener2
 * fields are built with this controller and read its info, activity, strategy and updateInfo
 * fields when events arrive, so changes made through the setters are seen by later events. show()
 * prepares the DownloadManager singleton first, then chooses a forced, install-confirm or optional
 * dialog from the VersionInfo flags.
 */
package com.baidu.cn.vm.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.baidu.cn.vm.util.AppUtils;
import com.baidu.cn.vm.service.AppState;
import com.baidu.cn.vm.service.DownloadListener2;
import com.baidu.cn.vm.service.DownloadManager;
import com.baidu.cn.vm.update.dialog.ForcedUpdateDialog;
import com.baidu.cn.vm.update.dialog.InstallConfirmDialog;
import com.baidu.cn.vm.update.dialog.UpdateAvailableDialog;

public class UpdateController {

    // 弹窗的参数
    VersionInfo info;
    // 父Activity
    Activity activity;
    // Dialog 显示监听
    DialogInterface.OnShowListener onShowListener;
    // 更新信息
    AppState updateInfo;
    // 下载进度回调
    UpdateStrategy strategy;
    // 监听器
    ResultListener listener;
    // dialog 的类型
    int type;

    // Dialog的消息管理器
    DialogCallback dialogCallback = new UpdateActionHandler(this);
    // 下载服务回调
    DownloadListener2 serviceCallback = new DownloadFlowListener(this);

    /**
     * 不外部调用的构造器,只能UpdateDialogBuilder创建
     */
    UpdateController(Activity activity, VersionInfo info, int type, DialogInterface.OnShowListener onShowListener, AppState updateInfo, UpdateStrategy strategy, ResultListener listener) {
        this.activity = activity;
        this.info = info;
        this.updateInfo = updateInfo;
        this.strategy = strategy;
        this.listener = listener;
        this.type = type;
        this.onShowListener = onShowListener;
    }

    public VersionInfo getInfo() {return info;}

    /**
     * Replacing info also changes what the dialog and download callbacks read, since they consult
     * this field on each event rather than a copy.
     */
    public void setInfo(VersionInfo info) {this.info = info;}

    public void setUpdateInfo(AppState updateInfo) {this.updateInfo = updateInfo;}

    /**
     * Throws IllegalArgumentException when info is null, and returns quietly before touching
     * DownloadManager when the activity is null or finishing. Example: with force false, the
     * package not installed, autoDownload and wifiOnly true and Wi-Fi connected, no dialog opens
     * and only the direct onDismiss call happens. The same case with Wi-Fi off shows
     * UpdateAvailableDialog.
     */
    public void show() {
        try {
            // 没有设置参数，抛出异常
            if (info == null) {
                throw new IllegalArgumentException("更新信息不能为空!请设置VersionInfo");
            }

            // activity 没有运行, 直接return
            if (activity == null || activity.isFinishing()) return;

            // 初始化Server对象
            DownloadManager.getInstance().init(activity);

            // 设置
            if (info.getApkUrl() != null && info.getApkName() != null) {
                // The download target is registered only when both URL and file name are set;
                // otherwise this call is skipped and the package check below still runs.
                DownloadManager.getInstance().setUpdateInfo(activity, info.getApkUrl(), info.getApkName());
            }

            // 检查是否安装
            boolean installed = DownloadManager.getInstance().checkPackage(activity, info.getPackageName());
            if (!info.isForce()) {
                // 可选更行
                if (!installed) {
                    if (info.isAutoDownload()) {
                        if (info.isWifiOnly() && AppUtils.isWifiConnected(activity)) {
                            // WIFI网络下直接进入下载
                            dialogCallback.onDismiss();
                        } else {
                            new UpdateAvailableDialog(activity, dialogCallback, onShowListener).buildDialog(info, type).show();
                        }
                    } else {
                        // 显示可选下载的Dialog
                        new UpdateAvailableDialog(activity, dialogCallback, onShowListener).buildDialog(info, type).show();
                    }
                } else {
                    // 显示安装确认Dialog
                    new InstallConfirmDialog(activity, dialogCallback, onShowListener).buildDialog(info, type).show();
                }
            } else {
                // 强制更新，弹出强制更新Dialog
                new ForcedUpdateDialog(activity, dialogCallback, onShowListener).buildDialog(info, type).show();
            }
        } catch (Exception e) {
            // The missing-info error is rethrown to the caller; any other failure, such as a
            // dialog that fails to build or show, is only logged.
            if (e instanceof IllegalArgumentException) throw (IllegalArgumentException) e;
            Log.e("UpdateController", "show failed", e);
        }
    }

    public AppState getUpdateInfo() {
        return updateInfo;
    }
}
