package com.baidu.duer.smartmate.protocol.dlp.bean.deviceinfo;

/**
 * 恢复出厂设置
 *
 */
public class HardResetPayLoad {
}
