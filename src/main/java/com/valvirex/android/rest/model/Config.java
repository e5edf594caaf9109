/*
 * Holds one set of device options as plain mutable fields, each with a getter and setter, plus
 * String KEY_ constants and two small enums that give text codes for some of them. equals and
 * hashCode both cover all 36 instance fields, so two objects with the same option values act as
 * the same key in hashed collections. Parceling uses Java serialization of the whole object rather
 * than field-by-field writes: writeToParcel stores it with writeSerializable and CREATOR reads it
 * back with readSerializable and a cast. Because writeSerializable only accepts a Serializable,
 * Config must reach Serializable through Resource.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Config implements Resource, Parcelable {
    /**
     * Java serialization compares this value when reading an object back, so changing it makes
     * readSerializable reject bytes written under the old value.
     */
    private static final long serialVersionUID = -2704786888425270806L;

    /**
     * Most KEY_ values repeat a field name exactly, case included, as with "NemoPosition" below,
     * so a maintainer who renames a field should check the matching key string as well.
     */
    public static final String KEY_NEMO_TYPE = "nemoType";

    public static final String KEY_NUMINCIRCLE = "numInCircle";

    public static final String KEY_NUMINMULTIPLECALL = "numInMultipleCall";

    public static final String KEY_AUTORECORD = "autoRecord";

    public static final String KEY_RECVCALLNEMO_NOTIFICATION = "receiveCallNemoNotification";

    public static final String KEY_RECVWATCHNEMO_NOTIFICATION = "receiveWatchNemoNotification";

    public static final String KEY_ENABLEAUTORECORD = "enableAutoRecord";

    public static final String KEY_HASOBSERVERPERMISSION = "hasObserverPermission";

    public static final String KEY_CONTACTOBSERVERONLY = "contactObserverOnly";

    public static final String KEY_OBSERVERAUTOMUTE = "observerAutoMute";

    public static final String KEY_DISABLEREMINDERINCALL = "disableReminderIncall";

    public static final String KEY_DISABLERECORD_WHENMONITOR = "disableRecordWhenMonitor";

    public static final String KEY_NEMOPOSITION = "NemoPosition";

    public static final String KEY_KIDS_GUARD_MODE_ENABLE = "kgKidsGuardModeEnable";

    public static final String KEY_WATCH_DURATION = "kgwatchDuration";

    public static final String KEY_WATCH_INTERVAL = "kgwatchInterval";

    public static final String KEY_PROJECTX_ACTIVITY_URL = "projectxActivityUrl";

    public static final String KEY_WATCH_DURATION_WORKDAY = "kgKidsProtectWorkDaysWatchDuration";

    public static final String KEY_WATCH_DURATION_HOLIDAY = "kgKidsProtectHolidaysWatchDuration";

    public static final String KEY_WATCH_DURATION_TOTAL = "kgKidsProtectDaysWatchedDuration";

    public static final String KEY_CHILD_MODE_RECOGNIZE = "kgChildModeRecognizeType";

    public static final String KEY_CHILD_PROTECT_WATCH_DURATION_WARN_SWITCH = "kgChildModeWatchDurationEnable";

    public static final String KEY_DISTANCEWARN = "kgdistanceWarn";

    public static final String KEY_WATCHDURATIONWARN = "kgwatchDurationWarn";

    public static final String KEY_MUSICSEARCH = "kgmusicSearch";

    public static final String KEY_VIDEOSEARCH = "kgvideoSearch";

    public static final String KEY_PURCHASING = "kgpurchasing";

    public static final String KEY_PHOTOEXAMSEARCH = "kgphotoExamSearch";

    public static final String KEY_THIRDPARTYAPPSETTING = "kgthirdPartyAppSetting";

    public static final String KEY_VOICESHOPPINGENABLE = "voiceShoppingEnable";

    public static final String KEY_VOICESHOPPINGON = "voiceShoppingOn";

    public static final String KEY_VOICESHOPPINGVERION = "voiceShoppingVeriOn";

    public static final String KEY_ENABLE_WATCH_RING = "enableWatchRing";

    public static final String KEY_ENABLE_VOICE_REMINDER = "enableVoiceReminder";

    public static final String KEY_VODEXPIREINTERVAL = "vodExpireInterval";

    /**
     * These int codes run 0, 1, 2 in the same order as the text codes "0", "1", "2" of
     * EnableAutoRecordType at the end of the class, so the same choice can be held either as an
     * int or as a String.
     */
    public static final int AUTO_RECORDTYPE_ONLY_CHILDREN = 0;

    public static final int AUTO_RECORDTYPE_ALL = 1;

    public static final int AUTO_RECORDTYPE_OFF = 2;

    /**
     * Returned by getId, which fulfils the Resource contract; it defaults to 0 until setId is
     * called.
     */
    private long id;
    /**
     * Stays null until set, unlike the notification strings below that start as "";
     * NemoType.getType() yields the matching text form, for example PUBLIC gives "2".
     */
    private String nemoType;
    private int numInCircle;
    private int numInMultipleCall;
    /**
     * Held as text, not as one of the int AUTO_RECORDTYPE_ codes, so callers must convert
     * themselves when comparing against those constants.
     */
    private String autoRecord;
    /**
     * Starting at "" rather than null matters for equals: a fresh object equals another object
     * holding "", but not one whose value was set to null.
     */
    private String receiveCallNemoNotification = "";
    private String receiveWatchNemoNotification = "";
    private String enableAutoRecord;

    /**
     * All of these flags start false except observerAutoMute, which starts true, so a
     * default-constructed object already has auto-mute on.
     */
    private boolean hasObserverPermission = false;
    private boolean disableReminderIncall = false;
    private boolean contactObserverOnly = false;
    private boolean observerAutoMute = true;
    private boolean disableRecordWhenMonitor = false;

    /**
     * Named with a capital N, unlike every other field; toString, equals and hashCode all use this
     * exact spelling, and setNemoPosition assigns it without this. because the parameter name
     * differs in case.
     */
    private String NemoPosition;

    private boolean kgKidsGuardModeEnable = false;

    private String kgwatchDuration = "";

    private String kgwatchInterval = "";

    /**
     * These three durations default to the text "0" rather than "" or null, so a caller that
     * parses them as numbers gets 0 without a special case for the untouched state.
     */
    private String kgKidsProtectWorkDaysWatchDuration = "0";

    private String kgKidsProtectHolidaysWatchDuration = "0";

    private String kgKidsProtectDaysWatchedDuration = "0";

    /**
     * Defaults to the text "adult"; its accessors are getKeyChildModeRecognize and
     * setKeyChildModeRecognize, not names built from the field.
     */
    private String kgChildModeRecognizeType = "adult";

    /**
     * Although it reads like an on/off flag, this is a String that defaults to the text "false";
     * equals compares it as text, so "False" and "false" count as different values.
     */
    private String kgdistanceWarn = "false";

    private boolean kgwatchDurationWarn = false;

    private boolean kgmusicSearch = false;

    private boolean kgvideoSearch = false;

    private boolean kgpurchasing = false;

    private boolean kgphotoExamSearch = false;

    private boolean kgthirdPartyAppSetting = false;

    private boolean voiceShoppingEnable = false;

    private boolean voiceShoppingOn = false;

    private boolean voiceShoppingVeriOn = false;

    private boolean enableWatchRing = false;

    private boolean enableVoiceReminder = false;

    /**
     * Starts as null, and the same holds for the two fields below: projectXActivityUrl stays null
     * and kgChildModeWatchDurationEnable false until their setters run.
     */
    private String vodExpireInterval;

    /**
     * Reached through isChildModeWatchDurationEnable and setChildModeWatchDurationEnable, which
     * drop the kg prefix the field carries.
     */
    private boolean kgChildModeWatchDurationEnable;

    private String projectXActivityUrl;

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNemoType() {
        return nemoType;
    }

    public void setNemoType(String nemoType) {
        this.nemoType = nemoType;
    }

    public int getNumInCircle() {
        return numInCircle;
    }

    public void setNumInCircle(int numInCircle) {
        this.numInCircle = numInCircle;
    }

    public int getNumInMultipleCall() {
        return numInMultipleCall;
    }

    public void setNumInMultipleCall(int numInMultipleCall) {
        this.numInMultipleCall = numInMultipleCall;
    }

    public String getAutoRecord() {
        return autoRecord;
    }

    public void setAutoRecord(String autoRecord) {
        this.autoRecord = autoRecord;
    }

    public String getReceiveCallNemoNotification() {
        return receiveCallNemoNotification;
    }

    public void setReceiveCallNemoNotification(String receiveCallNemoNotification) {
        this.receiveCallNemoNotification = receiveCallNemoNotification;
    }

    public String getReceiveWatchNemoNotification() {
        return receiveWatchNemoNotification;
    }

    public void setReceiveWatchNemoNotification(String receiveWatchNemoNotification) {
        this.receiveWatchNemoNotification = receiveWatchNemoNotification;
    }

    public String getEnableAutoRecord() {
        return enableAutoRecord;
    }

    public void setEnableAutoRecord(String enableAutoRecord) {
        this.enableAutoRecord = enableAutoRecord;
    }

    public boolean isHasObserverPermission() {
        return hasObserverPermission;
    }

    public void setHasObserverPermission(boolean hasObserverPermission) {
        this.hasObserverPermission = hasObserverPermission;
    }

    public boolean isDisableReminderIncall() {
        return disableReminderIncall;
    }

    public void setDisableReminderIncall(boolean disableReminderIncall) {
        this.disableReminderIncall = disableReminderIncall;
    }

    public boolean isContactObserverOnly() {
        return contactObserverOnly;
    }

    public void setContactObserverOnly(boolean contactObserverOnly) {
        this.contactObserverOnly = contactObserverOnly;
    }

    public boolean isObserverAutoMute() {
        return observerAutoMute;
    }

    public void setObserverAutoMute(boolean observerAutoMute) {
        this.observerAutoMute = observerAutoMute;
    }

    public boolean isDisableRecordWhenMonitor() {
        return disableRecordWhenMonitor;
    }

    public void setDisableRecordWhenMonitor(boolean disableRecordWhenMonitor) {
        this.disableRecordWhenMonitor = disableRecordWhenMonitor;
    }

    public String getNemoPosition() {
        return NemoPosition;
    }

    /**
     * The plain assignment works because the parameter nemoPosition and the field NemoPosition
     * differ only in the case of the first letter, so no this. is needed to tell them apart.
     */
    public void setNemoPosition(String nemoPosition) {
        NemoPosition = nemoPosition;
    }

    public boolean isKgKidsGuardModeEnable() {
        return kgKidsGuardModeEnable;
    }

    public void setKgKidsGuardModeEnable(boolean kgKidsGuardModeEnable) {
        this.kgKidsGuardModeEnable = kgKidsGuardModeEnable;
    }

    public String getKgwatchDuration() {
        return kgwatchDuration;
    }

    public void setKgwatchDuration(String kgwatchDuration) {
        this.kgwatchDuration = kgwatchDuration;
    }

    public String getKgwatchInterval() {
        return kgwatchInterval;
    }

    public void setKgwatchInterval(String kgwatchInterval) {
        this.kgwatchInterval = kgwatchInterval;
    }

    public boolean isChildModeWatchDurationEnable() {
        return kgChildModeWatchDurationEnable;
    }

    public void setChildModeWatchDurationEnable(boolean kgChildModeWatchDurationEnable) {
        this.kgChildModeWatchDurationEnable = kgChildModeWatchDurationEnable;
    }

    public String getKgKidsProtectWorkDaysWatchDuration() {
        return kgKidsProtectWorkDaysWatchDuration;
    }

    public void setKgKidsProtectWorkDaysWatchDuration(String kgKidsProtectWorkDaysWatchDuration) {
        this.kgKidsProtectWorkDaysWatchDuration = kgKidsProtectWorkDaysWatchDuration;
    }

    public String getKgKidsProtectHolidaysWatchDuration() {
        return kgKidsProtectHolidaysWatchDuration;
    }

    public void setKgKidsProtectHolidaysWatchDuration(String kgKidsProtectHolidaysWatchDuration) {
        this.kgKidsProtectHolidaysWatchDuration = kgKidsProtectHolidaysWatchDuration;
    }

    public String getKgKidsProtectDaysWatchedDuration() {
        return kgKidsProtectDaysWatchedDuration;
    }

    public void setKgKidsProtectDaysWatchedDuration(String kgKidsProtectDaysWatchedDuration) {
        this.kgKidsProtectDaysWatchedDuration = kgKidsProtectDaysWatchedDuration;
    }

    /**
     * Returns kgChildModeRecognizeType; "adult" comes back until the setter below is called.
     */
    public String getKeyChildModeRecognize() {
        return kgChildModeRecognizeType;
    }

    public void setKeyChildModeRecognize(String kgChildModeRecognizeType) {
        this.kgChildModeRecognizeType = kgChildModeRecognizeType;
    }

    /**
     * Returns the String flag as stored, "false" by default, not a boolean, so callers compare
     * text.
     */
    public String getDistanceWarn() {
        return kgdistanceWarn;
    }

    public void setDistanceWarn(String kgdistanceWarn) {
        this.kgdistanceWarn = kgdistanceWarn;
    }

    /**
     * Reads the boolean kgwatchDurationWarn; it is unrelated to the String field kgdistanceWarn
     * despite the similar name.
     */
    public boolean isWatchdurationwarn() {
        return kgwatchDurationWarn;
    }

    public void setWatchdurationwarn(boolean kgwatchDurationWarn) {
        this.kgwatchDurationWarn = kgwatchDurationWarn;
    }

    public boolean isMusicsearch() {
        return kgmusicSearch;
    }

    public void setMusicsearch(boolean kgmusicSearch) {
        this.kgmusicSearch = kgmusicSearch;
    }

    public boolean isVideosearch() {
        return kgvideoSearch;
    }

    public void setVideosearch(boolean kgvideoSearch) {
        this.kgvideoSearch = kgvideoSearch;
    }

    public boolean isPurchasing() {
        return kgpurchasing;
    }

    public void setPurchasing(boolean kgpurchasing) {
        this.kgpurchasing = kgpurchasing;
    }

    public boolean isPhotoexamsearch() {
        return kgphotoExamSearch;
    }

    public void setPhotoexamsearch(boolean kgphotoExamSearch) {
        this.kgphotoExamSearch = kgphotoExamSearch;
    }

    public boolean isThirdpartyappsetting() {
        return kgthirdPartyAppSetting;
    }

    public void setThirdpartyappsetting(boolean kgthirdPartyAppSetting) {
        this.kgthirdPartyAppSetting = kgthirdPartyAppSetting;
    }

    public boolean isVoiceShoppingEnable() {
        return voiceShoppingEnable;
    }

    public void setVoiceShoppingEnable(boolean voiceShoppingEnable) {
        this.voiceShoppingEnable = voiceShoppingEnable;
    }

    public boolean isVoiceShoppingOn() {
        return voiceShoppingOn;
    }

    public void setVoiceShoppingOn(boolean voiceShoppingOn) {
        this.voiceShoppingOn = voiceShoppingOn;
    }

    public boolean isVoiceShoppingVeriOn() {
        return voiceShoppingVeriOn;
    }

    public void setVoiceShoppingVeriOn(boolean voiceShoppingVeriOn) {
        this.voiceShoppingVeriOn = voiceShoppingVeriOn;
    }

    public boolean isEnableWatchRing() {
        return enableWatchRing;
    }

    public void setEnableWatchRing(boolean enableWatchRing) {
        this.enableWatchRing = enableWatchRing;
    }

    public boolean isEnableVoiceReminder() {
        return enableVoiceReminder;
    }

    public void setEnableVoiceReminder(boolean enableVoiceReminder) {
        this.enableVoiceReminder = enableVoiceReminder;
    }

    public String getVodExpireInterval() {
        return vodExpireInterval;
    }

    public void setVodExpireInterval(String vodExpireInterval) {
        this.vodExpireInterval = vodExpireInterval;
    }

    public String getProjectXActivityUrl() {
        return projectXActivityUrl;
    }

    public void setProjectXActivityUrl(String projectXActivityUrl) {
        this.projectXActivityUrl = projectXActivityUrl;
    }

    @Override
    public String toString() {
        // Lists all 36 fields in one line; String values are wrapped in single quotes and a null
        // prints as null inside them, e.g. nemoType='null', while booleans and numbers print bare.
        return "Config{" +
                "id=" + id +
                ", numInCircle=" + numInCircle +
                ", numInMultipleCall=" + numInMultipleCall +
                ", autoRecord='" + autoRecord + '\'' +
                ", receiveCallNemoNotification='" + receiveCallNemoNotification + '\'' +
                ", receiveWatchNemoNotification='" + receiveWatchNemoNotification + '\'' +
                ", enableAutoRecord='" + enableAutoRecord + '\'' +
                ", nemoType='" + nemoType + '\'' +
                ", hasObserverPermission=" + hasObserverPermission +
                ", disableReminderIncall=" + disableReminderIncall +
                ", contactObserverOnly=" + contactObserverOnly +
                ", observerAutoMute=" + observerAutoMute +
                ", disableRecordWhenMonitor=" + disableRecordWhenMonitor +
                ", NemoPosition='" + NemoPosition + '\'' +
                ", kgKidsGuardModeEnable=" + kgKidsGuardModeEnable +
                ", kgwatchDuration='" + kgwatchDuration + '\'' +
                ", kgwatchInterval='" + kgwatchInterval + '\'' +
                ", kgKidsProtectWorkDaysWatchDuration='" + kgKidsProtectWorkDaysWatchDuration + '\'' +
                ", kgKidsProtectHolidaysWatchDuration='" + kgKidsProtectHolidaysWatchDuration + '\'' +
                ", kgKidsProtectDaysWatchedDuration='" + kgKidsProtectDaysWatchedDuration + '\'' +
                ", kgChildModeRecognizeType='" + kgChildModeRecognizeType + '\'' +
                ", kgdistanceWarn='" + kgdistanceWarn + '\'' +
                ", kgwatchDurationWarn=" + kgwatchDurationWarn +
                ", kgmusicSearch=" + kgmusicSearch +
                ", kgvideoSearch=" + kgvideoSearch +
                ", kgpurchasing=" + kgpurchasing +
                ", kgphotoExamSearch=" + kgphotoExamSearch +
                ", kgthirdPartyAppSetting=" + kgthirdPartyAppSetting +
                ", voiceShoppingEnable=" + voiceShoppingEnable +
                ", voiceShoppingOn=" + voiceShoppingOn +
                ", voiceShoppingVeriOn=" + voiceShoppingVeriOn +
                ", enableWatchRing=" + enableWatchRing +
                ", enableVoiceReminder=" + enableVoiceReminder +
                ", vodExpireInterval='" + vodExpireInterval + '\'' +
                ", kgChildModeWatchDurationEnable=" + kgChildModeWatchDurationEnable +
                ", projectXActivityUrl='" + projectXActivityUrl + '\'' + '}';
    }

    @Override
    public boolean equals(Object o) {
        // Same reference: equal without comparing any field.
        if (this == o) return true;
        // getClass() rather than instanceof means an instance of a subclass never equals a plain
        // Config, which keeps equals symmetric between the two.
        if (o == null || getClass() != o.getClass()) return false;

        Config config = (Config) o;

        // Primitive fields are checked first with plain !=, then the String fields below with a
        // null-safe test.
        if (id != config.id) return false;
        if (numInCircle != config.numInCircle) return false;
        if (numInMultipleCall != config.numInMultipleCall) return false;
        if (hasObserverPermission != config.hasObserverPermission) return false;
        if (disableReminderIncall != config.disableReminderIncall) return false;
        if (contactObserverOnly != config.contactObserverOnly) return false;
        if (observerAutoMute != config.observerAutoMute) return false;
        if (disableRecordWhenMonitor != config.disableRecordWhenMonitor) return false;
        if (kgKidsGuardModeEnable != config.kgKidsGuardModeEnable) return false;
        // Null-safe pattern used for every String field: two nulls match, null versus "" does not,
        // otherwise String.equals decides.
        if (kgdistanceWarn != null ? !kgdistanceWarn.equals(config.kgdistanceWarn) : config.kgdistanceWarn != null)
            return false;
        if (kgwatchDurationWarn != config.kgwatchDurationWarn) return false;
        if (kgmusicSearch != config.kgmusicSearch) return false;
        if (kgvideoSearch != config.kgvideoSearch) return false;
        if (kgpurchasing != config.kgpurchasing) return false;
        if (kgphotoExamSearch != config.kgphotoExamSearch) return false;
        if (kgthirdPartyAppSetting != config.kgthirdPartyAppSetting) return false;
        if (voiceShoppingEnable != config.voiceShoppingEnable) return false;
        if (voiceShoppingOn != config.voiceShoppingOn) return false;
        if (voiceShoppingVeriOn != config.voiceShoppingVeriOn) return false;
        if (enableWatchRing != config.enableWatchRing) return false;
        if (enableVoiceReminder != config.enableVoiceReminder) return false;
        if (kgChildModeWatchDurationEnable != config.kgChildModeWatchDurationEnable) return false;
        if (autoRecord != null ? !autoRecord.equals(config.autoRecord) : config.autoRecord != null)
            return false;
        if (receiveCallNemoNotification != null ? !receiveCallNemoNotification.equals(config.receiveCallNemoNotification) : config.receiveCallNemoNotification != null)
            return false;
        if (receiveWatchNemoNotification != null ? !receiveWatchNemoNotification.equals(config.receiveWatchNemoNotification) : config.receiveWatchNemoNotification != null)
            return false;
        if (enableAutoRecord != null ? !enableAutoRecord.equals(config.enableAutoRecord) : config.enableAutoRecord != null)
            return false;
        if (nemoType != null ? !nemoType.equals(config.nemoType) : config.nemoType != null)
            return false;
        if (NemoPosition != null ? !NemoPosition.equals(config.NemoPosition) : config.NemoPosition != null)
            return false;
        if (kgwatchDuration != null ? !kgwatchDuration.equals(config.kgwatchDuration) : config.kgwatchDuration != null)
            return false;
        if (kgwatchInterval != null ? !kgwatchInterval.equals(config.kgwatchInterval) : config.kgwatchInterval != null)
            return false;
        if (kgKidsProtectWorkDaysWatchDuration != null ? !kgKidsProtectWorkDaysWatchDuration.equals(config.kgKidsProtectWorkDaysWatchDuration) : config.kgKidsProtectWorkDaysWatchDuration != null)
            return false;
        if (kgKidsProtectHolidaysWatchDuration != null ? !kgKidsProtectHolidaysWatchDuration.equals(config.kgKidsProtectHolidaysWatchDuration) : config.kgKidsProtectHolidaysWatchDuration != null)
            return false;
        if (kgKidsProtectDaysWatchedDuration != null ? !kgKidsProtectDaysWatchedDuration.equals(config.kgKidsProtectDaysWatchedDuration) : config.kgKidsProtectDaysWatchedDuration != null)
            return false;
        if (kgChildModeRecognizeType != null ? !kgChildModeRecognizeType.equals(config.kgChildModeRecognizeType) : config.kgChildModeRecognizeType != null)
            return false;
        if (vodExpireInterval != null ? !vodExpireInterval.equals(config.vodExpireInterval) : config.vodExpireInterval != null)
            return false;
        // The last String comparison returns its result directly instead of testing and then
        // returning true.
        return projectXActivityUrl != null ? projectXActivityUrl.equals(config.projectXActivityUrl) : config.projectXActivityUrl == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its high half into its low half; for id =
        // 4294967301 (high word 1, low word 5) the result is 5 ^ 1 = 4.
        int result = (int) (id ^ (id >>> 32));
        // Each step multiplies by 31 and adds the next field; int overflow wraps silently, which
        // only changes the spread of hash values, not correctness.
        result = 31 * result + numInCircle;
        result = 31 * result + numInMultipleCall;
        // A null String contributes 0 and a boolean contributes 1 or 0, so the same 36 fields that
        // equals compares feed the hash and equal objects always get equal codes.
        result = 31 * result + (autoRecord != null ? autoRecord.hashCode() : 0);
        result = 31 * result + (receiveCallNemoNotification != null ? receiveCallNemoNotification.hashCode() : 0);
        result = 31 * result + (receiveWatchNemoNotification != null ? receiveWatchNemoNotification.hashCode() : 0);
        result = 31 * result + (enableAutoRecord != null ? enableAutoRecord.hashCode() : 0);
        result = 31 * result + (nemoType != null ? nemoType.hashCode() : 0);
        result = 31 * result + (hasObserverPermission ? 1 : 0);
        result = 31 * result + (disableReminderIncall ? 1 : 0);
        result = 31 * result + (contactObserverOnly ? 1 : 0);
        result = 31 * result + (observerAutoMute ? 1 : 0);
        result = 31 * result + (disableRecordWhenMonitor ? 1 : 0);
        result = 31 * result + (NemoPosition != null ? NemoPosition.hashCode() : 0);
        result = 31 * result + (kgKidsGuardModeEnable ? 1 : 0);
        result = 31 * result + (kgwatchDuration != null ? kgwatchDuration.hashCode() : 0);
        result = 31 * result + (kgwatchInterval != null ? kgwatchInterval.hashCode() : 0);
        result = 31 * result + (kgKidsProtectWorkDaysWatchDuration != null ? kgKidsProtectWorkDaysWatchDuration.hashCode() : 0);
        result = 31 * result + (kgKidsProtectHolidaysWatchDuration != null ? kgKidsProtectHolidaysWatchDuration.hashCode() : 0);
        result = 31 * result + (kgKidsProtectDaysWatchedDuration != null ? kgKidsProtectDaysWatchedDuration.hashCode() : 0);
        result = 31 * result + (kgChildModeRecognizeType != null ? kgChildModeRecognizeType.hashCode() : 0);
        result = 31 * result + (kgdistanceWarn != null ? kgdistanceWarn.hashCode() : 0);
        result = 31 * result + (kgwatchDurationWarn ? 1 : 0);
        result = 31 * result + (kgmusicSearch ? 1 : 0);
        result = 31 * result + (kgvideoSearch ? 1 : 0);
        result = 31 * result + (kgpurchasing ? 1 : 0);
        result = 31 * result + (kgphotoExamSearch ? 1 : 0);
        result = 31 * result + (kgthirdPartyAppSetting ? 1 : 0);
        result = 31 * result + (voiceShoppingEnable ? 1 : 0);
        result = 31 * result + (voiceShoppingOn ? 1 : 0);
        result = 31 * result + (voiceShoppingVeriOn ? 1 : 0);
        result = 31 * result + (enableWatchRing ? 1 : 0);
        result = 31 * result + (enableVoiceReminder ? 1 : 0);
        result = 31 * result + (vodExpireInterval != null ? vodExpireInterval.hashCode() : 0);
        result = 31 * result + (kgChildModeWatchDurationEnable ? 1 : 0);
        // Every field is mutable, so changing one after the object is stored in a HashSet or used
        // as a HashMap key changes this result and the entry can no longer be found.
        result = 31 * result + (projectXActivityUrl != null ? projectXActivityUrl.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // 0 states that the parcel holds no file descriptors, which fits because only serialized
        // field data is written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The whole object is written through Java serialization and the flags argument is
        // ignored; any future field must also be Serializable or this call fails at runtime.
        parcel.writeSerializable(this);
    }

    /**
     * Parcelable requires a public static field with exactly this name; the framework looks it up
     * to rebuild objects written by writeToParcel.
     */
    public static final Parcelable.Creator<Config> CREATOR = new Parcelable.Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel parcel) {
            // Reads back what writeSerializable stored and casts it; if the parcel holds a
            // different serialized type at this position, the cast throws ClassCastException.
            return (Config) parcel.readSerializable();
        }

        @Override
        public Config[] newArray(int i) {
            // Only allocates an array of i null slots for the framework to fill; no Config objects
            // are created here.
            return new Config[i];
        }
    };

    /**
     * Text forms of the auto-record choices, "0", "1" and "2", in the same order as the int
     * AUTO_RECORDTYPE_ constants, e.g. ALL.getType() gives "1", which suits the String field
     * enableAutoRecord.
     */
    public enum EnableAutoRecordType {
        ONLY_CHILDREN("0"),
        ALL("1"),
        OFF("2");

        private String type;

        EnableAutoRecordType(String type) {
            this.type = type;
        }

        /**
         * There is no reverse lookup, so turning a stored string back into a constant means
         * scanning values() and comparing getType().
         */
        public String getType() {
            return type;
        }
    }

    /**
     * Text codes for the String field nemoType: PRIVATE is "0", EXPERIENCE "1" and PUBLIC "2".
     */
    public enum NemoType {
        PRIVATE("0"),
        EXPERIENCE("1"),
        PUBLIC("2");

        private String type;

        NemoType(String type) {
            this.type = type;
        }

        /**
         * As with EnableAutoRecordType, only the constant-to-text direction is provided here.
         */
        public String getType() {
            return type;
        }
    }
}
