/*
 * Carries a status code, a sub-status and a message across an Android Parcel in the order status,
 * subStatus, message; both codes start at -1, so a fresh result is not a success.
 */
package cn.com.broadlink.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BLBaseResult implements Parcelable {
    public static final Creator<cn.com.broadlink.base.BLBaseResult> CREATOR = new BLBaseResultCreator();
    private String message;
    private int status = -1;
    private int subStatus = -1;

    public BLBaseResult() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing either order alone
     * misaligns every later value.
     */
    protected BLBaseResult(Parcel parcel) {
        this.status = parcel.readInt();
        this.subStatus = parcel.readInt();
        this.message = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Also copies the value into subStatus, so after either setter the two codes match.
     */
    public void setStatus(int status) {
        this.status = status;
        this.subStatus = status;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
        this.status = subStatus;
    }

    public String getMessage() {
        return this.message;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean isSuccess() {
        return this.status == 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.status);
        parcel.writeInt(this.subStatus);
        parcel.writeString(this.message);
    }
}
