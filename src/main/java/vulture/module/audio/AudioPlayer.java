/*
 * Plays a source through an AudioTrack in streaming mono 16-bit PCM on a dedicated thread running
 * PlaybackTask. configure builds the track, startPlay starts the thread, and stopPlay clears
 * tracking, joins the thread and releases the track. tracking keeps a second thread from starting
 * while one runs, and muted is volatile so a setMute write is visible to other threads.
 */
package vulture.module.audio;

import android.log.L;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.concurrent.atomic.AtomicBoolean;

public class AudioPlayer {
    private static final String TAG = "AudioPlay";

    AudioTrack audioTrack;
    Thread playThread;
    AtomicBoolean tracking = new AtomicBoolean(false);
    volatile boolean muted = false;

    public AudioPlayer() {

    }

    public void stopPlay() {
        L.i(TAG, "AudioPlay.stopPlay: stop play");
        if (audioTrack != null) {
            tracking.set(false);
            if (playThread != null) {
                try {
                    // Clearing tracking before the join lets startPlay's compareAndSet succeed
                    // again; if the join is interrupted, the thread reference is still dropped and
                    // the track released.
                    playThread.join();
                } catch (InterruptedException e) {
                    L.w(TAG, "AudioPlay.stopPlay: audioTrackingThread join failed, message is "
                            + e.getMessage());
                } finally {
                    playThread = null;
                }
            }
            if (audioTrack != null) {
                try {
                    audioTrack.release();
                } catch (Exception e) {
                    L.w(TAG, "AudioPlay.startPlay: audioTracker release failed, message is "
                            + e.getMessage());
                } finally {
                    audioTrack = null;
                }
            }
        } else {
            L.i(TAG, "AudioPlay.stopPlay: stop play failed, audioTracker is null");
        }
    }

    public void setMute(Boolean mute) {
        L.i(TAG, "AudioPlay.setMute: change mute from " + muted + " to " + mute);
        muted = mute;
    }

    public void configure(int streamType, int sampleRate) {
        L.i(TAG, "AudioPlay config input: streamType=" + streamType + ", sampleRate=" + sampleRate);
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

        if (audioTrack != null) {
            // Any existing track and thread are torn down first, so configure can be called
            // repeatedly.
            stopPlay();
        }
        try {
            audioTrack = new AudioTrack(streamType, // audio type
                    sampleRate, // sample rate
                    AudioFormat.CHANNEL_OUT_MONO, // audio channel
                    AudioFormat.ENCODING_PCM_16BIT, // audio sample bitrate
                    minBufferSize, // buffer size
                    AudioTrack.MODE_STREAM); // mode
            L.i(TAG, "AudioPlay config success: minBufferSize = " + minBufferSize
                    + ", sampleRate = " + audioTrack.getSampleRate());
        } catch (Exception e) {
            L.w(TAG, "AudioPlay construct: create audio tracker failed, message is "
                    + e.getMessage());
        }
    }

    public void startPlay(String sourceId) {
        if (audioTrack != null) {
            L.i(TAG, "AudioPlay.startPlay: sourceId: " + sourceId + ", sampleRate: "
                    + audioTrack.getSampleRate());
            // Only the caller that flips tracking from false to true starts a thread; a second
            // startPlay without stopPlay logs and does nothing.
            if (tracking.compareAndSet(false, true)) {
                playThread = new Thread(new PlaybackTask(this, sourceId), "Audio Tracker");
                playThread.start();
            } else {
                L.w(TAG, "AudioPlay.startPlay: isAudioTracking value is not expected");
            }

        } else {
            L.w(TAG, "AudioPlay.startPlay: audioTracker is null");
        }
    }
}
