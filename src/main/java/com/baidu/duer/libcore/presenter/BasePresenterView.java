/*
 * View callbacks for toggling a loading indicator and reporting a failure.
 */
package com.baidu.duer.libcore.presenter;

public interface BasePresenterView {
    void showPreLoading();

    void hideLoading();

    /**
     * 失败信息返回
     */
    void showFailedError(int isOnLine);
}
