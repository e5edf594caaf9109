/*
 * Declares a single-method listener that receives a DuerDevice through onListen.
 */
package com.baidu.duer.smartmate.out;

import com.baidu.duer.smartmate.base.NotProguard;

@NotProguard
public interface IDuerDeviceListener {
    void onListen(DuerDevice duerDevice);
}
