/*
 * A PeerMessage that carries a lock status. The public constructor passes the fixed values 8 and 0
 * to the parent and records the result as the ack flag. Parceling appends status as an int after
 * the parent's data, and the protected constructor reads it in that same order.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * kids gaurd lock status
 *
 */
public class KidsGuardStatusMessage extends PeerMessage {

	/**
	 * Two status values, 1 and 2. The constructor stores any int it is given and checks none of
	 * them.
	 */
	public static final int STATUS_LOCKED = 1;
	public static final int STATUS_UNLOCKED = 2;

	private int status;
	
	public KidsGuardStatusMessage(int status, boolean result) {
		super(8, 0);

		this.status = status;
		super.setAck(result);
	}
	
	public int getStatus() {
		return status;
	}
	
	public static final Creator<KidsGuardStatusMessage> CREATOR = new Creator<KidsGuardStatusMessage>(){

		@Override
		public KidsGuardStatusMessage createFromParcel(Parcel source) {
			return new KidsGuardStatusMessage(source);
		}

		@Override
		public KidsGuardStatusMessage[] newArray(int size) {
			return new KidsGuardStatusMessage[size];
		}
		
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent must be written first, because the Parcel constructor calls super(in) before
		// it reads status.
		super.writeToParcel(dest, flags);
		dest.writeInt(status);
	}

	protected KidsGuardStatusMessage(Parcel in) {
		super(in);
		this.status = in.readInt();
	}

}
