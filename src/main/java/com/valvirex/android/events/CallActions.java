/*
 * String keys for call events. All but GetRemoteUriInfoResponse carry the CA_ prefix; that one
 * uses BS_ instead.
 */
package com.valvirex.android.events;

public interface CallActions {

    String CallDisconnect = "CA_CALL_DISCONNECT";

    String CallRecordUpdate = "CA_CALL_RECORD_UPDATE";

    String CallSpeakerState = "CA_CALL_SPEAKER_STATE";

    String CallNoUi = "CA_CALL_NO_UI";

    String CallFastDrop = "CA_CALL_FAST_DROP";

   String GetRemoteUriInfoResponse = "BS_GET_REMOTE_URI_INFO_RESPONSE";

   String CallPrepareResult = "CA_CALL_PREPARE_RESULT";

}
