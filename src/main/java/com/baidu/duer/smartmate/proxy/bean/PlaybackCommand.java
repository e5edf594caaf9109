/*
 * Four playback commands a caller can name: play, stop, previous and next.
 */
package com.baidu.duer.smartmate.proxy.bean;

public enum PlaybackCommand {

    PLAY,

    STOP,

    PREVIOUS,

    NEXT
}
