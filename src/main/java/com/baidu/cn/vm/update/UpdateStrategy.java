/*
 * Receives download progress values; DownloadFlowListener sends -1 when the download fails.
 */
package com.baidu.cn.vm.update;

public interface UpdateStrategy {
  /**
   * 文件状态
   */
  void onStatus(int progress);
}
