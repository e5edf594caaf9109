/*
 * Holds the changing state of one call: remote name and URI, rate, peer type, mode, call and
 * content state, disconnect reason and caller details. It is Serializable only, not Parcelable.
 * setAppend parses its JSON text to fill callerNumber as a side effect, so the caller number can
 * change without setCallerNumber being called directly. The groupvc accessors map null and empty
 * text to "no group".
 */
package com.valvirex.shared.call;

import android.utils.StringUtil;

import com.valvirex.json.JsonUtil;

import java.io.Serializable;

/**
 * 通话的动态信息
 *
 */
public class CallInfo implements Serializable {


    /**
     * Fixed so that serialized CallInfo objects stay readable across builds that keep the same
     * field layout.
     */
    private static final long serialVersionUID = -3102179770388270472L;

    /**
     * Append has numeric call_type constants 0 to 2 and public fields named exactly like the
     * snake_case JSON keys call_type and caller_number.
     */
    public static class Append {
        /**
         * 默认
         */
        public static final int TYPE_DEFAULT = 0;

        /**
         * 远控
         */
        public static final int TYPE_REMOTE_CONTROL = 1;

        /**
         * Rest方式
         */
        public static final int TYPE_REST_MODE = 2;

        public String caller_number;
        public int call_type;
    }

    /**
     * 对端名字
     */
    private String remoteName;

    /**
     * 对点URI
     */
    private String remoteURI;

    /**
     * 呼叫的速率
     */
    private int callRate;

    /**
     * 对端类型
     */
    private PeerType peerType;

    /**
     * 模式
     */
    private CallMode callMode;

    /**
     * 状态
     */
    private CallState callState;
    private ContentState contentState;
    private String disconnectReason;
    private boolean caller;
    private String callerNumber;

    private String append;

    private String groupvc;

    public String getRemoteName() {
        return remoteName;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public String getRemoteURI() {
        return remoteURI;
    }

    public void setRemoteURI(String remoteURI) {
        this.remoteURI = remoteURI;
    }

    public int getCallRate() {
        return callRate;
    }

    public void setCallRate(int callRate) {
        this.callRate = callRate;
    }

    public PeerType getPeerType() {
        return peerType;
    }

    public void setPeerType(PeerType peerType) {
        this.peerType = peerType;
    }

    public CallMode getCallMode() {
        return callMode;
    }

    public void setCallMode(CallMode callMode) {
        this.callMode = callMode;
    }

    public CallState getCallState() {
        return callState;
    }

    public void setCallState(CallState callState) {
        this.callState = callState;
    }

    public ContentState getContentState() {
        return contentState;
    }

    public void setContentState(ContentState contentState) {
        this.contentState = contentState;
    }

    public String getDisconnectReason() {
        return disconnectReason;
    }

    public void setDisconnectReason(String disconnectReason) {
        this.disconnectReason = disconnectReason;
    }

    public boolean isCaller() {
        return caller;
    }

    public void setCaller(boolean caller) {
        this.caller = caller;
    }

    public String getCallerNumber() {
        return callerNumber;
    }

    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }

    public String getAppend() {
        return append;
    }

    public String getGroupvc() {
        // Null becomes "", so setGroupvc(null) and setGroupvc("") both read back as "" and callers
        // need no null check.
        return groupvc == null ? "" : groupvc;
    }

    public void setGroupvc(String groupvc) {
        this.groupvc = groupvc;
    }

    public boolean isGroupVc() {
        // True only for non-null, non-empty text; a value of " " still counts as a group call.
        if(this.groupvc != null && !this.groupvc.isEmpty()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * When append is non-empty, it is parsed as JSON into CallerNumberJson. A present
     * caller_number is then copied into callerNumber, so {"caller_number":"8001"} sets "8001".
     * When append is null or empty, callerNumber keeps its old value.
     */
    public void setAppend(String append) {
        if (append != null && !append.isEmpty()) {
            CallerNumberJson json = JsonUtil.fromJson(append, CallerNumberJson.class);
            if (json != null && json.getCaller_number() != null) {
                String callerNumber = StringUtil.valueOf((Object) json.getCaller_number(), "");
                setCallerNumber(callerNumber);
            }
        }
        // The raw text is stored whether or not parsing produced a caller number.
        this.append = append;
    }


    /**
     * The JSON target that setAppend parses into; only the caller_number key is read, and the
     * field name must match that key.
     */
    public static class CallerNumberJson {
        private String caller_number;

        public String getCaller_number() {
            return caller_number;
        }

        public void setCaller_number(String caller_number) {
            this.caller_number = caller_number;
        }
    }
}
