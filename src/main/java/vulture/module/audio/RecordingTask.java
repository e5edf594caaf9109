/*
 * Body of the recording thread started by AudioCapture.startCapture: starts the AudioRecord, then
 * reads bufferSize-byte chunks and pushes each to DataSourceNativeManager with a timestamp until
 * the capture's recording flag is cleared, then stops the recorder. If startRecording throws,
 * capture is disabled, the state is broadcast and the thread exits without entering the loop.
 */
package vulture.module.audio;

import android.media.AudioRecord;
import android.os.Process;
import android.os.SystemClock;

import com.obvovik.media.DataSourceNativeManager;

class RecordingTask implements Runnable {
    final AudioCapture capture;
    final String sourceId;

    RecordingTask(AudioCapture audioCapture, String sourceId) {
        this.capture = audioCapture;
        this.sourceId = sourceId;
    }

    @Override
    public void run() {
        // Safe to read here because startCapture assigns recordingThread before calling start().
        AudioCapture.LOGGER.info("AudioCapture.startCapture: Recorder Thread Enter, id: "
                + capture.recordingThread.getId());
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        try {
            capture.audioRecord.startRecording();
        } catch (Exception e) {
            AudioCapture.LOGGER.warning("AudioCapture.startCapture: startRecording failed, message is "
                    + e.getMessage());
            capture.setEnabled(false);
            capture.broadcastAudioState();
            return;
        }
        AudioCapture.LOGGER.info("AudioCapture.startCapture: recoder is started");
        // Both buffers match the read size; the second stays all zeros and serves as silence.
        byte[] normalData = new byte[capture.bufferSize];
        byte[] slientData = new byte[capture.bufferSize];
        while (capture.recording.get()) {
            // Each result goes to onReadResult before the error check, so capture is re-enabled by
            // the next successful read.
            int result = capture.audioRecord.read(normalData, 0, capture.bufferSize);
            //a failed read disables audio capture and broadcasts the audio state
            capture.onReadResult(result);
            // Only these two error codes take the retry path, with a 5 ms pause and nothing
            // pushed.
            if (AudioRecord.ERROR_INVALID_OPERATION == result
                    || AudioRecord.ERROR_BAD_VALUE == result) {
                AudioCapture.LOGGER.info("AudioCapture.startCapture: Recording Thread read data error, ret="
                        + result);
                SystemClock.sleep(5);
            } else {
                // nanoTime / 100 gives 100-ns units, the same unit PlaybackTask uses for its
                // request times.
                long presentTime = System.nanoTime() / 100L;
                DataSourceNativeManager.putAudioData(this.sourceId,
                        (!capture.mute || !capture.usingEmbedAEC) ? normalData : slientData,
                        capture.bufferSize,
                        presentTime,
                        -1);
            }
        }
        try {
            // Stop is attempted once after the loop; a failure is logged and the thread still
            // exits normally.
            capture.audioRecord.stop();
        } catch (Exception e) {
            AudioCapture.LOGGER.warning("AudioCapture.startCapture: stop recoder failed");
        }
        AudioCapture.LOGGER.info("AudioCapture.startCapture: Recorder Thread Exit");
    }
}
