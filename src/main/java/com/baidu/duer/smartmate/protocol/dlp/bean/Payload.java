package com.baidu.duer.smartmate.protocol.dlp.bean;

/**
 * Dlp 回包对象
 */

public class Payload {
}
