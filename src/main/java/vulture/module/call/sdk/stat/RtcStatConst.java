/*
 * String event names passed to RtcStatSdk.statWithEvent, which forwards them unchanged to
 * StatManager.reportEvent. Each value is spelled exactly like its field name, so renaming a field
 * is harmless but editing a string changes the event that gets reported.
 */
package vulture.module.call.sdk.stat;

/**
 * Event names reported through {@link RtcStatSdk#statWithEvent(String, int)}.
 */
public class RtcStatConst {

    /**
     * The Mini and plain GoHomeAndSee variants are distinct strings, so each is counted on its
     * own.
     */
    public static final String GoHomeAndSeeStart = "GoHomeAndSeeStart";
    public static final String IncommingCallPopCallPage = "IncommingCallPopCallPage";
    public static final String IncommingCallPopCallMessage = "IncommingCallPopCallMessage";
    public static final String IncommingCallStart = "IncommingCallStart";
    public static final String GoHomeAndSeeMiniScreen = "GoHomeAndSeeMiniScreen";
    public static final String GoHomeAndSeeFullScreen = "GoHomeAndSeeFullScreen";
    public static final String GoHomeAndSeePrepareCall = "GoHomeAndSeePrepareCall";
    public static final String GoHomeAndSeeMiniChangeCall= "GoHomeAndSeeMiniChangeCall";
    public static final String GoHomeAndSeeMiniSpeakerClose= "GoHomeAndSeeMiniSpeakerClose";
    public static final String GoHomeAndSeeMiniSpeakerOpen= "GoHomeAndSeeMiniSpeakerOpen";
    public static final String GoHomeAndSeeChangeCall= "GoHomeAndSeeChangeCall";
    public static final String GoHomeAndSeeSpeakerOpen= "GoHomeAndSeeSpeakerOpen";
    public static final String GoHomeAndSeeSpeakerClose= "GoHomeAndSeeSpeakerClose";
    public static final String GoHomeAndSeeAssert= "GoHomeAndSeeAssert";

    public static final String AutoGoHomeAndSeeStart = "AutoGoHomeAndSeeStart";

    /**
     * Each CallStartFrom name records a different starting point of a call; the ContactDetail pair
     * separates audio from video by name rather than by code.
     */
    public static final String CallStartFromDial = "CallStartFromDial";
    public static final String CallStartFromMsgList = "CallStartFromMsgList";
    public static final String CallStartFromLeaveMessageList = "CallStartFromLeaveMessageList";
    public static final String CallStartFromAccountList = "CallStartFromAccountList";
    public static final String CallStartFromContacts = "CallStartFromContacts";
    public static final String CallStartFromGoHomeAndSee = "CallStartFromGoHomeAndSee";
    public static final String CallStartFromGoHomeAndSeeMini = "CallStartFromGoHomeAndSeeMini";
    public static final String CallStartFromRecord = "CallStartFromRecord";
    public static final String CallStartFromContactDetailByAudio = "CallStartFromContactDetailByAudio";
    public static final String CallStartFromContactDetailByVideo = "CallStartFromContactDetailByVideo";
    /**
     * Unlike the GoHomeAndSee speaker pair, these switch names have no Open or Close suffix, so
     * one name covers both directions.
     */
    public static final String CallHangUp= "CallHangUp";
    public static final String CallSwitchCamera = "CallSwitchCamera";
    public static final String CallSwitchAudioOnly = "CallSwitchAudioOnly";
    public static final String CallSwitchSpeaker = "CallSwitchSpeaker";
    public static final String CallSwitchMute = "CallSwitchMute";

    public static final String CallConversation ="CallConversation";
    public static final String CallConversationInvite ="CallConversationInvite";

    /**
     * MakeCallAssert matches the MakeCallAssert codes in RtcStatCode by name, as
     * GoHomeAndSeeAssert does with the 1000x block.
     */
    public static final String MakeCallExecuted = "MakeCallExecuted";
    public static final String MakeCallAssert = "MakeCallAssert";
}
