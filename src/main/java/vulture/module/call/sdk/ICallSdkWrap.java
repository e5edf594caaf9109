/*
 * Lists every request the app can send to the call SDK; CallSdkWrapImpl implements it, and
 * DumpHelper uses it to push dump masks. Most methods return nothing. prepareCall returns a call
 * index, setConfig the SDK's raw reply, getStatistics a parsed map that can be null, and
 * takePictureBySourceId a byte array.
 */
package vulture.module.call.sdk;

import com.valvirex.shared.LayoutMode;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.FECCCommand;
import com.valvirex.shared.call.MediaType;
import com.valvirex.shared.call.NetworkState;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.VideoStreamRequest;

import java.util.ArrayList;
import java.util.Map;

/**
 * SDK和手机交互时候的接口定义,SDK接口
 * SDK requires interface to implements.
 */
public interface ICallSdkWrap {

    public void shutdownSdk();

    public void dropCall(int callIndex, String reason);

    /**
     * The only method that obtains a call index from the SDK; makeCall, answerCall, dropCall and
     * others take call indices as arguments.
     */
    public int prepareCall();

    public void answerCall(int callIndex, String uri, PeerType peerType, Boolean groupCall, CallMode callMode, Boolean isReplace);

    /**
     * extra and costType are optional: the implementation folds them into an append field and
     * sends an empty string when both are missing.
     */
    public void makeCall(int callIndex, String uri, PeerType peerType, Boolean isGroup, CallMode expectCallMode
            ,String tel,String extra, String localType, String liveId, String costType);

    public void contentStart(int callIndex);

    public void contentStop(int callIndex);

    public void whiteboardStart(int callIndex);

    public void whiteboardStop(int callIndex);

    public void farEndHardwareControl(int participantId, FECCCommand action, int number);

    /**
     * costType is an int here but a String in makeCall; a null callee list is sent as "-1".
     */
    public void addOtherCallee(int callIndex, String extra, int costType, ArrayList<String> callee);

    public void cancelAddCallee(int callIndex, ArrayList<String> uri);

    /**
     * The implementation does not send callIndex; isplaysound only chooses between starting and
     * stopping the sound at path.
     */
    public void Buzzer(int callIndex,boolean isplaysound, String path);

    public void notifyCallMsgReceived(String protocolBuffer);

    public void setLayoutConfig(LayoutMode mode);

    public void setLayoutOffset(int offset);

    public void setLayoutForceTarget(int participantId);

    public void changeCallMode(int callIndex, CallMode mode);

    public void upgradeCall(CallMode mode);

    public void callEventType(int callIndex, boolean isLocal, String uri, String eventType, String data, String switchTo);

    public void resumeCall();

    public void holdCall();

    public void saveDump();

    public void notifyNetworkChanged(NetworkState networkState);

    public void setContentSupport(boolean support);

    public void mute(int callIndex, MediaType type, boolean mute);

    public void startRecording(int callIndex, String uri, boolean isPrivate);

    /**
     * A null uri is sent as "-1".
     */
    public void stopRecording(int callIndex, String uri);

    public void notifyCDRResult(boolean sendResut, int seqID);

    public void requestLayoutInfo();

    /**
     * Returns the SDK's reply string as is.
     */
    public String setConfig(String remark);

    public void setContentMode(boolean isThumbnail);

    public void requestVideoStreams(ArrayList<VideoStreamRequest> videoStreamRequestList);

    public void setAudioConfig(String audioConfig, int value);

    public void setAudioFeatures(int tuningMode, int features, int aecDelay);

    public void setAudioDeviceParam(int audioType, int sampleRate, int channels, int bitsPerSample);

    public void setAudioEvent(String json);

    public void setAudioOutDRCParam(float gain);

    public void notifyCallMsgSendFailed();

    /**
     * Takes the full mask, not a delta; DumpHelper calls it with its combined value after each
     * change.
     */
    public void setDumpMask(int mask);

    public void enableDBA(boolean enable);

    public void enableMpDump(boolean enable);

    public void enableLipSync(boolean enable);


    /**
     * Null when the SDK returns no statistics; layoutStatistics, when present, is already
     * Base64-decoded.
     */
    public Map<String, Object> getStatistics();

    /**
     * Goes straight to the native picture call instead of the JSON path, so it is not logged.
     */
    public byte[] takePictureBySourceId(String sourceId);
}
