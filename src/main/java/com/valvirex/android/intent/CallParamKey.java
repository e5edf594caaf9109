/*
 * Names the intent-extra keys for call parameters as string constants, covering the contact,
 * device, call mode, observer and recording options, share-image, whiteboard and speaker flags,
 * and a room password.
 */
package com.valvirex.android.intent;

public interface CallParamKey {
    /**
     * These six keys and KEY_CALL_LOCAL_TYPE equal the literals CallIntent writes and reads, so
     * changing a value here breaks that pairing.
     */
    String KEY_CONTACT = "key_contact";
    String KEY_DEVICE = "key_device";
    String KEY_PEER_TYPE = "key_peer_type";
    String KEY_CALLMODE = "key_callmode";
    String KEY_REMOTE_URI = "key_remote_uri";
    String KEY_REMOTE_PHONE = "key_remote_phone";
    String KEY_ALLOW_CONTROL_CAMERA = "key_control_camera";
    String KEY_ALLOW_RING_REMINDER = "key_ring_reminder";
    String KEY_OBSERVER_AUTOMUTE = "key_isObserverAutoMute";
    String KEY_OBSERVER_ONLY = "key_isObserverOnly";
    String KEY_DISABLE_RECORD = "key_disableRecord";
    String KEY_GROUP_VC ="key_group_vc";
    String KEY_GROUP_NAME="key_group_name";
    String KEY_OBSERVER_CONNECT = "key_observer_connect";

    String KEY_CALL_INDEX = "key_callIdex";
    String KEY_CALL_CALLER_NAME = "key_caller_name";
    String KEY_CALL_CALLER_NUMBER = "key_caller_number";
    String KEY_CALL_LOCAL_TYPE = "key_call_localtype";

    //to check whether it is in share image mode or not
    String KEY_CALL_SHARE_IMAGE_FLAG = "key_call_share_image_flag";
    
    //key for whiteboard mode
    String KEY_CALL_WHITEBOARD_FLAG = "key_call_whiteboard_flag";

    /**
     * Unlike the other keys this value has no key_ prefix.
     */
    String KEY_CALL_IMAGE_PATH = "image_path";

    //to check whether switch to speaker mode.
    String KEY_CALL_SPEAKER_MODE_FLAG = "key_call_speaker_mode_flag";
    
    String KEY_VIDEO_CONNECT = "key_video_connect";
    
    String KEY_CALL_AUDIO_ONLY_FLAG = "key_call_audio_only_flag";

    String KEY_CALL_ROOM_PWD ="key_call_room_pwd";
}
