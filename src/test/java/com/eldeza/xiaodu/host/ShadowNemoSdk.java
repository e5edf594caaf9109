package com.eldeza.xiaodu.host;

import android.os.Handler;
import android.os.Looper;

import com.obvovik.NemoSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandIns;
import standin.WhiteboardServerStandIn;

/**
 * Stand-in for the native call engine (libxiaoyu, libffmpeg) behind {@link NemoSdk}, which no
 * host here has: the host's part, like a device's. Loading succeeds; "prepareCall" hands out a
 * fresh call index, as the engine gives each call a slot. A call placed with "makeCall" rings for
 * {@link #RING_MILLIS} on the host's clock and is then answered, as if by the far end: the engine
 * tells the app through {@link NemoSdk#fromNative} ("onCallStateChanged", CALL_STATE_CONNECTED),
 * and then of the far end's place in the layout ("onLayoutChanged": its uri and a source name);
 * "dropCall" ends it, told as CALL_STATE_DISCONNECTED with the engine's normal end (STATUS_OK), or
 * with the reason CANCEL while it still rings (its caller ended it before it was answered).
 * A call message from a device ("notifyCallMsgReceived", the text that the push server stand-in
 * sends for a device's call: the caller's call info as JSON) is a call that rings: the engine
 * tells the app of it with a fresh call index ("onIncommingCall"); "answerCall" connects it, told
 * as CALL_STATE_CONNECTED; a call that nobody answers is ended by its caller after
 * {@link #UNANSWERED_MILLIS}, told as CALL_STATE_DISCONNECTED with the reason CANCEL, and the
 * caller tells the running server stand-ins of its missed call ({@link StandIns#missedRing}).
 * "requestStartRecording" in a call is told as the recording's states ("onRecordingStateChanged",
 * starting, then acting); "requestStopRecording", or the call's end, ends it (idle), and the
 * finished recording goes to the running server stand-ins ({@link StandIns#recorded}).
 * "whiteboardStart" and "whiteboardStop" in such a call are told back as the whiteboard's state
 * ("onWhiteboardStateChanged"), the start naming the call's board on a
 * {@link WhiteboardServerStandIn}, which ends with the call. No media flows: no stream or
 * picture; other requests answer an empty JSON object.
 * Registered for every Robolectric run in robolectric.properties.
 */
@Implements(NemoSdk.class)
public class ShadowNemoSdk {
    public static final long RING_MILLIS = 3000;
    public static final long UNANSWERED_MILLIS = 60000;
    private static final AtomicInteger lastCallIndex = new AtomicInteger();
    /** The calls placed and not yet ended: call index to the far end's uri. */
    private static final Map<Integer, String> calls = new ConcurrentHashMap<>();
    /** The whiteboard servers of the calls that started a whiteboard. */
    private static final Map<Integer, WhiteboardServerStandIn> boards = new ConcurrentHashMap<>();
    /** The calls from a device that ring and are not yet answered. */
    private static final Set<Integer> ringing = ConcurrentHashMap.newKeySet();
    /** The calls placed here that ring and are not yet answered. */
    private static final Set<Integer> dialing = ConcurrentHashMap.newKeySet();
    /** The calls being recorded: call index to when the recording started. */
    private static final Map<Integer, Long> recordings = new ConcurrentHashMap<>();

    @Implementation
    protected static void initNativeLibraries() {
    }

    @Implementation
    protected static String toNative(String method, String params) {
        try {
            if ("prepareCall".equals(method)) {
                return "{\"callIndex\":" + lastCallIndex.incrementAndGet() + "}";
            } else if ("makeCall".equals(method)) {
                JSONObject call = new JSONObject(params);
                int callIndex = call.getInt("callIndex");
                calls.put(callIndex, call.optString("uri"));
                dialing.add(callIndex);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (dialing.remove(callIndex)) {
                        report(callIndex, "CALL_STATE_CONNECTED", "STATUS_OK", 0);
                    }
                }, RING_MILLIS);
            } else if ("notifyCallMsgReceived".equals(method)) {
                JSONObject callInfo = new JSONObject(new JSONObject(params).getString("message"));
                int callIndex = lastCallIndex.incrementAndGet();
                calls.put(callIndex, callInfo.getString("remoteURI"));
                ringing.add(callIndex);
                String incoming = new JSONObject().put("callIndex", callIndex).put("callInfo", callInfo).toString();
                new Handler(Looper.getMainLooper()).post(() -> NemoSdk.fromNative("onIncommingCall", incoming));
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (ringing.remove(callIndex)) {
                        report(callIndex, "CALL_STATE_DISCONNECTED", "CANCEL", 0);
                        if (StandIns.running() != null) {
                            StandIns.running().missedRing(calls.get(callIndex));
                        }
                    }
                }, UNANSWERED_MILLIS);
            } else if ("answerCall".equals(method)) {
                int callIndex = new JSONObject(params).getInt("callIndex");
                if (ringing.remove(callIndex)) {
                    report(callIndex, "CALL_STATE_CONNECTED", "STATUS_OK", 0);
                }
            } else if ("requestStartRecording".equals(method)) {
                int callIndex = new JSONObject(params).getInt("callIndex");
                if (calls.containsKey(callIndex) && recordings.putIfAbsent(callIndex, System.currentTimeMillis()) == null) {
                    recording(callIndex, "RECORDING_STATE_STARTING");
                    recording(callIndex, "RECORDING_STATE_ACTING");
                }
            } else if ("requestStopRecording".equals(method)) {
                endRecording(new JSONObject(params).getInt("callIndex"));
            } else if ("dropCall".equals(method)) {
                int callIndex = new JSONObject(params).getInt("callIndex");
                ringing.remove(callIndex);
                endRecording(callIndex);
                report(callIndex, "CALL_STATE_DISCONNECTED", dialing.remove(callIndex) ? "CANCEL" : "STATUS_OK", 0);
                WhiteboardServerStandIn board = boards.remove(callIndex);
                if (board != null) {
                    board.close();
                }
            } else if ("whiteboardStart".equals(method) || "whiteboardStop".equals(method)) {
                int callIndex = new JSONObject(params).getInt("callIndex");
                if (calls.containsKey(callIndex)) {
                    JSONObject state = new JSONObject().put("action", "stop");
                    if ("whiteboardStart".equals(method)) {
                        WhiteboardServerStandIn board = boards.get(callIndex);
                        if (board == null) {
                            board = new WhiteboardServerStandIn();
                            boards.put(callIndex, board);
                        }
                        state.put("action", "start").put("url", board.address(callIndex));
                    }
                    JSONObject whiteboard = new JSONObject().put("callIndex", callIndex)
                            .put("whiteboardData", state.toString()).put("whiteboardReason", "STATUS_OK");
                    new Handler(Looper.getMainLooper()).post(() -> NemoSdk.fromNative("onWhiteboardStateChanged", whiteboard.toString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalArgumentException(method + " " + params, e);
        }
        return "{}";
    }

    /** Tells the app, from the main thread after the delay, of the call's new state while it lasts. */
    private static void report(int callIndex, String state, String reason, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            String remoteUri = "CALL_STATE_DISCONNECTED".equals(state) ? calls.remove(callIndex) : calls.get(callIndex);
            if (remoteUri == null) {
                return; // ended meanwhile, or not placed here
            }
            try {
                NemoSdk.fromNative("onCallStateChanged", new JSONObject().put("callIndex", callIndex).put("state", state)
                        .put("reason", reason).put("remoteURI", remoteUri).toString());
                if ("CALL_STATE_CONNECTED".equals(state)) { // the far end's place in the layout, its source named, no stream
                    JSONObject farEnd = new JSONObject().put("participantId", callIndex).put("remoteID", remoteUri)
                            .put("remoteType", remoteUri.substring(remoteUri.indexOf('@') + 1))
                            .put("dataSourceID", "source-" + callIndex).put("layoutVideoState", "kLayoutStateReceived");
                    NemoSdk.fromNative("onLayoutChanged", new JSONObject().put("layoutInfos", new JSONArray().put(farEnd))
                            .put("participantsCount", 1).toString());
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }, delayMillis);
    }

    /** Tells the app the recording state of a call, as the engine names the far end it records. */
    private static void recording(int callIndex, String state) throws JSONException {
        String recording = new JSONObject().put("controlUri", calls.get(callIndex)).put("state", state)
                .put("reason", "STATUS_OK").toString();
        new Handler(Looper.getMainLooper()).post(() -> NemoSdk.fromNative("onRecordingStateChanged", recording));
    }

    /** Ends a call's recording, if it has one: told as idle, and kept by the running server stand-ins. */
    private static void endRecording(int callIndex) throws JSONException {
        Long start = recordings.remove(callIndex);
        if (start != null) {
            recording(callIndex, "RECORDING_STATE_IDLE");
            StandIns standIns = StandIns.running();
            if (standIns != null) {
                standIns.recorded(calls.get(callIndex), callIndex, start, System.currentTimeMillis());
            }
        }
    }

    @Implementation
    protected static byte[] takePicture(String version) {
        return new byte[0];
    }
}
