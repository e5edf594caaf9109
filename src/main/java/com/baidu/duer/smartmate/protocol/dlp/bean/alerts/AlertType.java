/*
 * Alert kinds that Gson matches by exact constant name in Alert.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.alerts;

public enum AlertType {
    //闹钟
    ALARM,
    //计时器
    TIMER
}
