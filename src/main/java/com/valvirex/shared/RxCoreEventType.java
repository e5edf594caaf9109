/*
 * String event keys grouped by area in nested interfaces, whose fields are implicitly public
 * static final. Most Call keys share names with Msg.Call codes; CA_CALL_RECEIVE_PUSH has no
 * integer counterpart.
 */
package com.valvirex.shared;

/**
 * RxbusEvent type, same as {@link Msg.Call}
 */
public interface RxCoreEventType {

    interface NetWork {
        String STATUS_CHANGE = "status_change";
    }

    interface Call {
        String CA_CALL_STATE_CHANGED = "CA_CALL_STATE_CHANGED";
        String CA_INCOMING_CALL = "CA_INCOMING_CALL";
        String CA_VIDEO_STREAM_REQUESTED = "CA_VIDEO_STREAM_REQUESTED";
        String CA_AUDIO_READY = "CA_AUDIO_READY";
        String CA_CALL_PREPARE_RESULT = "CA_CALL_PREPARE_RESULT";
        String CA_LAYOUT_CHANGED = "CA_LAYOUT_CHANGED";
        String CA_CALL_RECEIVE_PUSH = "CA_CALL_RECEIVE_PUSH";
    }
}
