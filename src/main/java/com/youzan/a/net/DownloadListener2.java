/*
 * Callback pair reporting a download's completion, or its failure with a status code.
 */
package com.youzan.a.net;

/**
 * 下载文件通用回调接口
 */
public interface DownloadListener2 {
    public void onError(int status, Exception e);

    public void onComplete();

}
