/*
 * Events raised by update dialogs; UpdateController supplies an UpdateActionHandler implementing
 * them.
 */
package com.baidu.cn.vm.update;

/**
 * UpdateDialog的回调中心
 */

public interface DialogCallback {
  void onDismiss();
  void onCancel(CancelReason reason);
  void onShow();
}
