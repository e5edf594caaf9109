/*
 * Shows a volume overlay and sets one audio stream's volume, stepwise through volumeUp,
 * volumeDown, mute and setDefaultVolume, or continuously through slideVolume. Each path ends in
 * updateVolume, which clamps the index to 0..maxVolume, writes it to AudioManager, notifies the
 * speaker listener and RxBus, and resizes the percent bar. Between gestures currentVolume holds
 * the Integer.MIN_VALUE marker: slideVolume reads the stream level only when it finds the marker,
 * and scheduleHide posts message 0 to VolumeHideCallback, which restores the marker and fades the
 * overlay 500 ms later.
 */
package com.valvirex.android.activity.base.widget;

import android.content.Context;
import android.log.L;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

public class VolumeController {

    /**
     * Integer.MIN_VALUE means no slide is in progress; any other value is the level a slide
     * started from or the last stepped value, which can be out of range, such as -1 after
     * volumeDown at 0.
     */
    int currentVolume = Integer.MIN_VALUE;
    View rootView;
    AlphaAnimation fadeAnimation;
    private SpeakerStateListener speakerListener;
    private ImageView percentView;
    private ImageView muteView;
    private ImageView fullView;
    private int maxVolume;
    private int streamType = AudioManager.STREAM_VOICE_CALL;
    private AudioManager audioManager;
    /**
     * The Handler binds to the constructing thread's Looper, so the controller must be created on
     * a thread that has one, normally the main thread.
     */
    private Handler.Callback callback = new VolumeHideCallback(this);

    private Handler handler = new Handler(callback);

    /**
     * maxVolume is read once here; rootView must contain the three overlay views, because their
     * lookups are used without null checks.
     */
    public VolumeController(Context context, View rootView, int streamType) {
        this.streamType = streamType;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(streamType);
        this.rootView = rootView;
        percentView = (ImageView) this.rootView.findViewById(R.id.operation_percent);
        muteView = (ImageView) this.rootView.findViewById(R.id.volume_mute_state);
        fullView = (ImageView) this.rootView.findViewById(R.id.operation_full);
        // Fades from opaque to transparent over 300 ms; fillAfter keeps the overlay invisible
        // afterwards even though its visibility stays VISIBLE.
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(300);
        fadeAnimation.setFillAfter(true);
    }

    private void showVolume(int volumeIndex) {
        // Cancels a pending hide and any running fade before showing, so repeated presses keep the
        // overlay up; the hide is scheduled again at the end.
        handler.removeMessages(0);
        rootView.clearAnimation();
        rootView.setVisibility(View.VISIBLE);
        updateVolume(volumeIndex);
        this.scheduleHide();
    }

    private void updateVolume(int volumeIndex) {
        //handle max and min value first
        if ( volumeIndex > maxVolume) {
            volumeIndex = maxVolume;
        } else if ( volumeIndex < 0) {
            volumeIndex = 0;
        }

        // Flag 0 asks for no system volume UI or sound with the change.
        audioManager.setStreamVolume(streamType, volumeIndex, 0);
        boolean isMuted = volumeIndex == 0;
        // The RxBus post is made only when a listener is set.
        if (speakerListener != null) {
            speakerListener.onSpeakerStateChanged(isMuted);
            RxBus.get().post("CA_CALL_SPEAKER_STATE", isMuted);
        }
        //change the progress bar value
        ViewGroup.LayoutParams lp = percentView.getLayoutParams();
        // Scales the full bar's width by index/maxVolume in integer math: full width 200, index 3
        // and max 7 give 600/7 = 85.
        lp.width = fullView.getLayoutParams().width * volumeIndex / maxVolume;
        percentView.setLayoutParams(lp);

        // change mute ui status
        muteView.setImageResource(isMuted ? R.drawable.ic_volume_mute : R.drawable.ic_volume_un_mute);
    }

    public void slideVolume(float percent) {
        // The first call of a gesture reads the stream level into currentVolume and shows the
        // overlay; later calls add maxVolume*percent to that starting level, so percent is total
        // displacement, not a step. Start 4, max 7 and percent 0.3 give 4 + 2 = 6.
        if (currentVolume == Integer.MIN_VALUE) { //beginning slide move action, we need to read current volume level
            currentVolume = audioManager.getStreamVolume(streamType);
            if (currentVolume < 0) {
                currentVolume = 0;
            }

            int tempVolume = currentVolume + (int) (maxVolume * percent);
            // If the opening move is too small to change the level, the marker is restored so the
            // next call starts afresh.
            if (tempVolume == currentVolume) { // when slide, volume value do not alter then do nothing.
                currentVolume = Integer.MIN_VALUE;
                return;
            }

            rootView.setVisibility(View.VISIBLE);
        }

        // Stops a running fade but leaves any pending hide message in place.
        rootView.clearAnimation();

        int tempVolume = (int) (maxVolume * percent) + currentVolume;
        updateVolume(tempVolume);
    }

    public void scheduleHide() {
        L.i("volume slide end volume = " + this.currentVolume + "MIN_VALUE" + Integer.MIN_VALUE);
        // Does nothing while no slide or stepped value is held; otherwise replaces any pending
        // hide with one due 500 ms from now.
        if (currentVolume == Integer.MIN_VALUE) {
            return;
        }

        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 500);
    }

    public void volumeDown() {
        // Steps from the stream's actual level, not from a slide's start; updateVolume clamps the
        // result, but currentVolume keeps the unclamped value.
        currentVolume = audioManager.getStreamVolume(streamType);
        currentVolume--;
        showVolume(currentVolume);
    }

    public void volumeUp() {
        currentVolume = audioManager.getStreamVolume(streamType);
        currentVolume++;
        showVolume(currentVolume);
    }

    public void setSpeakerStateListener(SpeakerStateListener listener) {
        this.speakerListener = listener;
    }

    public boolean isMuted() {
        // Uses the held value during a gesture or step, and the stream's level otherwise.
        int volume = this.currentVolume == Integer.MIN_VALUE ? audioManager.getStreamVolume(streamType) : this.currentVolume;
        return volume <= 0;
    }

    public void mute() {
        currentVolume = 0;
        showVolume(currentVolume);
    }

    public void setDefaultVolume() {
        // Asks for level 3, which updateVolume clamps to maxVolume on a stream with fewer steps.
        currentVolume = 3;
        showVolume(currentVolume);
    }
}
