package com.eldeza.xiaodu.host;

import android.os.Handler;
import android.os.Looper;

import com.obvovik.NemoSdk;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.WhiteboardServerStandIn;

/**
 * Stand-in for the native call engine (libxiaoyu, libffmpeg) behind {@link NemoSdk}, which no
 * host here has: the host's part, like a device's. Loading succeeds; "prepareCall" hands out a
 * fresh call index, as the engine gives each call a slot. A call placed with "makeCall" rings for
 * {@link #RING_MILLIS} on the host's clock and is then answered, as if by the far end: the engine
 * tells the app through {@link NemoSdk#fromNative} ("onCallStateChanged", CALL_STATE_CONNECTED);
 * "dropCall" ends it, told as CALL_STATE_DISCONNECTED with the engine's normal end (STATUS_OK).
 * "whiteboardStart" and "whiteboardStop" in such a call are told back as the whiteboard's state
 * ("onWhiteboardStateChanged"), the start naming the call's board on a
 * {@link WhiteboardServerStandIn}, which ends with the call. No media flows: no stream, layout or
 * picture; other requests answer an empty JSON object.
 * Registered for every Robolectric run in robolectric.properties.
 */
@Implements(NemoSdk.class)
public class ShadowNemoSdk {
    public static final long RING_MILLIS = 3000;
    private static final AtomicInteger lastCallIndex = new AtomicInteger();
    /** The calls placed and not yet ended: call index to the far end's uri. */
    private static final Map<Integer, String> calls = new ConcurrentHashMap<>();
    /** The whiteboard servers of the calls that started a whiteboard. */
    private static final Map<Integer, WhiteboardServerStandIn> boards = new ConcurrentHashMap<>();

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
                report(callIndex, "CALL_STATE_CONNECTED", "STATUS_OK", RING_MILLIS);
            } else if ("dropCall".equals(method)) {
                int callIndex = new JSONObject(params).getInt("callIndex");
                report(callIndex, "CALL_STATE_DISCONNECTED", "STATUS_OK", 0);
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
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }, delayMillis);
    }

    @Implementation
    protected static byte[] takePicture(String version) {
        return new byte[0];
    }
}
