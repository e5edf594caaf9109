package com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer;

/**
 * Play 指令: asks the device to play one stream.
 */
public class PlayPayload {

    public enum PlayBehavior {
        REPLACE_ALL,
        ENQUEUE,
        REPLACE_ENQUEUED
    }

    private PlayBehavior playBehavior;
    private AudioItem audioItem;

    public PlayPayload(PlayBehavior playBehavior, String streamId, String url, long offsetInMilliseconds) {
        this.playBehavior = playBehavior;
        this.audioItem = new AudioItem(streamId, new Stream(url, streamId, offsetInMilliseconds));
    }

    public PlayBehavior getPlayBehavior() {
        return playBehavior;
    }

    public AudioItem getAudioItem() {
        return audioItem;
    }

    public static class AudioItem {
        private String audioItemId;
        private Stream stream;

        public AudioItem(String audioItemId, Stream stream) {
            this.audioItemId = audioItemId;
            this.stream = stream;
        }

        public String getAudioItemId() {
            return audioItemId;
        }

        public Stream getStream() {
            return stream;
        }
    }

    public static class Stream {
        private String url;
        private String token;
        private long offsetInMilliseconds;

        public Stream(String url, String token, long offsetInMilliseconds) {
            this.url = url;
            this.token = token;
            this.offsetInMilliseconds = offsetInMilliseconds;
        }

        public String getUrl() {
            return url;
        }

        public String getToken() {
            return token;
        }

        public long getOffsetInMilliseconds() {
            return offsetInMilliseconds;
        }
    }
}
