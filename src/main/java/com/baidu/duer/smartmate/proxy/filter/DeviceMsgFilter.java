package com.baidu.duer.smartmate.proxy.filter;

/**
 * 设备操作协议消息过滤类
 * 
 */

public class DeviceMsgFilter implements Filter {
}
