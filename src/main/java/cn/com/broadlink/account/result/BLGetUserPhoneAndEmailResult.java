/*
 * Result carrying a user's phone, email and country code across a Parcel. The base fields come
 * first, then phone, email and countryCode, in the same order on write and read. Apart from the
 * parcel constructor, nothing here sets the three strings.
 */
package cn.com.broadlink.account.result;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

public class BLGetUserPhoneAndEmailResult extends BLBaseResult {
    public static final Parcelable.Creator<BLGetUserPhoneAndEmailResult> CREATOR = new PhoneAndEmailResultCreator();

    private String phone;
    private String email;
    private String countryCode;

    protected BLGetUserPhoneAndEmailResult(Parcel parcel) {
        super(parcel);
        phone = parcel.readString();
        email = parcel.readString();
        countryCode = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(countryCode);
    }

    public BLGetUserPhoneAndEmailResult() {
    }
}
