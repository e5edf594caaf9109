package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for the JsBridge library (not served): receives the reply of one bridge call.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
