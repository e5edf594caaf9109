/*
 * Callback that delivers a phone string together with a success flag.
 */
package com.valvirex.android.utils;

public interface StringBooleanCallback {

    void onResult(String phone,boolean succes);
}
