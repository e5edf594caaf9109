/*
 * Keeps track of call audio state and routes sound between earpiece, wired headset, Bluetooth and
 * loudspeaker. It also starts and stops microphone capture (AudioCapture) and stream playback
 * (AudioPlayer). Stream callbacks from the owning module start capture, start or stop playback,
 * and request or release audio focus. Device and focus callbacks arrive through the HeadsetManager
 * and AudioFocusManager instances it registers with in the constructor. Speaker mode changes,
 * stream start and idle device changes re-route through resumeAudioState, and mute toggles and
 * device events are reported to other modules as Messages through the ModuleContainer. focusLost
 * and speakerMutedBeforeLoss together let the speaker mute state be restored after focus returns.
 */
package vulture.module.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.log.L;
import android.media.AudioManager;
import android.os.Build;
import android.os.Message;

import com.valvirex.shared.Msg;

import vulture.debugsettings.DebugPreferences;
import vulture.module.api.ModuleContainer;
import vulture.module.api.ModuleTag;

@SuppressLint("NewApi")
public class AudioHandler
        implements DeviceStateListener, AudioFocusListener, SensorEventListener {


    private static final String TAG = "AudioHandler";
    /**
     * Intent action that AudioModule registers its broadcast receiver for.
     */
    public static final String ACTION_AUDIO_BROADCAST = "com.valvirex.core.com.dragoon.android.broadcast.audio";
    private AudioCapture audioEngine;
    private AudioPlayer audioPlayer;
    /**
     * True from onAudioStreamRequested until closeAudio; it picks the in-call or idle branch in
     * onDeviceStateChanged and is passed to every setBluetoothOn call.
     */
    private boolean inCall;
    private boolean muteInput;
    /**
     * Desired output: true means loudspeaker, false means Bluetooth, wired headset or earpiece as
     * resumeAudioState decides; the constructor and closeAudio set it to the opposite of headset
     * presence.
     */
    private boolean speakerOn;
    private boolean speakerMuted;
    /**
     * Speaker mute state saved at the first focus loss or stream removal so it can be restored
     * later; it is only written while focusLost is false, so a second loss does not overwrite it
     * with the forced mute.
     */
    private boolean speakerMutedBeforeLoss;
    private ModuleContainer container = null;
    private Context context;
    /**
     * Last seen combined wired, headset-profile and A2DP presence; during a call
     * onDeviceStateChanged compares against it to detect a change.
     */
    private boolean headsetOn;
    private boolean wiredHeadsetOn;
    private DebugPreferences settings;
    private AudioManager audioManager;
    /**
     * Set on focus loss or stream removal and cleared on focus gain or stream receipt, so the same
     * loss or gain is never handled twice.
     */
    private boolean focusLost;

    private HeadsetManager headsetDetector;
    private AudioFocusManager focusManager;

    /**
     * Starts unmuted, then seeds headset and speaker state from the connections present now,
     * before registering for headset callbacks, so the first callback compares against real state.
     * Example: with only an A2DP device connected, headsetOn becomes true and speakerOn false.
     */
    public AudioHandler(Context ctx, ModuleContainer moduleContainer) {
        context = ctx;
        container = moduleContainer;
        muteInput = false;
        speakerMuted = false;
        speakerOn = true;
        speakerMutedBeforeLoss = false;
        focusLost = false;
        inCall = false;
        headsetOn = false;
        wiredHeadsetOn = false;
        audioEngine = new AudioCapture(ctx);
        audioPlayer = new AudioPlayer();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        settings = new DebugPreferences(ctx);
        L.i(TAG, "AudioHandler Constructor: manufacture = " + Build.MANUFACTURER + ", model = " + Build.MODEL
                + ", version = " + Build.VERSION.RELEASE);

        headsetDetector = HeadsetManager.getInstance(ctx);

        focusManager = AudioFocusManager.getInstance(ctx);
        // Registered here and again in onAudioStreamReceived, because closeAudio sets the listener
        // to null.
        focusManager.setListener(this);

        headsetOn = headsetDetector.isWiredHeadsetConnected() ||
                headsetDetector.isHeadsetProfileConnected() ||
                headsetDetector.isA2dpConnected();
        speakerOn = !headsetOn;
        wiredHeadsetOn = headsetDetector.isWiredHeadsetConnected();

        headsetDetector.setCallback(this);
        headsetDetector.registerReceiver();
    }

    /**
     * 转换麦克风mute状态
     *
     * @return true muted
     */
    public boolean toggleMicMute() {
        L.i(TAG, "AudioHandler switchMicMute mMuteInput: " + muteInput);
        // The flag is flipped first so capture and the event text both use the new state; the call
        // module gets "microphone mute" or "microphone unmute" under the key audioEvent.
        muteInput = !muteInput;
        audioEngine.setMute(muteInput);
        String audioEvent = (muteInput ? "microphone mute" : "microphone unmute");
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_SET_AUDIO_EVENT;
        msg.getData().putString("audioEvent", audioEvent);
        container.sendMessage(ModuleTag.AUDIO_MODULE, ModuleTag.CALL_MODULE, msg);
        return muteInput;
    }

    public boolean isMicActive() {
        // Reflects whether AudioCapture reports itself enabled, independent of the muteInput flag.
        return audioEngine.isEnabled();
    }

    /**
     * 麦克风mute状态
     */
    public boolean isMuteInput() {
        return muteInput;
    }

    /**
     * 喇叭mute状态
     */
    public boolean isSpeakerMuted() {
        return speakerMuted;
    }

    public void onAudioStreamReleased(String sourceId) {
        L.i(TAG, "AudioHandler handleAudioStreamReleased sourceId = " + sourceId);
        // Only capture stops here; playback and focus are left as they are.
        audioEngine.stopCapture();
    }

    /**
     * 设置喇叭外放模式
     *
     * @param enable true 使用喇叭外放
     */
    public synchronized void setSpeakerOnMode(Boolean enable) {
        // Unboxing the Boolean makes a null argument throw NullPointerException; the
        // resumeAudioState call below applies the new choice at once.
        speakerOn = enable;
        L.i(TAG, "switchSpeakerOnMode " + enable);
        // 这里先直接调用resumeAudioState来转换喇叭
        resumeAudioState();
    }

    public void onAudioStreamReceived(String sourceId) {
        // Every branch of resumeAudioState, called at the end of this method, sets the mode again,
        // so this settings-derived mode lasts only until then.
        audioManager.setMode(settings.getAudioMode());
        String playaudio = "AudioHandler handleAudioStreamReceived sourceId = " + sourceId;
        L.i(TAG, playaudio);
        if (focusManager != null) {
            focusManager.setListener(this);
            focusManager.requestFocus();
            // Unmutes only when focus had been lost and the speaker was not muted before the loss,
            // so a mute the user chose earlier stays in place.
            if (focusLost && !speakerMutedBeforeLoss) {
                setSpeakerMuteIfChanged(false);
            }
            focusLost = false;
        }
        // Any previous playback thread and track are stopped before a new track is built from the
        // configured stream type and sample rate.
        audioPlayer.stopPlay();
        audioPlayer.configure(settings.getPlayStreamType(), settings.getPlaySampleRate());
        audioPlayer.startPlay(sourceId);
        resumeAudioState();
    }

    public void onAudioStreamRequested(String sourceId) {
        String requestAudio = "AudioHandler handleAudioStreamRequested sourceId=" + sourceId;
        L.i(TAG, requestAudio);
        // Marking the call active before capture starts sends later device callbacks down the
        // in-call branch and tells setBluetoothOn a call is running.
        inCall = true;
        audioEngine.stopCapture();
        // The third argument is true when AEC is disabled in settings.
        audioEngine.setConfig(settings.getCapAudioSource(),
                settings.getCapSampleRate(),
                !settings.isAecEnabled());
        audioEngine.startCapture(sourceId);
        // Refreshing headsetOn here sets the baseline that onDeviceStateChanged compares against;
        // resumeAudioState itself queries the detector directly.
        headsetOn = headsetDetector.isWiredHeadsetConnected() ||
                headsetDetector.isHeadsetProfileConnected() ||
                headsetDetector.isA2dpConnected();
        wiredHeadsetOn = headsetDetector.isWiredHeadsetConnected();
        resumeAudioState();
    }

    public void onAudioStreamRemoved(String sourceId) {
        String stopaudio = "AudioHandler handleAudioStreamRemoved sourceId = " + sourceId
                + "mAudioFocusManager =  " + focusManager;
        L.i(TAG, stopaudio);
        audioPlayer.stopPlay();
        // Unlike a focus-loss callback, removal does not mute the speaker; it only records the
        // mute state on the first loss so onAudioStreamReceived can restore it.
        if (focusManager != null) {
            focusManager.releaseFocus();
            if (!focusLost) {
                speakerMutedBeforeLoss = this.isSpeakerMuted();
            }
            focusLost = true;
        }
    }

    public boolean isHeadsetOrBluetoothActive() {
        // Same three-way check as the constructor, read live rather than from headsetOn.
        return (headsetDetector.isHeadsetProfileConnected() ||
                headsetDetector.isWiredHeadsetConnected() ||
                headsetDetector.isA2dpConnected());
    }

    @Override
    public synchronized void onDeviceStateChanged(int deviceType, int state) {
        // The current combined presence is re-read instead of trusting deviceType and state, so
        // any single device event rechecks all three connections.
        boolean headset = headsetDetector.isWiredHeadsetConnected() ||
                headsetDetector.isHeadsetProfileConnected() ||
                headsetDetector.isA2dpConnected();
        L.i(TAG, "onHeadsetStateChanged mIsInCall = " + inCall + ", headSet = "
                + headset + ", mIsHeadSetOn = "
                + headsetOn + ", type="
                + deviceType + ", state =" + state);

        if (inCall) {

            // Only deviceType 0 produces an audioEvent for the call module: a nonzero state gives
            // "headset on", zero gives "speaker on", and the raw state travels in arg1.
            if (deviceType == 0) {
                String audioEvent = (state != 0 ? "headset on" : "speaker on");
                Message msg = Message.obtain();
                msg.what = Msg.Call.CA_SET_AUDIO_EVENT;
                msg.arg1 = state;
                msg.getData().putString("audioEvent", audioEvent);
                container.sendMessage(ModuleTag.AUDIO_MODULE, ModuleTag.CALL_MODULE, msg);
            }

            // In a call, routing changes only when combined headset presence flips, and speakerOn
            // keeps the user's choice. Example: unplugging the only wired headset sets headsetOn
            // false, sends CA_EARPHONE_OFF to the activity proxy and re-routes.
            if (headset != headsetOn) {
                headsetOn = headset;
                Message msg = Message.obtain();
                msg.what = !headsetOn ? Msg.Call.CA_EARPHONE_OFF : Msg.Call.CA_EARPHONE_ON;
                container.sendMessage(ModuleTag.AUDIO_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                resumeAudioState();
                wiredHeadsetOn = headsetDetector.isWiredHeadsetConnected();
            }
            L.i(TAG, "onHeadsetStateChanged mIsHeadSetOn = "
                    + headsetOn + " mIsSpeakerOn = " + speakerOn);
        } else {
            // Outside a call the output follows the hardware: any headset or Bluetooth connection
            // selects non-speaker routing, none selects the loudspeaker.
            if (headset) {
                speakerOn = false;
                L.i(TAG, "onHeadsetStateChanged mIsSpeakerOn = false");
            } else {
                speakerOn = true;
            }
            resumeAudioState();
        }

    }

    /**
     * Bluetooth (headset profile or A2DP) is checked before the wired headset, so with both
     * connected Bluetooth wins. Non-speaker Bluetooth uses MODE_NORMAL with Bluetooth on; wired
     * headset and earpiece both use the communication mode with Bluetooth off. Example: speakerOn
     * false with only a wired headset on API 11 or later gives MODE_IN_COMMUNICATION, Bluetooth
     * off, speakerphone off.
     */
    public synchronized void resumeAudioState() {
        L.i(TAG, "resumeAudioState: bluetooth: "
                + headsetDetector.isHeadsetProfileConnected() + ", a2dp: "
                + headsetDetector.isA2dpConnected() + ", wired headset: "
                + headsetDetector.isWiredHeadsetConnected());
        L.i(TAG, "resumeAudioState: before setMode, mode: "
                + audioManager.getMode() + " mIsSpeakerOn = " + speakerOn);

        if (!speakerOn) { // handset or headset
            if (headsetDetector.isHeadsetProfileConnected() || headsetDetector.isA2dpConnected()) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                L.i(TAG, "resumeAudioState: before setBluetoothOn, bluetoothScoOn: "
                        + audioManager.isBluetoothScoOn());
                headsetDetector.setBluetoothOn(true, inCall);
                audioManager.setSpeakerphoneOn(false);
                L.i(TAG, "resumeAudioState: before setSpeakerphoneOn, speakerOn: "
                        + audioManager.isSpeakerphoneOn());
            } else if (headsetDetector.isWiredHeadsetConnected()) {
                // MODE_IN_COMMUNICATION only exists from Honeycomb (API 11), so older releases
                // fall back to MODE_IN_CALL.
                if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)) {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                } else {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
                headsetDetector.setBluetoothOn(false, inCall);
                audioManager.setSpeakerphoneOn(false);
                L.i(TAG, "resumeAudioState: before setMode, mode: "
                        + audioManager.getMode());
            } else { // handset
                if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)) {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                } else {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
                headsetDetector.setBluetoothOn(false, inCall);
                audioManager.setSpeakerphoneOn(false);
            }
        } else { // speaker
            // With the speaker chosen, a connected Bluetooth device still selects the
            // communication mode, while Bluetooth audio is switched off and speakerphone on.
            if (headsetDetector.isHeadsetProfileConnected() || headsetDetector.isA2dpConnected()) {
                if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)) {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                } else {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
            } else {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
            headsetDetector.setBluetoothOn(false, inCall);
            audioManager.setSpeakerphoneOn(true);
        }
        L.i(TAG, "resumeAudioState: after setMode, mode: "
                + audioManager.getMode());
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Gain acts only after a recorded loss; both loss kinds save the prior mute state and
        // force a mute; a duckable transient loss changes nothing. Example: unmuted speaker, LOSS
        // then GAIN mutes and then unmutes; if the user had muted first, GAIN leaves it muted.
        switch (focusChange) {

            case AudioManager.AUDIOFOCUS_GAIN:
                L.i(TAG, "onAudioFocusChange: gain focus!");
                if (this.focusLost) {
                    this.focusLost = false;
                    if (!speakerMutedBeforeLoss) {
                        setSpeakerMuteIfChanged(false);
                    }
                    this.resumeAudioState();
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                L.i(TAG, "onAudioFocusChange: loss focus!");
                if (!this.focusLost) {
                    this.focusLost = true;
                    speakerMutedBeforeLoss = this.isSpeakerMuted();
                    setSpeakerMuteIfChanged(true);
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                L.i(TAG, "onAudioFocusChange: loss transient!");
                if (!this.focusLost) {
                    this.focusLost = true;
                    speakerMutedBeforeLoss = this.isSpeakerMuted();
                    setSpeakerMuteIfChanged(true);
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                L.i(TAG, "onAudioFocusChange: loss transient can duck!" + " do nothing");
                break;

            default:
                break;
        }
        L.i(TAG, "onAudioFocusChange: done! mFocusLoss is " + focusLost);
    }

    public void setSpeakerMuteIfChanged(Boolean muted) {
        // Comparing unboxes muted, so null throws NullPointerException; toggling only on a real
        // difference keeps the call module from receiving a redundant mute event.
        if (muted != this.speakerMuted) {
            this.toggleSpeakerMute();
        }
    }

    public void closeAudio() {
        String action = "AudioHandler close";
        L.i(TAG, action);
        audioEngine.stopCapture();
        audioPlayer.stopPlay();
        // Ending the call here sends later device callbacks down the idle branch.
        inCall = false;
        // Focus changes stop reaching this object until a received stream sets the listener
        // again.
        focusManager.setListener(null);
        // Resets the routing choice to its default, speaker only when nothing is connected,
        // without applying it; the next resumeAudioState does that.
        headsetOn = headsetDetector.isWiredHeadsetConnected() ||
                headsetDetector.isHeadsetProfileConnected() ||
                headsetDetector.isA2dpConnected();
        speakerOn = !headsetOn;
        wiredHeadsetOn = headsetDetector.isWiredHeadsetConnected();
    }

    // {{{ implements SensorEventListener
    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
    // }}}

    public boolean toggleSpeakerMute() {
        // Toggle the state
        speakerMuted = !speakerMuted;
        // speakerMuted is already flipped above, so the player receives the new state and the
        // method returns it.
        audioPlayer.setMute(speakerMuted);
        String audioEvent = (speakerMuted ? "speaker mute" : "speaker unmute");
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_SET_AUDIO_EVENT;
        msg.getData().putString("audioEvent", audioEvent);
        container.sendMessage(ModuleTag.AUDIO_MODULE, ModuleTag.CALL_MODULE, msg);
        return speakerMuted;
    }

}
