package com.baidu.duer.smartmate.protocol.dlp.bean.location;

/**
 * 获取设备位置的请求参数
 *
 */
public class LocationGetStatusPayload {
}
