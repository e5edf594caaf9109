package com.baidu.duer.smartmate.proxy;

/**
 * 控制指令
 */

public enum Command {
    /**
     * 播放
     */
    play,
    /**
     * 暂停
     */
    pause,
    /**
     * 下一首
     */
    next,
    /**
     * 上一首
     */
    previous,
    /**
     * 音量调节
     */
    volume,
    /**
     * 静音
     */
    mute,
    /**
     * 拖动
     */
    seek,
    /**
     * 播放模式
     */
    playMode
}
