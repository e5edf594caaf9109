/*
 * Callback that receives a non-null uncaught throwable before the process is killed.
 */
package com.baidu.duer.libcore.error;

public interface OnCrashHandle {

    public void crashHandle(Throwable ex);

}
