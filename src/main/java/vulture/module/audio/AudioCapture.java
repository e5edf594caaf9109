/*
 * Captures 16-bit mono PCM from the microphone on a dedicated thread and hands it to
 * DataSourceNativeManager through RecordingTask. setConfig must run first: it stops any running
 * capture, builds a fresh AudioRecord and, when asked, attaches an acoustic echo canceler to that
 * record's session. startCapture then launches a single RecordingTask thread, guarded by the
 * recording flag. stopCapture clears that flag, joins the thread, and releases the recorder and
 * the canceler. The mute, captureEnabled and recording fields are shared with the recording
 * thread, which also reports each read result back through onReadResult.
 */
package vulture.module.audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public class AudioCapture {
    
    /**
     * Package-visible so that RecordingTask logs through the same logger.
     */
    static final Logger LOGGER = Logger.getLogger(AudioCapture.class.getName());
    /**
     * Null until setConfig builds a record successfully, and set back to null by stopCapture or by
     * a failed build; startCapture refuses to start while it is null.
     */
    AudioRecord audioRecord;
    Thread recordingThread;
    /**
     * Set true by startCapture and false by stopCapture; the recording loop keeps reading only
     * while it stays true.
     */
    AtomicBoolean recording = new AtomicBoolean(false);
    /**
     * Bytes per read: 20 ms of 16-bit mono audio, set by getAudioRecord and used by RecordingTask
     * to size its buffers and reads.
     */
    int bufferSize;
    /**
     * Volatile because callers write it while the recording thread reads it on every chunk.
     */
    volatile boolean mute = false;
    /**
     * When true, setConfig attaches an echo canceler and RecordingTask lets mute replace samples
     * with silence.
     */
    boolean usingEmbedAEC = false;
    private AcousticEchoCanceler echoCanceler;
    /**
     * Written from the recording thread through onReadResult and read by isEnabled on other
     * threads, hence volatile.
     */
    private volatile boolean captureEnabled = true;
    private Context context;

    public AudioCapture(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when a canceler existed and was disabled and released; the field is then
     * cleared, so a second call returns false and does nothing.
     */
    private boolean releaseAEC() {
        if(echoCanceler != null) {
            LOGGER.info("AudioCapture.releaseAEC");
            echoCanceler.setEnabled(false);
            echoCanceler.release();
            echoCanceler = null;
            return true;
        }
        return false;
    }

    /**
     * Sends a broadcast with no extras; it is used when capture cannot start, when startRecording
     * throws, and when a read returns no data.
     */
    final void broadcastAudioState() {
        context.sendBroadcast(new Intent("com.valvirex.core.com.dragoon.android.broadcast.audio"));
    }

    /**
     * Returns true only when the session id is non-negative, the platform reports a canceler,
     * creation neither throws nor returns null, and the canceler reports itself enabled after
     * setEnabled(true); each other path logs a warning and returns false.
     */
    private boolean initAEC(int audioSession) {
        if(audioSession >= 0) {
            if (AcousticEchoCanceler.isAvailable()) {
                try {
                    echoCanceler = AcousticEchoCanceler.create(audioSession);
                    if(echoCanceler == null) {
                        LOGGER.warning("AudioCapture.initAEC: canceler create fail");
                        return false;
                    }
                } catch (Exception e) {
                    LOGGER.warning("AudioCapture.initAEC: create aec exception, " + e.getMessage());
                    return false;
                }
                echoCanceler.setEnabled(true);
                LOGGER.info("AudioCapture.initAEC: canceler Enabled = " + echoCanceler.getEnabled());
                return echoCanceler.getEnabled();
            } else {
                LOGGER.warning("AudioCapture.initAEC: AcousticEchoCanceler.isAvailable() false");
                return false;
            }
        } else {
            LOGGER.warning("AudioCapture.initAEC: bad audioSession " + audioSession);
            return false;
        }
    }

    /**
     * Builds the record and also stores it in the audioRecord field; returns null, with the field
     * left null on the init-failure path, when the rate is rejected, the record does not
     * initialize or construction throws.
     */
    private AudioRecord getAudioRecord(int audioSource, int sampleRate) {
        try {
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

            if (minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
                LOGGER.warning("AudioRecord.getAudioRecord: getMinBufferSize failed, audioSource=" + audioSource 
                    + ", sampleRate = " + sampleRate);
                return null;
            }
            // 20 ms of 2-byte samples, e.g. 16000 Hz gives 16000 * 2 * 20 / 1000 = 640 bytes per
            // read.
            bufferSize = sampleRate * 2 * 20 / 1000;
            // The platform buffer always exceeds one read: with a 640-byte read and a minimum of
            // 1280 it becomes 2560; with a minimum of 512 it becomes 640 + 512 = 1152.
            int realBufferSize = bufferSize <= minBufferSize ? minBufferSize * 2 : bufferSize + minBufferSize;
            audioRecord = new AudioRecord(audioSource,
                sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, realBufferSize);
            // A record that fails to initialize is released before the field is cleared, so its
            // resources are not left behind.
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                LOGGER.info("AudioCapture.getAudioRecord successful, sampleRate = " + sampleRate +
                    ", audioSource = " + audioSource + ", bufferSize = " + realBufferSize);
                return audioRecord;
            } else {
                LOGGER.warning("AudioRecord.getAudioRecord: try audioSource ("+ audioSource + "),  sampleRate ("+ sampleRate + ") failed.");
                audioRecord.release();
                audioRecord = null;
                return null;
            }
        } catch (Exception e) {
            LOGGER.warning("AudioCapture.getAudioRecord failed, sampleRate = " + sampleRate + ", audioSource = " + audioSource 
                + ", error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Any positive byte count marks capture enabled; zero or a negative error code disables it and
     * broadcasts the state, and this repeats on every such read while the loop runs.
     */
    final boolean onReadResult(int result) {
        boolean postStartState = result > 0;
        setEnabled(postStartState);
        if(!postStartState) {
            broadcastAudioState();
        }
        return postStartState;
    }

    public boolean isEnabled() {
        return captureEnabled;
    }

    public void startCapture(String sourceId) {
        if(audioRecord != null) {
            LOGGER.info("AudioCapture.startCapture: sourceId: " + sourceId + ", state: " +
                audioRecord.getState() + ", sampleRate: " + audioRecord.getSampleRate()
                + ", audioSource: " + audioRecord.getAudioSource());
            // compareAndSet lets only one recording thread start; a second call while recording
            // only logs. recordingThread is assigned before start() because RecordingTask reads
            // its id as its first step.
            if(recording.compareAndSet(false, true)){
                recordingThread = new Thread(new RecordingTask(this, sourceId),"Audio Recorder");
                recordingThread.start();
            } else {
                LOGGER.warning("AudioCapture.startCapture: isRecording value is not expected");
            }
        } else {
            broadcastAudioState();
            LOGGER.warning("AudioCapture.startCapture failed: recorder is null");
        }
    }

    public boolean isMute() {
        return mute;
    }

    /**
     * Must precede startCapture. The canceler is bound to the new record's session id, so it is
     * created only after any old record is torn down and a new one exists.
     */
    public void setConfig(int audioSource, int sampleRate, boolean usingAEC) {
        this.usingEmbedAEC = usingAEC;

        LOGGER.info("AudioCapture setConfig: audioSource=" + audioSource + ", sampleRate=" + sampleRate + ", usingEmbedAEC=" + usingEmbedAEC);
        if (audioRecord != null) {
            stopCapture();
        }
        audioRecord = getAudioRecord(audioSource, sampleRate);
        if(null != audioRecord) {
            if(usingEmbedAEC) {
                initAEC(audioRecord.getAudioSessionId());
            }
        } else {
            LOGGER.info("AudioCapture getAudioRecord failed");
        }
    }

    public void setEnabled(boolean enabled) {
        this.captureEnabled = enabled;
    }

    public void setMute(boolean mute) {
        LOGGER.info("AudioCapture.setMute from " + this.mute + " to " + mute);
        this.mute = mute;
    }

    public void stopCapture() {
        LOGGER.info("AudioCapture.stopCapture enter");
        // Mute is reset so that the next capture starts unmuted.
        mute = false;
        if (audioRecord != null) {
            // Clearing the flag first is what lets the recording loop exit; without it the join
            // below would wait forever.
            recording.set(false);
            if (recordingThread != null) {
                try {
                    // Joining before release lets RecordingTask leave its loop and call stop() on
                    // the recorder. It reads audioRecord through this object, so clearing the
                    // field earlier would leave the thread working on null.
                    recordingThread.join();
                } catch (InterruptedException e) {
                    LOGGER.warning("AudioCapture.stopCapture: recordingThread join failed, message is "
                            + e.getMessage());
                } finally {
                    recordingThread = null;
                }
            }
            if (audioRecord != null) {
                try {
                    audioRecord.release();
                } catch (Exception e) {
                    LOGGER.warning("AudioCapture.startCapture: release recoder failed, message is "
                            + e.getMessage());
                } finally {
                    audioRecord = null;
                }
            }
            releaseAEC();
            LOGGER.info("AudioCapture.stopCapture exit");
        } else {
            LOGGER.warning("AudioCapture.stopCapture failed: recorder is null");
        }
    }
}
