package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

/**
 * Nested PlayMode and ThumbBtn hold the option sets for REPEAT and THUMBS_UP_DOWN.
 */
public enum RadioButtonClicked {
    REPEAT, THUMBS_UP_DOWN ; // 循环播放 // 赞/踩


    public enum PlayMode {
        REPEAT_ONE, // 单曲循环
        REPEAT_ALL, // 列表循环
        SHUFFLE // 随机播放
    }

    public enum ThumbBtn {
        THUMBSUP, // 赞
        THUMBSDOWN // 踩
    }
}
