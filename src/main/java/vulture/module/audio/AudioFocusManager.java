/*
 * Requests and abandons transient audio focus on the voice-call stream, registering and
 * unregistering the media button receiver alongside. The focused flag records whether focus is
 * held, so repeated requests or releases are ignored. The AudioFocusChangeListener it creates
 * reads the listener field on each change, so setListener works before or after requestFocus.
 */
package vulture.module.audio;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.log.L;
import android.media.AudioManager;

/**
 * AudioFocus manager, requests and releases the audio focus and registers
 * the media button receiver.
 * 
 */
public class AudioFocusManager {

    AudioFocusListener listener = null;
    private static AudioFocusManager instance = null;
    /**
     * Created once per manager and reused, so abandonAudioFocus receives the same listener object
     * that requestFocus registered.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusChangeListener(this);
    private ComponentName receiverName = null;
    private AudioManager audioManager = null;
    private boolean focused = false;

    /**
     * Lazily creates one instance without locking; a context passed on later calls is ignored.
     */
    public static AudioFocusManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioFocusManager(context);
        }
        return instance;
    }

    private AudioFocusManager(Context ctx) {
        audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        receiverName = new ComponentName(ctx.getPackageName(), BroadcastReceiver.class.getName());
    }

    public void setListener(AudioFocusListener listener) {
        this.listener = listener;
    }

    public void requestFocus() {
        if (!focused) {
            audioManager.registerMediaButtonEventReceiver(receiverName);
            // focused becomes true only on a granted request; a refused one leaves it false, so a
            // later call tries again and registers the media button receiver again.
            int request = audioManager.requestAudioFocus(focusListener,
                    AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (request != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                L.i("requestFocus, request focus failed");
            } else {
                L.i("requestFocus, request focus success");
                focused = true;
            }
        } else {
            L.w("requestFocus, current state is focused");
        }

    }

    public void releaseFocus() {
        if (focused) {
            audioManager.unregisterMediaButtonEventReceiver(receiverName);
            // focused stays true if abandoning is not granted, so releaseFocus can be tried again.
            int request = audioManager.abandonAudioFocus(focusListener);
            if (request != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                L.i("releaseFocus, request focus failed");
            } else {
                L.i("releaseFocus, request focus success");
                focused = false;
            }
        } else {
            L.w("releaseFocus, current state isn't focused");
        }
    }

}
