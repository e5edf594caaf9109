/*
 * Names the event strings, each prefixed API_EVENT_, for changes in play state, current song, play
 * list, play mode and song favorite state.
 */
package com.tencent.qqmusic.third.api.contract;

public class ApiEvents {
    public static final String PLAY_STATE_CHANGED = "API_EVENT_PLAY_STATE_CHANGED";
    public static final String PLAY_SONG_CHANGED = "API_EVENT_PLAY_SONG_CHANGED";
    public static final String PLAY_LIST_CHANGED = "API_EVENT_PLAY_LIST_CHANGED";
    public static final String PLAY_MODE_CHANGED = "API_EVENT_PLAY_MODE_CHANGED";
    public static final String SONG_FAVORITE_STATE_CHANGED = "API_EVENT_SONG_FAVORITE_STATE_CHANGED";
}
