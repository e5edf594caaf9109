/*
 * Lists reason strings as interface fields, which are implicitly public static final; DONT_DISTURB
 * alone is upper case, and matches are case-sensitive.
 */
package com.valvirex.vulture.constants;

public interface UnavailableReasons {

	String OFFLINE = "offline";

	String REST_MODE = "rest_mode";

	String DONT_DISTURB = "DONT_DISTURB";

	String LOCAL_RECORDING = "local_recording";

	String UNABLE_CONNECT = "unable_connect";

	String BOOT_INCOMPLETE = "boot_incomplete";

	String CAMERA_CLOSED = "camera_closed";

    String CONFLICT_REMOTE_CONTROL = "conflict_remote_control";

	String DEFAULT_VALUE = "default";
}
