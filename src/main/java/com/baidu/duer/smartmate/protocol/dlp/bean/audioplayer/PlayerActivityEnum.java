package com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer;

/**
 * PlayerActivity 参数的枚举类
 */

public enum PlayerActivityEnum {
    //初始化
    IDLE,
    // 播放中
    PLAYING,
    // 停止播放
    STOPPED,
    //暂停
    PAUSED,
    /**
     * Names must match the wire values exactly, because Gson maps by constant name.
     */
    BUFFER_UNDERRUN,
    // 播放完毕
    FINISHED
}
