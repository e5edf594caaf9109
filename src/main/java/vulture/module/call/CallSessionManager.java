/*
 * Tracks call sessions by call index, along with the one that is currently connected.
 * createCallSession adds a session and updateCallState moves it along. Reaching CONNECTED makes a
 * session the ongoing one, and reaching DISCONNECTED removes it and clears the ongoing reference
 * if it pointed there. Every instance method synchronizes on the manager, so the map and the
 * ongoing reference change together. The outgoing callee URI is static and so shared by all
 * instances.
 */
package vulture.module.call;

import android.log.L;
import android.util.SparseArray;

import com.valvirex.shared.SDKLayoutInfo;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.CallSession;
import com.valvirex.shared.call.CallState;

import java.util.ArrayList;
import java.util.List;

public class CallSessionManager {

    /**
     * Keyed by callIndex. Putting an index that already exists replaces its session.
     */
    private volatile SparseArray<CallSession> callSessions = new SparseArray<CallSession>();
    private static String outgoingCalleeUri = null;
    /**
     * Set only when updateCallState sees CONNECTED, and cleared when that session is dropped.
     */
    private CallSession onGoingCall;

    public static String getOutgoingCalleeUri() {
        return outgoingCalleeUri;
    }

    public static void setOutgoingCalleeUri(String outgoingCalleeUri) {
        CallSessionManager.outgoingCalleeUri = outgoingCalleeUri;
    }

    public synchronized void createCallSession(int callIndex, CallMode callmode, boolean isOutGoingCall) {
        L.i("CallSessionManager, createCallSession:" + ", callIndex" + callIndex + ", callmode:" + callmode + ", dialOut:" + isOutGoingCall);
        CallSession callSession = new CallSession();
        callSession.setCallIndex(callIndex);
        callSession.setCallMode(callmode);
        callSession.setDialOut(isOutGoingCall);
        callSessions.put(callIndex, callSession);

    }

    public synchronized void dropCallSession(int callIndex) {
        L.i("CallSessionManager, dropCallSession:" + ", callIndex" + callIndex);
        if (onGoingCall != null && onGoingCall.getCallIndex() == callIndex) {
            onGoingCall = null;
        }
        callSessions.delete(callIndex);
    }

    public synchronized CallSession getCallSession(int callIndex) {

        return callSessions.get(callIndex);
    }

    /**
     * Returns a new list in ascending call index order, so callers can change it without touching
     * the map.
     */
    public synchronized List<CallSession> getCallSessionList() {

        List<CallSession> list = new ArrayList<CallSession>();
        if (callSessions != null && callSessions.size() > 0) {
            for (int i = 0; i < callSessions.size(); i++) {
                list.add(callSessions.valueAt(i));
            }
        }
        return list;
    }

    public synchronized CallSession getOnGoingSession() {
        if (onGoingCall == null) {
            return null;
        }

        return onGoingCall;
    }

    /**
     * True as soon as any session is in audio-video, audio-only or observer mode. Sessions in any
     * other mode are ignored, so an empty map, or one that holds only other modes, gives false.
     */
    public synchronized boolean isInCall() {
        if (callSessions.size() == 0) {
            return false;
        }
        for (int i = 0; i < callSessions.size(); i++) {
            if (callSessions.valueAt(i).getCallMode() == CallMode.CallMode_AudioVideo
                    || callSessions.valueAt(i).getCallMode() == CallMode.CallMode_AudioOnly
                    || callSessions.valueAt(i).getCallMode() == CallMode.CallMode_Observer) {
                return true;
            }
        }
        return false;
    }
    /**
     * True only when there is exactly one session and it is in observer mode. Zero sessions, or
     * two or more, give false.
     */
    public synchronized boolean isOnlyObserver() {
        if (callSessions.size() == 1) {
           return CallMode.CallMode_Observer == callSessions.valueAt(0).getCallMode();
        }
        return false;
    }

    public synchronized void printInfo() {
        if (callSessions.size() == 0) {
            L.i("CallSessionManager, printInfo:" + ", callSessions.size() == 0 ");
            return;
        }
        for (int i = 0; i < callSessions.size(); i++) {
            L.i(callSessions.valueAt(i).toString());
        }
    }

    /**
     * Layout info is stored on the ongoing session only. With no connected call it is discarded.
     */
    public synchronized void setLayoutInfo(ArrayList<SDKLayoutInfo> layoutInfos) {
        if (onGoingCall != null) {
            onGoingCall.setLayoutInfos(layoutInfos);
        }

    }

    /**
     * 将 originIndex 的会话移到 callIndex
     * 
     * @param callIndex
     * @param originIndex
     */
    public synchronized void updateCallIndex(int callIndex, int originIndex) {
        // Example: moving index 3 to 7 renumbers the ongoing session if its index is 3, then
        // stores the session under key 7 and removes key 3. The map is left unchanged when key 3
        // is absent.
        if (onGoingCall != null && originIndex == onGoingCall.getCallIndex()) {
            onGoingCall.setCallIndex(callIndex);
        }
        if (callSessions.get(originIndex) != null) {
            callSessions.put(callIndex, callSessions.get(originIndex));
            callSessions.remove(originIndex);
        }
    }

    public synchronized void updateCallState(int callIndex, String nemoNumber,  CallState state) {

        CallSession tmpSession = this.callSessions.get(callIndex);
        // An unknown call index is ignored.
        if (tmpSession != null) {
            tmpSession.setCallState(state);
            tmpSession.setMeetingId(nemoNumber);
            if (state == CallState.CALL_STATE_CONNECTED) {
                onGoingCall = tmpSession;
            } else if (state == CallState.CALL_STATE_DISCONNECTED) {
                dropCallSession(callIndex);
            }

        }

    }

 
}
