/*
 * Defines the integer codes placed in Message.what for the requests CallModule queues on its call
 * thread. Each code must stay unique, since one handler receives them all. The same queue also
 * carries Msg.Call codes, so a new value must not collide with those either.
 */
package vulture.module.call;

public class CallMsg {

    public final static int MAKE_CALL = 101;
    public final static int HOLD_CALL = 102;
    public final static int RESUME_CALL = 103;
    public final static int DROP_CALL = 104;
    public final static int UPGRADE_CALL = 105;
    public final static int SHUTDOWN_SDK = 106;
    public final static int ENABLE_LIP_SYNC = 107;
    public final static int START_RECORDING = 109;
    public final static int STOP_RECORDING = 110;
    public final static int ENABLE_DBA = 111;

    public final static int ANSWER_CALL = 112;

    public final static int PREPARE_CALL = 114;

    public final static int REQUEST_VIDEO_STREAM = 115;

    public final static int MUTE = 116;

    public final static int CHANGE_CALL_MODE = 117;

    public final static int REQUEST_LAYOUT_INFO = 118;

    public static final int REQUEST_FORCE_LAYOUT = 119;

    /**
     * Private so that no instance is created; the class serves only to hold its constants.
     */
    private CallMsg() {

    }

    public static final int FECC_CONTROL = 120;

    public static final int ENABLE_AUDIO_AE_DUMP = 121;

    public static final int ENABLE_AUDIO_IO_DUMP = 122;

    public final static int ENABLE_AUDIO_CODEC_DUMP = 123;

    public static final int ENABLE_SPEAKER_TEST = 124;

    public static final int CLICK_BUZZER = 125;

    public static final int ENABLE_AUDIO_FEATURE = 126;

    public static final int ENABLE_MP_DUMP = 127;

    public static final int ADD_OTHER = 128;

    public static final int CANCEL_ADDOTHER = 129;

    public static final int ENABLE_NEW_FC = 130;

    public static final int SET_CONTENT_MODE = 131;
    public static final int SDK_DROP_CALL = 132;

    public static final int START_WHITEBOARD = 134;
    public static final int STOP_WHITEBOARD = 135;
    public static final int SET_CONTENT_SUPPORT = 136;

}
