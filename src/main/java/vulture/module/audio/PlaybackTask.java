/*
 * Runs on the player's playback thread: starts the AudioTrack, then repeatedly pulls 20 ms packets
 * of 16-bit mono audio for one source from DataSourceNativeManager and writes them to the track
 * until the player's tracking flag is cleared, finally stopping the track. Each request passes a
 * timestamp shifted forward by the audio still queued in the track. The player's muted flag swaps
 * in a zero-filled packet of the same size.
 */
package vulture.module.audio;

import android.log.L;
import android.os.Process;
import android.os.SystemClock;

import com.obvovik.media.DataSourceNativeManager;

class PlaybackTask implements Runnable {
    private static final String TAG = "AudioPlay";
    final AudioPlayer player;
    final String sourceId;

    PlaybackTask(AudioPlayer audioPlayer, String sourceId) {
        this.player = audioPlayer;
        this.sourceId = sourceId;
    }

    @Override
    public void run() {
        // Urgent-audio priority is set before play() so the whole loop runs at it.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        L.i(TAG, "AudioPlay.startPlay: tracking thread enter, id: " + player.playThread.getId());
        try {
            player.audioTrack.play();
        } catch (Exception e) {
            L.w(TAG, "AudioPlay.startPlay: audioTracker play failed, message is "
                    + e.getMessage());
            // If play() throws, the thread ends without touching the loop or calling stop().
            return;
        }
        long totalCount = 0;
        // 20 ms of 2-byte mono frames, e.g. 16000 Hz gives 640 bytes per packet.
        int packSize = player.audioTrack.getSampleRate() * 2 * 20 / 1000;
        byte[] data = new byte[packSize];
        byte[] slientData = new byte[packSize];
        while (player.tracking.get()) {
            // bytes written but not yet played
            long remainData = totalCount - player.audioTrack.getPlaybackHeadPosition() * 2;

            // A negative value means the track played more than was counted; totalCount is raised
            // by the gap and the backlog treated as zero, so the count resynchronizes.
            if((remainData >= 0 ? true : false) == false){
                L.w(TAG, "AudioPlay something wrong, sourceId: " + sourceId
                        + ", totalCount = " + totalCount
                        + ", remainData = " + remainData);
                totalCount -= remainData;
                remainData = 0;
            }
            // Time is in 100-ns units: nanoTime / 100 plus the backlog converted from bytes.
            // Example: 3200 bytes at 16000 Hz gives 3200 * 10^7 / 32000 = 1,000,000 units, i.e.
            // 100 ms.
            if (DataSourceNativeManager.getAudioData(this.sourceId,
                    data, packSize, System.nanoTime() / 100L
                    + remainData * 10000L * 1000L / (player.audioTrack.getSampleRate() * 2))) {
                // Counted before the write, so a short write is corrected later by the
                // negative-backlog check.
                totalCount += packSize;
                int send = player.audioTrack
                        .write(player.muted ? slientData : data, 0, packSize);
                // A short or failed write is logged and followed by a 5 ms pause before the next
                // packet.
                if (send != packSize) {
                    L.i(TAG, "AudioPlay.startPlay: Tracker Thread error with result=" + send);
                    SystemClock.sleep(5);
                }
            } else {
                L.w(TAG, "DataSourceManager.getAudioData failed, sourceId: " + sourceId);
                // No data is written on failure; the 5 ms pause keeps the loop from spinning.
                SystemClock.sleep(5);
            }
        }
        try {
            player.audioTrack.stop();
        } catch (Exception e) {
            L.w(TAG, "AudioPlay.startPlay: audioTracker stop failed, message is "
                    + e.getMessage());
        }
        L.i(TAG, "AudioPlay.startPlay: audio tracking thread exit");
    }
}
