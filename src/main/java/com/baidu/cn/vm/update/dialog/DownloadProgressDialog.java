/*
 * Shows download progress in a horizontal ProgressDialog and acts as a ProgressCallback. Each
 * onProgress call shows the dialog if it is hidden and not cancelled, closes it at 100 or -1, and
 * otherwise moves the bar. The cancelled flag is set by the background button's listener.
 */
package com.baidu.cn.vm.update.dialog;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import com.baidu.cn.vm.util.AppUtils;
import com.baidu.cn.vm.update.ProgressCallback;

public class DownloadProgressDialog implements ProgressCallback {
    private boolean cancelable;
    // 进度条对话框，用来显示下载进度
    ProgressDialog progressDialog = null;
    private Context context;
    /**
     * Package-visible so BackgroundLoadClickListener can set it. Once it is true, the dialog is
     * not shown again and its bar stops moving.
     */
    boolean cancelled;

    @TargetApi(android.os.Build.VERSION_CODES.FROYO)
    public DownloadProgressDialog(Context context, boolean cancelable, int theme, DialogInterface.OnShowListener listener) {

        this.cancelable = cancelable;
        this.context = context;
        progressDialog = new ProgressDialog(this.context, theme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setOnShowListener(listener);
    }

    @Override
    public void onProgress(int i) {
        try {
            // This setup runs whenever the dialog is hidden. So after a dismissal, a later
            // progress value can show the dialog again unless cancelled is set.
            if (progressDialog != null && !progressDialog.isShowing() && !cancelled) {
                progressDialog.setTitle("下载中...");
                if (!cancelable) {
                    progressDialog.setButton("后台加载", new BackgroundLoadClickListener(this));
                }

                //cancelable 为 false 时点击外部可取消
                progressDialog.setCanceledOnTouchOutside(!cancelable);
                //cancelable 为 false 时可被回退键取消
                progressDialog.setCancelable(cancelable ? false : true);
                //判断应用程序是否正在前台运行
                boolean istop = AppUtils.isAppOnTop(context, context.getClass().getName());
                if (istop) {
                    // When the app's component is not on top, the dialog stays hidden, but the bar
                    // value is still set below.
                    progressDialog.show();
                }
            }

            //进度为 100 或 -1 时关闭对话框
            switch (i) {
                case 100:
                case -1:
                    progressDialog.dismiss();
                    progressDialog.cancel();
                    break;
                default:
                    break;
            }

            if (!cancelled) {
                progressDialog.setProgress(i);
            }

        } catch (Exception e) {
        }
    }
}
