package com.eldeza.xiaodu.host;

import android.media.AudioFormat;
import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * A phone's microphone, the host's part (registered for every Robolectric run in
 * robolectric.properties, in place of Robolectric's own AudioRecord shadow). A phone gives as the
 * least buffer about 40 ms of whole frames (640 bytes at 8000 Hz, mono, 16 bit); Robolectric's
 * shadow gives a quarter second counted for one channel, which is no whole number of stereo
 * frames, so the recorder refuses it. Reading gives silence, as a quiet room would, and a blocking
 * read takes as long as the sound it returns.
 */
@Implements(AudioRecord.class)
public class ShadowPhoneAudioRecord {
    private static final int BUFFER_MILLIS = 40;

    @RealObject
    private AudioRecord record;

    @Implementation
    protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
        int bytes = bytesPerSample(audioFormat);
        if (bytes == 0 || channelCount < 1 || sampleRate <= 0) {
            return AudioRecord.ERROR_BAD_VALUE;
        }
        return (sampleRate * BUFFER_MILLIS + 999) / 1000 * channelCount * bytes;
    }

    private static int bytesPerSample(int audioFormat) {
        switch (audioFormat) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_16BIT:
                return 2;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;
            default:
                return 0;
        }
    }

    @Implementation
    protected int native_start(int syncEvent, int sessionId) {
        return AudioRecord.SUCCESS;
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] audioData, int offset, int size, boolean blocking) {
        Arrays.fill(audioData, offset, offset + size, (byte) 0);
        return silence(size, blocking);
    }

    @Implementation
    protected int native_read_in_short_array(short[] audioData, int offset, int size, boolean blocking) {
        Arrays.fill(audioData, offset, offset + size, (short) 0);
        return silence(size * 2, blocking) / 2;
    }

    @Implementation
    protected int native_read_in_float_array(float[] audioData, int offset, int size, boolean blocking) {
        Arrays.fill(audioData, offset, offset + size, 0f);
        return silence(size * 4, blocking) / 4;
    }

    @Implementation
    protected int native_read_in_direct_buffer(Object buffer, int size, boolean blocking) {
        ByteBuffer bytes = ((ByteBuffer) buffer).duplicate();
        for (int i = 0; i < size; i++) {
            bytes.put(i, (byte) 0);
        }
        return silence(size, blocking);
    }

    /** Waits, when blocking, as long as the given bytes of sound last; returns their number. */
    private int silence(int bytes, boolean blocking) {
        int perSecond = record.getSampleRate() * record.getChannelCount() * bytesPerSample(record.getAudioFormat());
        if (blocking && perSecond > 0) {
            try {
                Thread.sleep(bytes * 1000L / perSecond);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return bytes;
    }
}
