package com.baidu.duer.smartmate.protocol.dlp.bean.screen;

/**
 * 返回大类别
 *
 */
public enum RenderType {

    HTML_VIEW, // html 网页

    LINK_CLICKED, // 链接点击

    VOICE_INPUT_TEXT, // 输入内容

    TEXT_CARD, // 纯文本卡片

    STANDARD_CARD, // 标准卡片

    LIST_CARD, // 列表卡片

    IMAGE_LIST_CARD, // 图片列表卡片

    RENDER_PLAYER_INFO, // 播放器信息

    RENDER_AUDIO_LIST, // 音频列表

    RENDER_DATE, // 日期

    RENDER_WEATHER, // 天气

    RENDER_AIR_QUALITY, // 空气质量

    RENDER_TRAFFIC_RESTRICTION, // 限行

    RENDER_STOCK, // 股票

    RENDER_NOTICE_MESSAGE, // 消息通报

    RENDER_ALBUM_LIST, // 专辑列表
    REDNER_ALARM_LIST, // 闹钟列表
    RENDER_ACTIVE_ALARM, // 活动闹钟
    RENDER_TIMER_LIST, // 计时器列表
    RENDER_ACTIVE_TIMER, // 活动计时器

    /**
     * RenderPayload.getRenderType falls back to this for any unlisted type name or an unrecognised
     * RenderCard sub-type.
     */
    UNKNOWN
}
