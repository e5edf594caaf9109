/*
 * Single callback that reports whether an operation succeeded.
 */
package com.baidu.cn.vm.callback;

public interface ResultCallback {

    public void onResult(boolean isSuccess);
}
