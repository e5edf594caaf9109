package com.baidu.cn.vm.update;

/** 检查更新结果 */
public interface ResultListener {
  /**
   * 是否有可用更新
   */
  void onResult(boolean result);
}
