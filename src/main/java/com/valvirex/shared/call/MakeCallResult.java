/*
 * Returns the outcome of placing a call: success or failure with a FailureType, plus the assigned
 * index, URIs and mode. The Succeed and Failure factories set the outcome fields, and the caller
 * fills the public fields afterwards. It crosses processes as a Parcelable that wraps Java
 * serialization of the whole object.
 */
package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 呼出时候的返回结果
 *
 */
public class MakeCallResult implements Parcelable, Serializable {

    /**
     * Parcels hold Java-serialized bytes, so both sides must use this same value to read each
     * other's results.
     */
    private static final long serialVersionUID = 148212040704013796L;
    private boolean succeed;
    private FailureType reason;

    /**
     * These public fields are written directly; getCallIndex and setCallIndex reach the same
     * callIndex field.
     */
    public int callIndex;
    public String uri;
    public String []moreUris;
    public String reasonStr;
    public int callType;
    public CallMode callMode;

    public enum FailureType {
        UN_KNOWN,
        NO_NETWORK,
        NO_CALL_CONFIG,
        PUSH_MODULE_NOT_ACTIVE
    }

    /**
     * A success result leaves reason null, callIndex 0 and the other public fields unset until the
     * caller assigns them.
     */
    public static MakeCallResult Succeed()
    {
        MakeCallResult ret = new MakeCallResult();
        ret.succeed = true;
        ret.reasonStr = "STATUS_OK";
        return ret;
    }
    /**
     * reasonStr becomes the enum constant's name, so NO_NETWORK gives "NO_NETWORK"; a null reason
     * leaves reasonStr null while succeed is still false.
     */
    public static MakeCallResult Failure(FailureType reason)
    {
        MakeCallResult ret = new MakeCallResult();
        ret.succeed = false;
        ret.reason = reason;
        if (reason != null)
            ret.reasonStr = reason.name();
        return ret;
    }

    public int getCallIndex() {
        return callIndex;
    }

    public void setCallIndex(int callIndex) {
        this.callIndex = callIndex;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public FailureType getReason() {
        return reason;
    }

    public void setReason(FailureType reason) {
        this.reason = reason;
    }

    public static final Parcelable.Creator<MakeCallResult> CREATOR = new Parcelable.Creator<MakeCallResult>() {

        @Override
        public MakeCallResult createFromParcel(Parcel source) {
            return (MakeCallResult) source.readSerializable();
        }

        @Override
        public MakeCallResult[] newArray(int size) {
            return new MakeCallResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public String toString() {
        // Prints only succeed, callIndex and reason; uri, moreUris, reasonStr, callType and
        // callMode are left out.
        return "MakeCallResult [succeed=" + succeed + ", callIndex=" + callIndex + ", reason=" + reason + "]";
    }


}
