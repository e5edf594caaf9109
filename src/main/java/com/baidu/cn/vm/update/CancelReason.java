package com.baidu.cn.vm.update;

/** 取消原因 */
public enum CancelReason {
  /**
   * 可选升级点击取消或点击空白处
   */
  DEF_CANCEL,
  /** 下载时取消，一般为强制升级点击取消 */
  UPDATE_CANCEL,
  /** 安装时取消或点空白处 */
  INSTALL_CANCEL,
}
