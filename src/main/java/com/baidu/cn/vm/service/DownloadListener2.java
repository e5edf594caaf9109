/*
 * Callbacks for download progress steps and for the final success or failure.
 */
package com.baidu.cn.vm.service;

public interface DownloadListener2 {
    /**
     *
     * @param progress from 1-100
     */
    public void onProgress(int progress);

    public void onSuccess();

    public void onFailure();
}
