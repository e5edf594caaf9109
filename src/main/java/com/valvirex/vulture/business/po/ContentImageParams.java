/*
 * Pairs an ImageParams value with a checked flag and makes the pair Parcelable by writing the
 * whole object into the parcel as one Java-serialized value. writeToParcel and
 * CREATOR.createFromParcel must therefore stay symmetric.
 */
package com.valvirex.vulture.business.po;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.rest.model.Resource;
import com.valvirex.vulture.business.ImageParams;

public class ContentImageParams implements Parcelable,Resource {

	private ImageParams imageParams;
	private boolean checked;
	
	public ContentImageParams(ImageParams imageParams,boolean checked){
		this.imageParams = imageParams;
		this.checked = checked;
	}
	
	public ImageParams getImageParams() {
		return imageParams;
	}
	public void setImageParams(ImageParams imageParams) {
		this.imageParams = imageParams;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public static final Parcelable.Creator<ContentImageParams> CREATOR = new Creator<ContentImageParams>() {

		@Override
		public ContentImageParams[] newArray(int size) {
			return new ContentImageParams[size];
		}
		@Override
		public ContentImageParams createFromParcel(Parcel source) {
			// Reads back the single serialized object that writeToParcel wrote and casts it; a
			// parcel written any other way would not yield this type.
			return (ContentImageParams)source.readSerializable();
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

	/**
	 * Every instance reports id 0, so ids cannot tell two of these apart.
	 */
	@Override
	public long getId() {
		return 0;
	}
}
