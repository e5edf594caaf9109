package com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer;

/** 停止播放音乐
 */

public class StopPlayload {
}
