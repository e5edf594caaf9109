/*
 * Declares shared string constants: key names for contact, call, avatar and face fields, plus key
 * names and prefixes for stored instruction, push and membership values. Interface fields are
 * implicitly public static final, so any class can read them without an instance.
 */
package com.valvirex.vulture.business.rest;

public interface BusinessConst {

    String KEY_LIST_DATA = "business.response.list.data";

    String KEY_NEMO_ID = "nemoId";
    String KEY_USER_ID = "userId";
    String KEY_NAME = "name";
    String KEY_CALL_NUMBER = "number";
    String KEY_CALL_DISPLAY_NAME = "displayName";
    String KEY_CALL_URI = "callUrl";
    String KEY_CALL_TYPE = "numberType";
    String KEY_CALL_COUNTRY_CODE = "countryCode";
    String KEY_AVATAR_PATH = "avatar";
    String KEY_AVATAR_OWNER = "avatarOwner";

    String KEY_FACE_ID = "faceId";
    String KEY_FACE_META = "faceMeta";
    String KEY_FACE_REFERER_NEMO = "nemo";
    /**
     * Has the same value as KEY_AVATAR_PATH, so the two compare equal and cannot be told apart as
     * keys in one map.
     */
    String KEY_FACE_REFERER_AVATAR = "avatar";
    String KEY_FACE_REFERER_KIDGUARD = "kidguard";
    String KEY_FACE_REFERER_BUYGUARD = "buyguard";

    String INSTRUCTION_VERSION_CODE_STRING = "version_code_string";
    String INSTRUCTION_VERSION_CODE = "version_code";
    String INSTRUCTION_VERSION_KEY = "instruction_version";

    /**
     * Every string that starts with INSTRUCTION_USER_HASREAD_PREFIX also starts with this value,
     * so a startsWith check on this prefix matches both kinds of key.
     */
    String INSTRUCTION_USER_PREFIX = "user_";
    String INSTRUCTION_USER_HASREAD_PREFIX = "user_has_read_";

    String CUR_DEVICE_ID = "cur_device_id";

    String KEY_GO_HOME_PUSH = "go_home_push";
    String VALUE_GO_HOME_PUSH = "go_home_push_time";
    String KEY_REFERER = "referer";
    String VALUE_GO_HOME_XBOT_PUSH = "go_home_xbot_push_time";
    String VALUE_MISSED_CALL_XBOT_MUUISET_PUSH = "missed_calls_xbot_miuiset_key";

    String VALUE_MISSED_CALL_XBOT_MUUISET_SPPUSH = "missed_calls_xbot_miuiset";

    String KEY_EXCEPTION = "exception";

    String KEY_REST_MESSAGE = "rest_message";

    String IS_MEMBER_KEY = "is_member_key_";

    String IS_MEMBER_SP = "is_member_sp";

}
