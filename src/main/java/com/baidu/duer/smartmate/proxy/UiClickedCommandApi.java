/*
 * Holds an optional ICallBack that UiClickedCommandApi$1 invokes at each network request stage.
 */
package com.baidu.duer.smartmate.proxy;

/**
 * 界面点击命令请求的接口
 */

public class UiClickedCommandApi {
    public interface ICallBack {

        void onBefore();

        void onSuccess(Object response);

        void onError(int errorCode);

        void onAfter();
    }


    ICallBack callBack;
}
