/*
 * Dispatches an intent using details carried by a typed handle object.
 */
package com.baidu.duer.libcore.bridge.intent;

import android.content.Intent;

/**
 * 栈跳转
 *
 */
public interface IntentStack<T> {
    
    void intentTo(Intent intent, T handle);

}
