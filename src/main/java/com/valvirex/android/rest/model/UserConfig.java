/*
 * Carries a user's audio and streaming settings. getAudioConfig copies the six audio strings into
 * a fresh map keyed by the KEY_ constants. equals and hashCode cover every instance field.
 * Parceling writes the whole object with Java serialization, and CREATOR reads it back and casts
 * it.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Class represent the UserConfig
 */
public class UserConfig implements Resource,Parcelable{

    /**
     * Fixed so that the serialized form used for parceling stays readable across builds; changing
     * it makes Java serialization reject objects written with the old value.
     */
    private static final long serialVersionUID = 385846773760613157L;

    public static final long STATIC_ID = 1L;

    /**
     * Only the first six keys are used, by getAudioConfig; the rest repeat the names of the other
     * settings and are not read in this class.
     */
    public static final String KEY_EMBEDAEC = "embedAEC";
    public static final String KEY_AUDIOSOURCE = "audioSource";
    public static final String KEY_STREAMTYPE = "streamType";
    public static final String KEY_CAPTURESAMPLERATE = "captureSampleRate";
    public static final String KEY_RENDERSAMPLERATE = "renderSampleRate";
    public static final String KEY_OUTDRCGAIN = "outDRCGain";
    public static final String KEY_WATERMARKCLEARABLE = "watermarkClearable";
    public static final String KEY_VODDOWNABLE = "vodDownloadable";
    public static final String KEY_FLOWCONTROL = "flowControl";
    public static final String KEY_ENABLEOPUS = "enableOpus";
    public static final String KEY_STORAGEINMIN = "storageInMinutes";
    public static final String KEY_NEWOPUS = "newOpus";
    public static final String KEY_ENABLEICE = "enableIce";

    /** id key  */
    private long id;
    private long storageInMinutes;
    private boolean watermarkClearable;
    private boolean vodDownloadable;
    private String flowControl;
    /**
     * Starts true, unlike the other flags, so a fresh instance reports Opus enabled until
     * setEnableOpus(false) is called.
     */
    private boolean enableOpus = true;

    /**
     * Still compared in equals, mixed into hashCode and printed by toString, so two configs that
     * differ only here are not equal.
     */
    @Deprecated // not used anymore
    private boolean newOpus;

    /** 回声消除 */
    private String embedAEC= "";
    /**
     * The audio strings start empty rather than null, so getAudioConfig returns empty values for
     * settings never set; a setter given null puts null into that map instead.
     */
    private String audioSource = "";
    /** 声音输出流类型 */
    private String streamType = "";
    /** 录音采样率 */
    private String captureSampleRate = "";
    /** 扬声器采样率 */
    private String renderSampleRate = "";
    /** 输出音量放大倍数 */
    private String outDRCGain = "";

    /**
     * Defaults to false and, like every other field, takes part in equals and hashCode.
     */
    private boolean enableIce;

    /**
     * Builds a new HashMap on each call, so callers can change it without affecting this object.
     * The six entries fit the requested capacity of 10 without a resize. A null set through a
     * setter is stored as a null value, which HashMap permits.
     */
    public Map<String,String> getAudioConfig(){
        Map<String,String> configMap = new HashMap<>(10);
        configMap.put(KEY_EMBEDAEC,getEmbedAEC());
        configMap.put(KEY_AUDIOSOURCE, getAudioSource());
        configMap.put(KEY_STREAMTYPE, getStreamType());
        configMap.put(KEY_CAPTURESAMPLERATE, getCaptureSampleRate());
        configMap.put(KEY_RENDERSAMPLERATE, getRenderSampleRate());
        configMap.put(KEY_OUTDRCGAIN, getOutDRCGain());
        return configMap;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads back the object writeToParcel serialized and casts it. Field values come from the
     * stream, so initializers such as enableOpus = true are not rerun.
     */
    public static final Creator<UserConfig> CREATOR = new Creator<UserConfig>() {
        @Override
        public UserConfig createFromParcel(Parcel source) {
            return (UserConfig)source.readSerializable();
        }

        @Override
        public UserConfig[] newArray(int size) {
            return new UserConfig[size];
        }
    };

    public String getAudioSource() {
        return audioSource;
    }


    public String getCaptureSampleRate() {
        return captureSampleRate;
    }

    public String getEmbedAEC() {
        return embedAEC;
    }

    public String getFlowControl() {
        return flowControl;
    }

    /**
     * Required by the Resource interface; id stays 0 unless setId is called, and STATIC_ID is not
     * applied automatically.
     */
    @Override
    public long getId() {
        return id;
    }

    public String getOutDRCGain() {
        return outDRCGain;
    }

    public String getRenderSampleRate() {
        return renderSampleRate;
    }

    public long getStorageInMinutes() {
        return storageInMinutes;
    }

    public String getStreamType() {
        return streamType;
    }

    public boolean isEnableIce() {
        return enableIce;
    }

    public boolean isEnableOpus() {
        return enableOpus;
    }

    @Deprecated
    public boolean isNewOpus() {
        return newOpus;
    }

    public boolean isVodDownloadable() {
        return vodDownloadable;
    }

    public boolean isWatermarkClearable() {
        return watermarkClearable;
    }

    public void setAudioSource(String audioSource) {
        this.audioSource = audioSource;
    }

    public void setCaptureSampleRate(String captureSampleRate) {
        this.captureSampleRate = captureSampleRate;
    }

    public void setEmbedAEC(String embedAEC) {
        this.embedAEC = embedAEC;
    }

    public void setEnableIce(boolean enableIce) {
        this.enableIce = enableIce;
    }

    public void setEnableOpus(boolean enableOpus) {
        this.enableOpus = enableOpus;
    }

    public void setFlowControl(String flowControl) {
        this.flowControl = flowControl;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Deprecated
    public void setNewOpus(boolean newOpus) {
        this.newOpus = newOpus;
    }

    public void setOutDRCGain(String outDRCGain) {
        this.outDRCGain = outDRCGain;
    }

    public void setRenderSampleRate(String renderSampleRate) {
        this.renderSampleRate = renderSampleRate;
    }

    public void setStorageInMinutes(long storageInMinutes) {
        this.storageInMinutes = storageInMinutes;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public void setVodDownloadable(boolean vodDownloadable) {
        this.vodDownloadable = vodDownloadable;
    }

    public void setWatermarkClearable(boolean watermarkClearable) {
        this.watermarkClearable = watermarkClearable;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a UserConfig. Primitive
     * fields are compared directly. Each string is compared null-safely, so two nulls match, while
     * null and an empty string do not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        UserConfig that = (UserConfig) o;

        if (id != that.id)
        {
            return false;
        }
        if (storageInMinutes != that.storageInMinutes)
        {
            return false;
        }
        if (watermarkClearable != that.watermarkClearable)
        {
            return false;
        }
        if (vodDownloadable != that.vodDownloadable)
        {
            return false;
        }
        if (enableOpus != that.enableOpus)
        {
            return false;
        }
        if (newOpus != that.newOpus)
        {
            return false;
        }
        if (enableIce != that.enableIce)
        {
            return false;
        }
        if (flowControl != null ? !flowControl.equals(that.flowControl) : that.flowControl != null)
        {
            return false;
        }
        if (embedAEC != null ? !embedAEC.equals(that.embedAEC) : that.embedAEC != null)
        {
            return false;
        }
        if (audioSource != null ? !audioSource.equals(that.audioSource) : that.audioSource != null)
        {
            return false;
        }
        if (streamType != null ? !streamType.equals(that.streamType) : that.streamType != null)
        {
            return false;
        }
        if (captureSampleRate != null ? !captureSampleRate.equals(that.captureSampleRate) : that.captureSampleRate != null)
        {
            return false;
        }
        if (renderSampleRate != null ? !renderSampleRate.equals(that.renderSampleRate) : that.renderSampleRate != null)
        {
            return false;
        }
        // The last string check is folded into the return value, which is true only when
        // outDRCGain matches too.
        return !(outDRCGain != null ? !outDRCGain.equals(that.outDRCGain) : that.outDRCGain != null);

    }

    /**
     * Combines the same fields as equals with the usual multiply-by-31 scheme, so equal configs
     * get equal hash codes. Each long is folded by xoring its high and low halves: id 0x100000001
     * gives 0x100000001 ^ 0x1 = 0x100000000, which casts to int 0. Null strings contribute 0.
     */
    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (storageInMinutes ^ (storageInMinutes >>> 32));
        result = 31 * result + (watermarkClearable ? 1 : 0);
        result = 31 * result + (vodDownloadable ? 1 : 0);
        result = 31 * result + (flowControl != null ? flowControl.hashCode() : 0);
        result = 31 * result + (enableOpus ? 1 : 0);
        result = 31 * result + (newOpus ? 1 : 0);
        result = 31 * result + (embedAEC != null ? embedAEC.hashCode() : 0);
        result = 31 * result + (audioSource != null ? audioSource.hashCode() : 0);
        result = 31 * result + (streamType != null ? streamType.hashCode() : 0);
        result = 31 * result + (captureSampleRate != null ? captureSampleRate.hashCode() : 0);
        result = 31 * result + (renderSampleRate != null ? renderSampleRate.hashCode() : 0);
        result = 31 * result + (outDRCGain != null ? outDRCGain.hashCode() : 0);
        result = 31 * result + (enableIce ? 1 : 0);
        return result;
    }

    /**
     * Prints every instance field with the strings quoted, so a null shows as 'null' and an empty
     * value as ''.
     */
    @Override
    public String toString() {
        return "UserConfig{" +
                "id=" + id +
                ", storageInMinutes=" + storageInMinutes +
                ", watermarkClearable=" + watermarkClearable +
                ", vodDownloadable=" + vodDownloadable +
                ", flowControl='" + flowControl + '\'' +
                ", enableOpus=" + enableOpus +
                ", newOpus=" + newOpus +
                ", embedAEC='" + embedAEC + '\'' +
                ", audioSource='" + audioSource + '\'' +
                ", streamType='" + streamType + '\'' +
                ", captureSampleRate='" + captureSampleRate + '\'' +
                ", renderSampleRate='" + renderSampleRate + '\'' +
                ", outDRCGain='" + outDRCGain + '\'' +
                '}';
    }

    /**
     * Ignores flags and writes the whole object as one Serializable, so every field, the
     * deprecated one included, goes through Java serialization.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
