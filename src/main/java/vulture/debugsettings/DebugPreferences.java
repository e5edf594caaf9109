/*
 * Stores developer-tunable call, audio, ICE and test settings as key/value pairs in one private
 * SharedPreferences file and reads them back with fixed fallbacks. Each setter writes a single key
 * and commits it, and the matching getter reads that same key, returning a hard-coded default
 * until something has been stored. The public key constants let other code use the same names.
 * Instances created in the same app open the same file, so a value written through one instance is
 * seen by all others.
 */
package vulture.debugsettings;

import android.content.Context;
import android.content.SharedPreferences;

public class DebugPreferences {
  /**
   * Appended to the app's package name in the constructor, giving a file name of the form package
   * name plus this suffix.
   */
  private static final String PREFERENCES_SUFFIX = "_debugging_preferences";

  public static final String AUDIO_MODE_KEY = "audio_mode";
  public static final String AUDIO_ONLY = "AUDIO_ONLY";
  public static final String AUDIO_VIDEO = "AUDIO_VIDEO";
  public static final String AUDIO_CONTENT_ONLY = "AUDIO_CONTENT_ONLY";
  public static final String RESOLUTION_320_180 = "320_180";
  public static final String RESOLUTION_640_360 = "640_360";
  public static final String RESOLUTION_1280_720 = "1280_720";
  /**
   * Holds the same text as RESOLUTION_640_360 but does not refer to it, so changing one constant
   * leaves the other as it was.
   */
  public static final String DEFAULT_RESOLUTION = "640_360";
  public static final String ENABLE_LIP_SYNC_KEY = "enable_lip_sync";
  public static final String ENABLE_AUDIO_IO_DUMP_KEY = "enable_audio_io_dump";
  public static final String ENABLE_AUDIO_AE_DUMP_KEY = "enable_audio_ae_dump";
  public static final String ENABLE_AUDIO_CODEC_DUMP_KEY = "enable_audio_codec_dump";

  /**
   * Each ICE key pairs with the default its getter falls back to: 16 for rm, 5 for rc and 500 for
   * rto.
   */
  public static final String ICE_RM_KEY = "ice_rm";
  public static final int DEFAULT_ICE_RM_VALUE = 16;
  public static final String ICE_RC_KEY = "ice_rc";
  public static final int DEFAULT_ICE_RC = 5;
  public static final String ICE_RTO_KEY = "ice_rto";
  public static final int DEFAULT_ICE_RTO = 500;
  public static final String ICE_STUN_SERVER_KEY = "ice_stun_server";
  /**
   * Fallback for getIceStunServer, also returned after setIceStunServer(null), because putting a
   * null string removes the key.
   */
  public static final String DEFAULT_STUN_SERVER = "";
  public static final String ENABLE_ICE_KEY = "enable_ice";

  public static final String CALL_RATE_KEY = "call_rate";
  /**
   * Returned by getCallRate until a rate has been stored.
   */
  public static final int DEFAULT_CALL_RATE = 512;
  public static final String ENABLE_AEC_KEY = "enable_aec";
  public static final String OUT_DRC_GAIN_KEY = "out_drc_gain";
  public static final String ENABLE_DBA_KEY = "enable_dba";

  public static final String PLAY_SAMPLE_RATE_KEY = "play_sample_rate";
  public static final String PLAY_STREAM_TYPE_KEY = "play_stream_type";
  public static final String USING_OPENSLES_KEY = "using_opensles_default";
  public static final String CAP_SAMPLE_RATE_KEY = "cap_sample_rate";

  public static final String CAP_AUDIO_SOURCE_KEY = "cap_audio_source";

  public static final String AUTO_ANSWER_KEY = "auto_answer";

  public static final String ENABLE_TEL_KEY = "enable_tel";

  public static final String PUSH_MODULE_ACTIVE_KEY = "push_module_active";

  public static final String ENABLE_NEW_FC_KEY = "enable_new_fc";

  public static final String ENABLE_AUTOMATION_TEST_KEY = "enable_automation_test";

  /**
   * Private, unlike the other keys, so this flag can be reached only through setEventReportEnabled
   * and isEventReportEnabled.
   */
  private static final String ENABLE_EVENT_REPORT_KEY = "enable_event_report";

  public  static final String ENABLE_SPEAKER_TEST_KEY = "enable_speaker_test";
  public static final String AUTOTEST_ROOM_ID_KEY = "autotest_room_id";

  public static final boolean ENABLE_UNUSED_FLAG_1 = false;

  public static final int UNUSED_INT_15 = 15;

  public static final boolean ENABLE_UNUSED_FLAG_2 = false;

  public static final boolean ENABLE_UNUSED_FLAG_3 = false;
  public static final boolean ENABLE_UNUSED_FLAG_4 = true;

  /**
   * Assigned once in the constructor and used by every accessor, so it is non-null for the
   * object's whole life.
   */
  private SharedPreferences preferences;
  public DebugPreferences(Context context) {
    // MODE_PRIVATE keeps the file readable only by this app.
    preferences = context.getSharedPreferences(context.getPackageName() + PREFERENCES_SUFFIX,
        Context.MODE_PRIVATE);
  }

  public void setAutoAnswer(boolean enabled) {
    // commit writes to storage before it returns and its boolean result is not checked; every
    // setter below follows the same pattern.
    preferences.edit().putBoolean(AUTO_ANSWER_KEY, enabled).commit();
  }

  public boolean isAutoAnswer() {
    // Reads false until set. A getter throws ClassCastException if its key holds a different type,
    // so each key must always be written with the same put method.
    return preferences.getBoolean(AUTO_ANSWER_KEY, false);
  }

  public void setTelEnabled(boolean enabled) {
    preferences.edit().putBoolean(ENABLE_TEL_KEY, enabled).commit();
  }

  public boolean isTelEnabled() {
    return preferences.getBoolean(ENABLE_TEL_KEY, false);
  }

  public void setAudioMode(int audioMode) {
    // Stored as an int; writing a String under AUDIO_MODE_KEY elsewhere would make getAudioMode
    // throw ClassCastException.
    preferences.edit().putInt(AUDIO_MODE_KEY, audioMode).commit();
  }

  public int getAudioMode() {
    // Falls back to 3 when no mode has been stored.
    return preferences.getInt(AUDIO_MODE_KEY, 3);
  }

  public void setAudioIoDumpEnabled(boolean enabled) {
    preferences.edit().putBoolean(ENABLE_AUDIO_IO_DUMP_KEY, enabled).commit();
  }

  public boolean isAudioIoDumpEnabled() {
    return preferences.getBoolean(ENABLE_AUDIO_IO_DUMP_KEY, false);
  }

  public void setAudioAeDumpEnabled(boolean enabled) {
    preferences.edit().putBoolean(ENABLE_AUDIO_AE_DUMP_KEY, enabled).commit();
  }

  public boolean isAudioAeDumpEnabled() {
    return preferences.getBoolean(ENABLE_AUDIO_AE_DUMP_KEY, false);
  }

  public void setAudioCodecDumpEnabled(boolean enabled) {
    preferences.edit().putBoolean(ENABLE_AUDIO_CODEC_DUMP_KEY, enabled).commit();
  }

  public boolean isAudioCodecDumpEnabled() {
    return preferences.getBoolean(ENABLE_AUDIO_CODEC_DUMP_KEY, false);
  }

  public void setIceEnabled(boolean enabled) {
    preferences.edit().putBoolean(ENABLE_ICE_KEY, enabled).commit();
  }

  public boolean isIceEnabled() {
    return preferences.getBoolean(ENABLE_ICE_KEY, false);
  }

  public void setIceRm(int rm) {
    preferences.edit().putInt(ICE_RM_KEY, rm).commit();
  }

  public int getIceRm() {
    return preferences.getInt(ICE_RM_KEY, DEFAULT_ICE_RM_VALUE);
  }

  public void setIceRc(int rc) {
    preferences.edit().putInt(ICE_RC_KEY, rc).commit();
  }

  public int getIceRc() {
    return preferences.getInt(ICE_RC_KEY, DEFAULT_ICE_RC);
  }

  public void setIceRto(int rto) {
    preferences.edit().putInt(ICE_RTO_KEY, rto).commit();
  }

  public int getIceRto() {
    return preferences.getInt(ICE_RTO_KEY, DEFAULT_ICE_RTO);
  }

  public void setIceStunServer(String val) {
    // A null val removes the key rather than storing null.
    preferences.edit().putString(ICE_STUN_SERVER_KEY, val).commit();
  }

  public String getIceStunServer() {
    return preferences.getString(ICE_STUN_SERVER_KEY, DEFAULT_STUN_SERVER);
  }


  public void setCallRate(int rate) {
    preferences.edit().putInt(CALL_RATE_KEY, rate).commit();
  }

  public int getCallRate() {
    return preferences.getInt(CALL_RATE_KEY, DEFAULT_CALL_RATE);
  }

  public void setAecEnabled(boolean enabled) {
    preferences.edit().putBoolean(ENABLE_AEC_KEY, enabled).commit();
  }

  public boolean isAecEnabled() {
    // Defaults to enabled. Only AEC, DBA, lip sync, new FC and event reporting default to true;
    // every other boolean here defaults to false.
    return preferences.getBoolean(ENABLE_AEC_KEY, true);
  }

  public void setOutDrcGain(float gain) {
    // Written with putFloat, so the key must be read with getFloat, as getOutDrcGain does.
    preferences.edit().putFloat(OUT_DRC_GAIN_KEY, gain).commit();
  }

 public float getOutDrcGain() {
   // Returns 1.0f until a gain is stored.
   return preferences.getFloat(OUT_DRC_GAIN_KEY, 1.0f);
 }

  public void setDbaEnabled(boolean enabled) {
    preferences.edit().putBoolean(ENABLE_DBA_KEY, enabled).commit();
  }

  public boolean isDbaEnabled() {
    return preferences.getBoolean(ENABLE_DBA_KEY, true);
  }

  public void setLipSyncEnabled(boolean enabled) {
    preferences.edit().putBoolean(ENABLE_LIP_SYNC_KEY, enabled).commit();
  }

  public boolean isLipSyncEnabled() {
    return preferences.getBoolean(ENABLE_LIP_SYNC_KEY, true);
  }

  public void setPlaySampleRate(int playSampleRate) {
    preferences.edit().putInt(PLAY_SAMPLE_RATE_KEY, playSampleRate).commit();
  }

  public int getPlaySampleRate() {
    // Falls back to 16000 when unset, the same default getCapSampleRate uses.
    return preferences.getInt(PLAY_SAMPLE_RATE_KEY, 16000);
  }

  public void setPlayStreamType(int playStreamType) {
    preferences.edit().putInt(PLAY_STREAM_TYPE_KEY, playStreamType).commit();
  }

  public int getPlayStreamType() {
    // Returns 0 until a stream type is stored.
    return preferences.getInt(PLAY_STREAM_TYPE_KEY, 0);
  }

  public void setCapSampleRate(int capSampleRate) {
    preferences.edit().putInt(CAP_SAMPLE_RATE_KEY, capSampleRate).commit();
  }

  public int getCapSampleRate() {
    return preferences.getInt(CAP_SAMPLE_RATE_KEY, 16000);
  }


  public void setCapAudioSource(int audioSource) {
    preferences.edit().putInt(CAP_AUDIO_SOURCE_KEY, audioSource).commit();
  }

  public int getCapAudioSource() {
    // Falls back to 6 when nothing has been stored.
    return preferences.getInt(CAP_AUDIO_SOURCE_KEY, 6);
  }


  public void setNewFcEnabled(boolean enabled) {
    preferences.edit().putBoolean(ENABLE_NEW_FC_KEY, enabled).commit();
  }

  public boolean isNewFcEnabled() {
    return preferences.getBoolean(ENABLE_NEW_FC_KEY, true);
  }

  public void setAutomationTestEnabled(boolean enabled) {
    // Stored separately from the autotest room id; enabling the flag does not set a room.
    preferences.edit().putBoolean(ENABLE_AUTOMATION_TEST_KEY, enabled).commit();
  }

  public boolean isAutomationTestEnabled() {
    return preferences.getBoolean(ENABLE_AUTOMATION_TEST_KEY, false);
  }
  public void setAutotestRoomId(int autotestRoomId) {
    preferences.edit().putInt(AUTOTEST_ROOM_ID_KEY, autotestRoomId).commit();
  }

  public int getAutotestRoomId() {
    // Reads 0 until a room id has been stored.
    return preferences.getInt(AUTOTEST_ROOM_ID_KEY, 0);
  }

  public void setEventReportEnabled(boolean enabled) {
    preferences.edit().putBoolean(ENABLE_EVENT_REPORT_KEY, enabled).commit();
  }

  public boolean isEventReportEnabled() {
    return preferences.getBoolean(ENABLE_EVENT_REPORT_KEY, true);
  }

  public void setSpeakerTestEnabled(boolean enabled) {
    preferences.edit().putBoolean(ENABLE_SPEAKER_TEST_KEY, enabled).commit();
  }

  public boolean isSpeakerTestEnabled() {
    return preferences.getBoolean(ENABLE_SPEAKER_TEST_KEY, false);
  }

}
