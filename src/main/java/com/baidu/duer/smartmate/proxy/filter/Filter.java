package com.baidu.duer.smartmate.proxy.filter;

/**
 * 消息过滤接口
 * 
 *
 */

public interface Filter {

}
