/*
 * Receives the update-check response and drives the rest of the check. The response string is the
 * key used to look up a builder, and the result listener learns whether an update applies. When
 * one does, a default download strategy is attached if none was preset, and then the dialog is
 * shown.
 */
package com.baidu.cn.vm.update;

import com.baidu.cn.vm.util.AppUtils;
import com.baidu.cn.vm.util.DownloadCallback;
import com.baidu.cn.vm.update.dialog.DownloadProgressDialog;

class RegistryCallback implements DownloadCallback {
    final BuilderRegistry registry;

    RegistryCallback(BuilderRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onSuccess(String json) {
        if (registry != null) {
            UpdateDialogBuilder builder = registry.findBuilder(json);
            if (builder != null) {
                ResultListener listener = builder.getListener();

                // Example: installed versionCode 3 and builder progress 5 means an update; equal
                // values give onResult(false) and no dialog.
                if (AppUtils.isVersionOlder(builder.getActivity(), builder.getProgress())) {
                    if (listener != null) listener.onResult(true);

                    if (builder.getStrategy() == null) {
                        UpdateObserverHub hub = new UpdateObserverHub();

                        // Without notification permission, progress goes to an on-screen
                        // DownloadProgressDialog; otherwise an ApkInstallStrategy with the
                        // builder's notification id is used.
                        if (!AppUtils.canPostNotifications(builder.getActivity())) {
                            hub.startDownload(new DownloadProgressDialog(
                                    builder.getActivity(),
                                    builder.isForce(),
                                    builder.getType(),
                                    builder.getOnShowListener()));
                        } else {
                            hub.startDownload(new ApkInstallStrategy(builder.getActivity(), builder.getNotifyId()));
                        }
                        builder.setStrategy(hub);
                    }
                    builder.build().show();
                } else {
                    if (listener != null) listener.onResult(false);
                }
            }
        }
    }

    /**
     * Fetch errors are ignored, so the listener never hears about failed checks.
     */
    @Override public void onError(int error) {}
}
