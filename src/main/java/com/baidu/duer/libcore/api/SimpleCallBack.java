/*
 * Callback with a preparation hook and a result hook carrying an integer state and an untyped
 * result.
 */
package com.baidu.duer.libcore.api;

public interface SimpleCallBack {
    public void onResult(int state, Object t);
    public void onPrepare();
}
