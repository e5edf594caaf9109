/*
 * A peer message carrying one int camera status, on top of what PeerMessage holds. Parcel writing
 * puts the superclass part first and then the status, and the Parcel constructor reads them back
 * in that same order.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraStatusMessage extends PeerMessage implements Parcelable{

    /**
     * 0 counts as disabled in isCameraDisabled, and every other value counts as enabled.
     */
    private int cameraStatus = 0;
    
    public CameraStatusMessage(int status) {
        super(4, 0);
        this.cameraStatus = status;
    }
    
    public CameraStatusMessage(Parcel in) {
        // The superclass part must be read before cameraStatus so the order matches writeToParcel.
        super(in);
        cameraStatus = in.readInt();
    }

    public int getCameraStatus() {
        return cameraStatus;
    }

    /**
     * For example, status 0 gives true, while 1 or -1 gives false.
     */
    public boolean isCameraDisabled() {
        return cameraStatus == 0;
    }

    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
    }
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());
		// Swaps the text before "{" for this class name, then inserts
		// cameraStatus before the last character.
		sb.replace(0,sb.indexOf("{"),getClass().getSimpleName());
		// For example, "A{x=1}" becomes "CameraStatusMessage{x=1, cameraStatus='1'}" after the
		// replace and this insert.
		sb.insert(sb.length()-1,", cameraStatus='" + cameraStatus + '\'');
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(cameraStatus);
	}

	public static final Creator<CameraStatusMessage> CREATOR = new Creator<CameraStatusMessage>() {
		@Override
		public CameraStatusMessage createFromParcel(Parcel in) {
			return new CameraStatusMessage(in);
		}

		@Override
		public CameraStatusMessage[] newArray(int size) {
			return new CameraStatusMessage[size];
		}
	};
   
}
