/*
 * Result callback for a fetch: body text on success, an error code otherwise.
 */
package com.baidu.cn.vm.util;

public interface DownloadCallback {
  void onSuccess(String response);
  void onError(int error);
}
