/*
 * Carries text-to-speech settings as strings. Gson @SerializedName maps snake_case keys such as
 * tts_aue to the camel-case fields. No value is parsed or validated, so numeric-looking settings
 * like rate, speed and volume stay text.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.tts;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;
import com.google.gson.annotations.SerializedName;

// TTS相关信息
public class TTSInfoPayload extends Payload {
    // 音频格式
    @SerializedName("tts_aue")
    String ttsAue;

    // 音调
    @SerializedName("tts_pitch")
    String ttsPitch;

    // 音频采样率
    @SerializedName("tts_rate")
    String ttsRate;

    // 发音人
    @SerializedName("tts_speaker")
    String ttsSpeaker;

    // 语速
    @SerializedName("tts_speed")
    String ttsSpeed;

    // 音量
    @SerializedName("tts_volume")
    String ttsVolume;

    // XML格式文本
    @SerializedName("tts_xml")
    String ttsXml;

    /**
     * The fields are package-private, so code in this package can read them directly as well as
     * through these getters; each getter returns the stored string or null.
     */
    public String getTtsAue() {
        return this.ttsAue;
    }

    public String getTtsPitch() {
        return this.ttsPitch;
    }

    public String getTtsRate() {
        return this.ttsRate;
    }

    public String getTtsSpeaker() {
        return this.ttsSpeaker;
    }

    public String getTtsSpeed() {
        return this.ttsSpeed;
    }

    public String getTtsVolume() {
        return this.ttsVolume;
    }

    public String getTtsXml() {
        return this.ttsXml;
    }

    /**
     * Setters store the string as given, with no check. Gson fills the fields by reflection, so
     * these setters run only when code sets values itself.
     */
    public void setTtsAue(String ttsAue) {
        this.ttsAue = ttsAue;
    }

    public void setTtsPitch(String ttsPitch) {
        this.ttsPitch = ttsPitch;
    }

    public void setTtsRate(String ttsRate) {
        this.ttsRate = ttsRate;
    }

    public void setTtsSpeaker(String ttsSpeaker) {
        this.ttsSpeaker = ttsSpeaker;
    }

    public void setTtsSpeed(String ttsSpeed) {
        this.ttsSpeed = ttsSpeed;
    }

    public void setTtsVolume(String ttsVolume) {
        this.ttsVolume = ttsVolume;
    }

    public void setTtsXml(String ttsXml) {
        this.ttsXml = ttsXml;
    }
}
