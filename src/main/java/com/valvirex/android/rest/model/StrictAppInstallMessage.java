/*
 * Peer message reporting an app install: package name, version name and code, status, reason and
 * progress. It extends PeerMessage with fixed constructor arguments and adds its own fields to the
 * parcel after the parent's data. The Parcel constructor and writeToParcel must keep the same
 * order (parent part, then packageName, versionName, versionCode, status, reason, progress).
 * Parcels carry no field names, so a mismatch shifts every later value.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StrictAppInstallMessage extends PeerMessage {

    private String packageName;
    private String versionName;
    private int versionCode;
    private int status;
    private String reason;
    private int progress;

    public StrictAppInstallMessage() {
        // Every instance built this way passes the same fixed values to PeerMessage; the Parcel
        // constructor leaves the parent's values to super(in).
        super(10, 0, false);
    }

    protected StrictAppInstallMessage(Parcel in) {
        // Parent data comes first, mirroring super.writeToParcel at the start of writeToParcel.
        super(in);
        packageName = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
        status = in.readInt();
        reason = in.readString();
        // progress is the last value read; new fields belong after it here and after the matching
        // write.
        progress = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getProgress() {
        return progress;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        return "StrictAppInstallMessage{"
                +
                "packageName='" + packageName + '\''
                +
                ", versionName='" + versionName + '\''
                +
                ", versionCode=" + versionCode
                +
                ", status=" + status
                +
                ", reason='" + reason + '\''
                +
                ", progress=" + progress
                +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeInt(status);
        dest.writeString(reason);
        dest.writeInt(progress);
    }

    public static final Parcelable.Creator<StrictAppInstallMessage> CREATOR = new Parcelable
            .Creator<StrictAppInstallMessage>() {
        public StrictAppInstallMessage createFromParcel(Parcel in) {
            // Reads fields directly rather than through serialization, so the parcel layout is
            // exactly what writeToParcel wrote.
            return new StrictAppInstallMessage(in);
        }

        public StrictAppInstallMessage[] newArray(int size) {
            return new StrictAppInstallMessage[size];
        }
    };
}
