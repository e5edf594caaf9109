/*
 * Listener that the service passes to its DownloadTask. Each callback becomes an ACTION_PROGRESS
 * broadcast with a STATE extra. Success and failure also clear the service's downloading flag and
 * stop the service.
 */
package com.baidu.cn.vm.service;

import android.content.Intent;

class ServiceProgressListener implements DownloadListener2 {

    final DownloadService service;


    ServiceProgressListener(DownloadService service) {
        super();
        this.service = service;
    }

    @Override
    public void onProgress(int progress) {
        Intent intent = new Intent(DownloadService.ACTION_PROGRESS);
        intent.putExtra("STATE", DownloadConfig.STATE_PROGRESS);
        intent.putExtra("PROGRESS", progress);
        service.sendBroadcast(intent);
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent(DownloadService.ACTION_PROGRESS);
        intent.putExtra("STATE", DownloadConfig.STATE_FINISHED);
        // Carries PROGRESS 100 so that ProgressReceiver treats this broadcast as completion.
        intent.putExtra("PROGRESS", 100);
        service.sendBroadcast(intent);
        service.downloading = false;
        service.stopSelf();
    }

    @Override
    public void onFailure() {
        Intent intent = new Intent(DownloadService.ACTION_PROGRESS);
        intent.putExtra("STATE", DownloadConfig.STATE_FAILED);
        // Sent without a PROGRESS extra; the receiver checks STATE first, so it detects the
        // failure without one.
        service.sendBroadcast(intent);
        service.downloading = false;
        service.stopSelf();
    }
}
