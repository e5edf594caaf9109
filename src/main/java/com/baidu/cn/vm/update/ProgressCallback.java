package com.baidu.cn.vm.update;

/**
 * 关于软件下载的回调
 */
public interface ProgressCallback {
  /** 进度条的监听 */
  void onProgress(int percentage);
}
