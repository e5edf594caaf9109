/*
 * Parcelable result holding a list of private data entries and a text string on top of the base
 * result. Instances are rebuilt from a Parcel through CREATOR, which calls the protected Parcel
 * constructor.
 */
package cn.com.broadlink.family.result;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.params.BLPrivateData;

import java.util.ArrayList;
import java.util.List;

public class BLPrivateDataResult extends BLBaseResult {

	private List<BLPrivateData> privateDataList = new ArrayList<>();
	private String text;

/* ------- constructor ------- */
	public BLPrivateDataResult() {}

    @Override
    public int describeContents() {
        // No file descriptors or other special contents are written.
        return 0;
    }

    /**
     * Writes the base fields first, then the list, then text. The Parcel constructor must read in
     * this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	super.writeToParcel(dest, flags);
    	dest.writeTypedList(this.privateDataList);
    	dest.writeString(this.text);
    }

    /**
     * Android looks up this static field by name to unparcel the type; it delegates to
     * PrivateDataCreator.
     */
    public static final Parcelable.Creator<BLPrivateDataResult> CREATOR = new PrivateDataCreator();

	/**
	 * Lets the base class consume its fields first, then reads the list and the text in the order
	 * writeToParcel wrote them. Any mismatch would shift every later read.
	 */
	protected BLPrivateDataResult(Parcel in) {
    	super(in);
    	this.privateDataList = in.createTypedArrayList(BLPrivateData.CREATOR);
        this.text = in.readString();
    }
}
