/*
 * Declares no fields or methods; the type alone is carried.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo;

public class GetDeviceStatusPayLoad {
    // 无字段
}
