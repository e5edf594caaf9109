/*
 * Tests whether audio can actually be recorded by opening a microphone AudioRecord with the static
 * settings and trying to start it. The outcome of that attempt, not a permission query, decides
 * the result.
 */
package com.valvirex.vulture.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.logging.Logger;

/**
 * 录音权限
 */
public class AudioPermissionUtils {



    static Logger LOGGER = Logger.getLogger("AudioPermissionUtils");

    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int sampleRateInHz = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int bufferSizeInBytes = 0;

    public static boolean isHasPermission(Context context) {
        bufferSizeInBytes = 0;
        // Recomputed on every call from the current static sample rate, channel and format, so
        // changing those fields before a call changes the probe.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
       try{
           // A failed start is only logged here. The recording-state check below decides the
           // answer.
           audioRecord.startRecording();
       } catch (IllegalStateException e) {
           e.printStackTrace();
       }
        LOGGER.info("permission is "+audioRecord.getRecordingState());
        if(audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING){
            // The recorder is released on both paths, and it is stopped only when it actually
            // began recording.
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;
    }

}
