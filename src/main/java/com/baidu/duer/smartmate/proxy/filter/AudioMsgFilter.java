package com.baidu.duer.smartmate.proxy.filter;

/**
 * 设备音频播放控制协议消息过滤类
 * 
 */

public class AudioMsgFilter implements Filter {

}
