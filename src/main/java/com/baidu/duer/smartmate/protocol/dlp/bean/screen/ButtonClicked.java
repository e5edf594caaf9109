package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

/**
 * Under Gson the constant names are the JSON values, so renaming one changes matching.
 */
public enum ButtonClicked {
    FAVORITE, // 收藏
    NEXT, // 下一首
    PLAY_PAUSE, // 播放/暂停
    PREVIOUS, // 上一首
    RECOMMEND,
    LYRIC, // 歌词
    SHOW_PLAYLIST, // 显示播放列表
    SUBSCRIBE // 订阅
}
