/*
 * Gives other code one place to drive calls: each public request method packs its arguments into
 * an Android Message and queues it on a single ThreadedHandler named CallModuleThread. The
 * arguments go into Bundle keys, msg.obj or arg1, and CallModuleProcessor handles the message. The
 * container must call setContainer first, because that builds both the processor and the thread;
 * before that, or after destroy, requests are logged and dropped. Requests made through one
 * instance are queued in the order they are made, so prepareCall and answerCall queue the debug
 * switches from setDebugConfig ahead of the call request itself. Only isInCall, getOngoingSession
 * and getStatistics answer directly on the caller's thread instead of going through the queue.
 */
package vulture.module.call;

import android.content.Context;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.utils.ThreadedHandler;

import com.valvirex.shared.Msg;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.CallSession;
import com.valvirex.shared.call.FECCCommand;
import com.valvirex.shared.call.MediaType;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.shared.call.VideoStreamRequest;

import java.util.ArrayList;
import java.util.Map;

import vulture.debugsettings.DebugPreferences;
import vulture.module.api.Module;
import vulture.module.api.ModuleTag;
import vulture.module.api.ModuleContainer;
import vulture.module.call.sdk.extend.CallSdkWrapExtend;

public class CallModule implements Module {

    enum CallModuleStatus {
        WORKING, NOT_WORKING;
    }

    private final String THREAD_NAME = "CallModuleThread";

    /**
     * Guards the teardown in stopCallThread, so concurrent destroy calls stop and clear the thread
     * at most once.
     */
    private Object mModuleLock = new Object();

    private Context mContext;

    /**
     * Created in setContainer. isInCall and getOngoingSession read it directly on the calling
     * thread, so calling either before setContainer throws a NullPointerException.
     */
    private CallModuleProcessor mProcessor;

    /**
     * Null until setContainer runs and null again after destroy. Every request funnels through
     * this one handler, which keeps requests in the order they were made.
     */
    private ThreadedHandler callThread;

    private ModuleContainer mModuleContainer;

    public CallModule(final Context context) {
        mContext = context;
    }

    /**
     * Entry point for this class's own request methods. A null thread means the module is not set
     * up yet or is already stopped, and the request is lost with only a log line.
     */
    private void onMessage(Message msg) {
        if (callThread == null) {
            L.e("CallModule, onMessage, callThread is NULL!");
            return;
        }
        callThread.sendMessage(msg);
    }

    /**
     * Messages from other modules join the same queue as local requests. The sender tag is not
     * used.
     */
    @Override
    public void onMessage(ModuleTag from, Message msg) {
        if (callThread == null) {
            L.e("CallModule, onMessage, callThread is NULL!");
            return;
        }
        callThread.sendMessage(msg);
    }

    @Override
    public void setContainer(ModuleContainer moduleContainer) {
        mModuleContainer = moduleContainer;
        // The processor is built before the thread because the thread is created around it. Every
        // request method depends on both being in place.
        mProcessor = new CallModuleProcessor(mModuleContainer, mContext);
        callThread = ThreadedHandler.create(THREAD_NAME, 10, mProcessor);
    }

    @Override
    public ModuleTag getModuleTag() {
        return ModuleTag.CALL_MODULE;
    }

    @Override
    public void destroy() {
        stopCallThread();
    }

    /**
     * The check happens twice. The outer test skips the lock when the thread is already stopped,
     * and the inner test stops a second caller that waited on the lock from repeating the
     * shutdown.
     */
    private void stopCallThread() {
        if (callThread != null) {
            synchronized (mModuleLock) {
                if (callThread != null) {
                    L.i("Stoping CallThread...");
                    // SHUTDOWN_SDK is queued on the call thread before stop is called. The field
                    // is cleared last, so later requests see null and are dropped.
                    shutdownSdk();
                    callThread.stop();
                    callThread = null;
                    L.i("CallThread quitted by received message: ModuleMsg.Push.PUSH_INACTIVE");
                }
            }
        }
    }

    /**
     * Queues the debug switch messages first and PREPARE_CALL after them, so they sit ahead of the
     * call setup in the queue. The user type is stored under the key phone.
     */
    public void prepareCall(boolean isReplaced, RemoteUri remoteUri, PeerType peertype, CallMode mode, String UserType,
            String callerNumber, String localType, String liveId, boolean bCallDelay, String callType) {
        Bundle data = new Bundle();
        Message msg = Message.obtain();
        msg.what = CallMsg.PREPARE_CALL;
        data.putParcelable("remoteUri", remoteUri);
        data.putParcelable("peertype", peertype);
        data.putParcelable("callmode", mode);
        data.putString("phone", UserType);
        data.putString("localType", localType);
        data.putString("caller_number", callerNumber);
        data.putString("liveId", liveId);
        data.putBoolean("calldelay", bCallDelay);
        data.putString("call_type", callType);
        msg.setData(data);
        setDebugConfig(isReplaced);
        onMessage(msg);
    }

    /**
     * Only the URI string of remoteUri is sent, so a null remoteUri throws here. isReplaced
     * chooses where the debug settings come from, while isEnableAi is the value stored under the
     * isReplace key.
     */
    public void answerCall(boolean isReplaced, int callIndex, RemoteUri remoteUri, PeerType peertype, CallMode mode,
            boolean isEnableAi) {
        Bundle data = new Bundle();
        data.putInt("callIndex", callIndex);
        data.putString("uri", remoteUri.getUri());
        data.putParcelable("peertype", peertype);
        data.putParcelable("callmode", mode);
        data.putBoolean("isReplace", isEnableAi);
        Message msg = Message.obtain();
        msg.what = CallMsg.ANSWER_CALL;
        msg.setData(data);
        setDebugConfig(isReplaced);
        onMessage(msg);
    }

    /**
     * The second argument is stored under the key reason.
     */
    public void dropCall(int index, String remoteId) {
        Message msg = Message.obtain();
        msg.what = CallMsg.DROP_CALL;
        msg.getData().putInt("callIndex", index);
        msg.getData().putString("reason", remoteId);
        onMessage(msg);
    }

    public void sdkDropCall(String reason) {
        Message msg = Message.obtain();
        msg.what = CallMsg.SDK_DROP_CALL;
        msg.getData().putString("reason", reason);
        onMessage(msg);
    }

    public void holdCall() {
        Message msg = Message.obtain();
        msg.what = CallMsg.HOLD_CALL;
        onMessage(msg);
    }

    public void resumeCall() {
        Message msg = Message.obtain();
        msg.what = CallMsg.RESUME_CALL;
        onMessage(msg);
    }

    public void upgradeCall(CallMode mode) {
        Message msg = Message.obtain();
        msg.what = CallMsg.UPGRADE_CALL;
        msg.getData().putParcelable("callmode", mode);
        onMessage(msg);
    }

    /**
     * This method and the other enable methods pass the flag as a boxed Boolean in msg.obj rather
     * than in the Bundle.
     */
    public void enableLipSync(boolean enable) {
        Message msg = Message.obtain();
        msg.what = CallMsg.ENABLE_LIP_SYNC;
        msg.obj = enable;
        onMessage(msg);
    }

    public void enableAudioSpeakerTest(boolean enable) {
        Message msg = Message.obtain();
        msg.what = CallMsg.ENABLE_SPEAKER_TEST;
        msg.obj = enable;
        onMessage(msg);
    }

    public void enableDBA(boolean enable) {
        Message msg = Message.obtain();
        msg.what = CallMsg.ENABLE_DBA;
        msg.obj = enable;
        onMessage(msg);
    }

    public void enableMpDump(boolean enable) {
        Message msg = Message.obtain();
        msg.what = CallMsg.ENABLE_MP_DUMP;
        msg.obj = enable;
        onMessage(msg);
    }

    public void enableNewFc(boolean enable) {
        Message msg = Message.obtain();
        msg.what = CallMsg.ENABLE_NEW_FC;
        msg.obj = enable;
        onMessage(msg);
    }

    /**
     * The prefix is stored under the key remoteUri and isVceUpload under isLocal. A reader that
     * expects other key names would get no value.
     */
    public void startRecording(int callIndex, String recordingPrefix, boolean isVceUpload) {

        Message msg = Message.obtain();
        msg.getData().putInt("callIndex", callIndex);
        msg.getData().putString("remoteUri", recordingPrefix);
        msg.getData().putBoolean("isLocal", isVceUpload);
        msg.what = CallMsg.START_RECORDING;
        onMessage(msg);
    }

    public void stopRecording(int callIndex, String recordingPrefix) {
        Message msg = Message.obtain();
        msg.what = CallMsg.STOP_RECORDING;
        msg.getData().putInt("callIndex", callIndex);
        msg.getData().putString("remoteUri", recordingPrefix);
        onMessage(msg);
    }

    public void changeCallMode(int callIndex, CallMode callmode) {
        Message msg = Message.obtain();
        msg.what = CallMsg.CHANGE_CALL_MODE;
        msg.getData().putInt("callIndex", callIndex);
        msg.getData().putParcelable("callmode", callmode);
        onMessage(msg);
    }

    /**
     * mute/unmute local audio.
     * 
     * @param callIndex
     * @param mute
     */
    public void muteAudio(int callIndex, boolean mute) {
        Message msg = Message.obtain();
        msg.what = CallMsg.MUTE;
        msg.getData().putInt("callIndex", callIndex);
        // muteAudio and muteVideo share the MUTE code, so the mediaType value is the only field
        // that tells the two requests apart.
        msg.getData().putParcelable("mediaType", MediaType.MeidaType_Audio);
        msg.getData().putBoolean("isMute", mute);
        onMessage(msg);
    }

    public void muteVideo(int callIndex, boolean mute) {
        Message msg = Message.obtain();
        msg.what = CallMsg.MUTE;
        msg.getData().putInt("callIndex", callIndex);
        msg.getData().putParcelable("mediaType", MediaType.MeidaType_PeopleVideo);
        msg.getData().putBoolean("isMute", mute);
        onMessage(msg);
    }

    public void enableAudioAEDump(boolean enable) {
        Message msg = Message.obtain();
        msg.what = CallMsg.ENABLE_AUDIO_AE_DUMP;
        msg.obj = enable;
        onMessage(msg);
    }

    public void enableAudioIODump(boolean enable) {
        Message msg = Message.obtain();
        msg.what = CallMsg.ENABLE_AUDIO_IO_DUMP;
        msg.obj = enable;
        onMessage(msg);
    }

    public void enableAudioCodecDump(boolean enable) {
        Message msg = Message.obtain();
        msg.what = CallMsg.ENABLE_AUDIO_CODEC_DUMP;
        msg.obj = enable;
        onMessage(msg);
    }

    /**
     * 设置点buzzer的事件
     * 
     * @param callIndex
     * @param isSuccess
     * @param remoteUri
     * @param reason
     * @param fecctype
     */
    public void clickBuzzer(int callIndex, boolean isSuccess, String remoteUri, String reason, String fecctype) {
        Message msg = Message.obtain();
        msg.what = CallMsg.CLICK_BUZZER;
        msg.getData().putInt("callIndex", callIndex);
        // isSuccess goes under isPlay, reason under callEventType and fecctype under content.
        msg.getData().putBoolean("isPlay", isSuccess);
        msg.getData().putString("remoteUri", remoteUri);
        msg.getData().putString("callEventType", reason);
        msg.getData().putString("content", fecctype);
        onMessage(msg);
    }

    public void farEndHardwareControl(int callIndex, FECCCommand externalCommand, int param) {
        Message msg = Message.obtain();
        msg.what = CallMsg.FECC_CONTROL;
        // The call index is sent as participantId and param as angle.
        msg.getData().putInt("participantId", callIndex);
        msg.getData().putParcelable("command", externalCommand);
        msg.getData().putInt("angle", param);
        onMessage(msg);
    }

    /**
     * Reads the processor on the caller's thread rather than through the queue, so the answer can
     * come before earlier queued requests have been handled.
     */
    public boolean isInCall() {
        return this.mProcessor.isInCall();
    }

    public void requestLayoutInfo() {
        Message msg = Message.obtain();
        msg.what = CallMsg.REQUEST_LAYOUT_INFO;
        onMessage(msg);
    }

    public void requestVideoStreams(ArrayList<VideoStreamRequest> videoStreamRequests) {
        Message msg = Message.obtain();
        msg.what = CallMsg.REQUEST_VIDEO_STREAM;
        msg.getData().putParcelableArrayList("videoStreamRequests", videoStreamRequests);
        onMessage(msg);
    }

    /**
     * Uses callThread directly instead of onMessage, so it relies on stopCallThread having
     * checked, under the lock, that the thread is non-null.
     */
    private void shutdownSdk() {
        Message msg = Message.obtain();
        msg.what = CallMsg.SHUTDOWN_SDK;
        callThread.sendMessage(msg);
    }

    /**
     * When the flag is false, fixed defaults apply: lip sync and DBA on, speaker test off. MP dump
     * is always turned off, and the new FC flag always comes from the preferences. For example,
     * prepareCall(false, ...) queues lip sync true, speaker test false, DBA true, MP dump false
     * and then the stored new FC value.
     */
    private void setDebugConfig(boolean isNewSdkState) {
        DebugPreferences config = new DebugPreferences(mContext);

        enableLipSync(isNewSdkState ? config.isLipSyncEnabled() : true);
        enableAudioSpeakerTest(isNewSdkState ? config.isSpeakerTestEnabled() : false);
        enableDBA(isNewSdkState ? config.isDbaEnabled() : true);
        enableMpDump(false);
        enableNewFc(config.isNewFcEnabled());
    }

    /**
     * 设置强制画面
     * 
     * @param index
     */
    public void setLayoutForceTarget(int index) {
        Message msg = Message.obtain();
        msg.what = CallMsg.REQUEST_FORCE_LAYOUT;
        // The target index travels in arg1, not in the Bundle.
        msg.arg1 = index;
        onMessage(msg);
    }

    /**
     * 添加人到当前的呼叫里面
     * 
     * @param callIndex
     * @param phone
     * @param call_type
     * @param arrayList
     */

    public void addother(int callIndex, String phone, int call_type, ArrayList<String> arrayList) {
        Message msg = Message.obtain();
        msg.what = CallMsg.ADD_OTHER;
        msg.getData().putString("phone", phone);
        msg.getData().putInt("callIndex", callIndex);
        msg.getData().putStringArrayList("callOther", arrayList);
        // Here call_type is an int, unlike the string call_type that prepareCall sends.
        msg.getData().putInt("call_type", call_type);
        onMessage(msg);
    }

    /**
     * @param callIndex
     * @param callOther
     */
    public void cancelAddother(int callIndex, ArrayList<String> callOther) {
        Message msg = Message.obtain();
        msg.what = CallMsg.CANCEL_ADDOTHER;
        msg.getData().putInt("callIndex", callIndex);
        msg.getData().putStringArrayList("callOther", callOther);
        onMessage(msg);
    }

    /**
     * 设置content 的模式，true 为缩略图模式，反之为全屏模式
     * 
     * @param b
     *            b true 为缩略图模式，反之为全屏模式
     */
    public void setContentMode(boolean b) {
        Message msg = Message.obtain();
        msg.what = CallMsg.SET_CONTENT_MODE;
        msg.getData().putBoolean("contentThumbNail", b);
        onMessage(msg);
    }

    /**
     * 设置 content 支持，true 为可以显示content，反之不显示
     * 
     * @param b
     */
    public void setContentSupport(boolean b) {
        Message msg = Message.obtain();
        msg.what = CallMsg.SET_CONTENT_SUPPORT;
        msg.getData().putBoolean("contentSupport", b);
        onMessage(msg);
    }

    /**
     * 开始发送 content
     * 
     * @param callIndex
     */
    public void contentStart(int callIndex) {
        Message msg = Message.obtain();
        // Uses the shared Msg.Call codes instead of CallMsg, but still goes through the same call
        // thread queue.
        msg.what = Msg.Call.CA_CONTENT_START;
        msg.getData().putInt("callIndex", callIndex);
        onMessage(msg);
    }

    /**
     * 停止发送 content
     * 
     * @param callIndex
     */
    public void contentStop(int callIndex) {
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_CONTENT_STOP;
        msg.getData().putInt("callIndex", callIndex);
        onMessage(msg);
    }

    public void startWhiteboard(int callIndex) {
        Message msg = Message.obtain();
        msg.what = CallMsg.START_WHITEBOARD;
        msg.arg1 = callIndex;
        onMessage(msg);
    }

    public void stopWhiteboard(int callIndex) {
        Message msg = Message.obtain();
        msg.what = CallMsg.STOP_WHITEBOARD;
        msg.arg1 = callIndex;
        onMessage(msg);
    }

    /**
     * 发送截图通知
     * 
     * @param path
     */
    public void takeVideoCellScreenShot(String path) {
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_TAKE_SHOT;
        // The path travels in msg.obj.
        msg.obj = path;
        onMessage(msg);
    }

    /**
     * 发送保存文件的消息
     */
    public void saveDump() {
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_SAVE_DUMP;
        onMessage(msg);
    }

    /**
     * 获取 当前统计
     */

    public Map<String, Object> getStatistics(){
        // Bypasses the call thread and asks the SDK wrapper singleton directly, on the caller's
        // thread.
        return CallSdkWrapExtend.getInstance().getStatistics();
    }

    /**
     * 获取当前正在呼叫的会话
     * 
     * @return
     */
    public CallSession getOngoingSession() {
        return this.mProcessor.getOngoingSession();
    }
}
