package com.baidu.duer.smartmate.protocol.dpp.bean;

/**
 * A device's reported status: the audio player and the resource it plays.
 */
public class DeviceStatus {

    AudioPlayer audioPlayer;

    public AudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    public void setAudioPlayer(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    public static class AudioPlayer {

        String token;

        Resource resource;

        public String getToken() {
            return token;
        }

        public Resource getResource() {
            return resource;
        }

        public void setResource(Resource resource) {
            this.resource = resource;
        }
    }
}
