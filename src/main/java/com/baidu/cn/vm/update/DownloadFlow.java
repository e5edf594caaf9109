package com.baidu.cn.vm.update;

/** 关于软件下载的接口 */
public interface DownloadFlow {
  /**
   *开启下载
   */
  void startDownload(ProgressCallback callback);

  /**
   * 取消下载
   */
  void cancelDownload(ProgressCallback callback);
}
