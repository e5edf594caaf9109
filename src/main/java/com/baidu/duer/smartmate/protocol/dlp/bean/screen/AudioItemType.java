package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

/**
 * 音频条目种类
 *
 */
public enum AudioItemType {
    /**
     * Gson matches incoming strings to these exact names, and an unlisted name reads as null.
     */
    MUSIC, // 音乐
    RADIO, // 电台
    UNICAST, // 单点
    NEWS, // 新闻
    JOKE // 笑话
}
