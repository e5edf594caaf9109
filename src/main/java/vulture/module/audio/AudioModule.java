/*
 * Owns an AudioHandler and connects it to the module container. Messages addressed to the module
 * are re-posted to AudioModuleHandler, which calls back into the stream and config methods here,
 * while public methods let other code mute, route and query audio. Settings live in
 * DebugPreferences, and changes are pushed to the call module as Messages. setContainer must run
 * before any other use because it creates audioHandler, registers the broadcast receiver and sends
 * the initial configuration; destroy unregisters that receiver.
 */
package vulture.module.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.log.L;
import android.os.Handler;
import android.os.Message;
import android.utils.ConvertUtils;

import com.valvirex.shared.Msg;
import com.valvirex.shared.RxNullArgs;
import com.hwangjr.rxbus.RxBus;

import vulture.debugsettings.DebugPreferences;
import vulture.module.api.Module;
import vulture.module.api.ModuleContainer;
import vulture.module.api.ModuleTag;

public class AudioModule implements Module {

    private static final String TAG = "AudioModule";

    private Context context;
    private DebugPreferences audioSettings;
    /**
     * Last feature mask sent to the call module; computed masks are 466 or 478, never 0, so the
     * first sendAudioConfig always sends one.
     */
    private int audioFeatures = 0;
    private BroadcastReceiver receiver = new AudioReceiver(this);
    AudioHandler audioHandler;
    Handler handler = new AudioModuleHandler(this);
    ModuleContainer container;

    public AudioModule(Context context) {
        this.context = context;
        audioSettings = new DebugPreferences(this.context);
    }

    private void sendAudioConfig(boolean sendCapture, boolean sendPlaybck, boolean sendGain) {
        // The features message is sent only when the mask differs from the last one sent, which
        // happens on the first call and whenever the AEC setting flips.
        if (audioFeatures != computeAudioFeatures()) {
            audioFeatures = computeAudioFeatures();
            Message msg = Message.obtain();
            msg.what = Msg.Call.CA_SET_AUDIO_FEATURES;
            // audioAECMode is 1 with AEC enabled and 2 with it disabled; the delay is fixed at
            // 100.
            msg.getData().putInt("audioAECMode", (!audioSettings.isAecEnabled() ? 2 : 1));
            msg.getData().putInt("aeFeatureMask", audioFeatures);
            msg.getData().putInt("audioAEDelay", 100);

            container.sendMessage(getModuleTag(), ModuleTag.CALL_MODULE, msg);
        }

        // Device parameters are always mono 16-bit; deviceType 0 carries the capture sample rate
        // and 1 the playback rate.
        if (sendCapture) {
            Message msg = Message.obtain();
            msg.what = Msg.Call.CA_SET_AUDIO_DEVICE_PARAM;
            msg.getData().putInt("deviceType", 0);
            msg.getData().putInt("sampleRate", audioSettings.getCapSampleRate());
            msg.getData().putInt("numChannels", 1);
            msg.getData().putInt("bitsPerSample", 16);
            container.sendMessage(getModuleTag(), ModuleTag.CALL_MODULE, msg);
        }

        if (sendPlaybck) {
            Message msg = Message.obtain();
            msg.what = Msg.Call.CA_SET_AUDIO_DEVICE_PARAM;
            msg.getData().putInt("deviceType", 1);
            msg.getData().putInt("sampleRate", audioSettings.getPlaySampleRate());
            msg.getData().putInt("numChannels", 1);
            msg.getData().putInt("bitsPerSample", 16);
            container.sendMessage(getModuleTag(), ModuleTag.CALL_MODULE, msg);
        }

        if (sendGain) {
            Message msg = Message.obtain();
            msg.what = Msg.Call.CA_SET_AUDIO_OUT_DRC_PARAM;
            msg.getData().putDouble("outDRCGain", audioSettings.getOutDrcGain());
            container.sendMessage(getModuleTag(), ModuleTag.CALL_MODULE, msg);
        }
    }

    private void registerAudioReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioHandler.ACTION_AUDIO_BROADCAST);
        context.registerReceiver(receiver, filter);
    }

    final void applyAudioConfig(Message message) {
        boolean captureConfChanged = false;
        boolean playbackConfChanged = false;
        boolean outdrcChanged = false;
        // Every value arrives as a string, and each key is applied only when
        // ConvertUtils.isNotEmpty accepts it, otherwise the matching setting stays.
        String embedAec = message.getData().getString("embedAEC");
        String audioSource = message.getData().getString("audioSource");
        String streamType = message.getData().getString("streamType");
        String captureSampleRate = message.getData().getString("captureSampleRate");
        String renderSampleRate = message.getData().getString("renderSampleRate");
        String outDRCGain = message.getData().getString("outDRCGain");
        L.i(TAG, "Audio Configs: embedAEC=" + embedAec + ", audioSource=" + audioSource
                + ", streamType=" + streamType + ", captureSampleRate=" + captureSampleRate
                + ", renderSampleRate=" + renderSampleRate + ", outDRCGain=" + outDRCGain);
        // apply aec
        if (ConvertUtils.isNotEmpty(embedAec)) {
            // Any non-empty value other than "true" (trimmed, case-insensitive) enables AEC, while
            // "true" disables AEC and the AE dump. Example: "TRUE " disables it; "false" or "yes"
            // enables it.
            if (!embedAec.trim().equalsIgnoreCase("true")) {
                audioSettings.setAecEnabled(true);
            } else {
                audioSettings.setAecEnabled(false);
                // always disable audioAE dump
                audioSettings.setAudioAeDumpEnabled(false);
            }
        }
        // apply audio source
        if (ConvertUtils.isNotEmpty(audioSource)) {
            // Integer.parseInt throws NumberFormatException on non-numeric text, which ends the
            // method before later keys and before sendAudioConfig run.
            int value = Integer.parseInt(audioSource.trim());
            if (value >= 0 && value <= 7) {
                audioSettings.setCapAudioSource(value);
            }
        }
        // apply stream type
        if (ConvertUtils.isNotEmpty(streamType)) {
            // A valid stream type, like a valid audio source, is stored without setting a flag;
            // AudioHandler reads it from settings when playback or capture next starts.
            int value = Integer.parseInt(streamType.trim());
            if (value >= 0 && value <= 3) {
                audioSettings.setPlayStreamType(value);
            }
        }
        // apply capture sample rate
        if (ConvertUtils.isNotEmpty(captureSampleRate)) {
            int value = Integer.parseInt(captureSampleRate.trim());
            // Capture accepts 8000, 16000, 44100 or 48000, and the flag is set only when the
            // stored rate really changes, so resending the same rate sends no device message.
            if (value == 16000 || value == 8000 || value == 44100 || value == 48000) {
                if (audioSettings.getCapSampleRate() != value) {
                    audioSettings.setCapSampleRate(value);
                    captureConfChanged = true;
                }
            }
        }
        // apply render sample rate
        if (ConvertUtils.isNotEmpty(renderSampleRate)) {
            int value = Integer.parseInt(renderSampleRate.trim());
            // Render accepts 16000, 44100 or 48000 but not 8000; "8000" here is ignored.
            if (value == 16000 || value == 44100 || value == 48000) {
                if (audioSettings.getPlaySampleRate() != value) {
                    audioSettings.setPlaySampleRate(value);
                    playbackConfChanged = true;
                }
            }
        }
        // apply outdrcGain
        if (ConvertUtils.isNotEmpty(outDRCGain)) {
            float value = Float.parseFloat(outDRCGain.trim());
            // The gain must lie strictly between 0 and 10 and differ from the stored value; "12"
            // or "0" leave it unchanged.
            if (audioSettings.getOutDrcGain() != value && value > 0 && value < 10.0) {
                audioSettings.setOutDrcGain(value);
                outdrcChanged = true;
            }
        }
        // An AEC change sets no flag, but sendAudioConfig still reports it through the changed
        // feature mask.
        sendAudioConfig(captureConfChanged, playbackConfChanged, outdrcChanged);
    }

    private int computeAudioFeatures() {
        int defaultFeatures = 466;
        if (audioSettings.isAecEnabled()) {
            defaultFeatures = 478;
        }
        L.i(TAG, "AudioModule.getAudioFeature audioFeature = " + defaultFeatures);
        return defaultFeatures;
    }

    public boolean toggleMicMute() {
        L.i(TAG, "AudioModule switchMicMute");
        return audioHandler.toggleMicMute();
    }

    @Override
    public void destroy() {
        // Pairs with registerAudioReceiver in setContainer.
        context.unregisterReceiver(receiver);
    }

    public boolean isMicMuted() {
        return audioHandler.isMuteInput();
    }

    @Override
    public ModuleTag getModuleTag() {
        return ModuleTag.AUDIO_MODULE;
    }

    /**
     * Mute or unmute microphone according to the input parameters.
     *
     * @param mute true to turn microphone off, false to turn on
     */
    public void setMicMute(boolean mute) {
        L.i(TAG, "AudioModule setMicMute mute: " + mute + ", muteInput: " + audioHandler.isMuteInput());
        // Toggles only when the requested state differs, so repeated calls send no extra mute
        // event.
        if (mute != audioHandler.isMuteInput()) {
            audioHandler.toggleMicMute();
        }
    }

    public boolean isSpeakerMuted() {
        return audioHandler.isSpeakerMuted();
    }

    public boolean isMicActive() {
        return audioHandler.isMicActive();
    }

    protected void notifyAudioReady() {
        Message message = Message.obtain();
        message.what = Msg.Call.CA_AUDIO_READY;
        container.sendMessage(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, message);
        // Also posted on RxBus under the tag "CA_AUDIO_READY" with RxNullArgs.Instance.
        RxBus.get().post("CA_AUDIO_READY", RxNullArgs.Instance);
    }

    public void setSpeakerOn(boolean isSpeakerOn) {
        audioHandler.setSpeakerOnMode(isSpeakerOn);
    }

    public void setSpeakerMute(boolean isMuted) {
        if (isMuted != audioHandler.isSpeakerMuted()) {
            L.i(TAG, "AudioModule, setSpeakerMute:" + isMuted);
            audioHandler.toggleSpeakerMute();
        }
    }

    @Override
    public void onMessage(ModuleTag sender, Message msg) {
        // Re-posting to the handler makes incoming messages run in order on the handler's thread
        // rather than on the sender's.
        handler.sendMessage(msg);
    }

    /**
     * Resumes the audio settings and switches between output devices.
     */
    public void resumeAudioState() {
        audioHandler.resumeAudioState();
    }

    protected void closeAudio() {
        // Capture and playback stop before the activity proxy is told with CA_AUDIO_DESTROY.
        audioHandler.closeAudio();
        Message message = Message.obtain();
        message.what = Msg.Call.CA_AUDIO_DESTROY;
        container.sendMessage(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, message);
    }

    public boolean isHeadsetConnected() {
        return audioHandler.isHeadsetOrBluetoothActive();
    }

    @Override
    public void setContainer(ModuleContainer container) {
        this.container = container;
        // audioHandler is created here, not in the constructor, because it needs the container to
        // send messages; any audioHandler call before setContainer throws NullPointerException.
        audioHandler = new AudioHandler(context, this.container);
        registerAudioReceiver();
        // send the initial audio configuration
        sendAudioConfig(true, true, true);
    }

    public boolean toggleSpeakerMute() {
        return audioHandler.toggleSpeakerMute();
    }
}
