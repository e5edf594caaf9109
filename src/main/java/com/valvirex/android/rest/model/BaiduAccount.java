/*
 * An ORMLite row holding one account's token data, keyed by nemoId. The id is exposed twice, as
 * getId for the Resource interface and as getNemoId, and setId and setNemoId both write that same
 * field. The object is parcelled by writing itself as a Serializable, which compiles only because
 * it gets Serializable through Resource, and CREATOR casts it back.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 
 * Baidu account info
 *
 */
@DatabaseTable
public class BaiduAccount implements Resource,Parcelable{
	/**
	 * The column is named id rather than nemoId, so queries must use "id".
	 */
	@DatabaseField(id = true,columnName = "id")
	public long nemoId;
	
	@DatabaseField
	public String accessToken;
	
	@DatabaseField
	public long accountId;
	
	@DatabaseField
	public String accountName;
	
	/**
	 * expireIn and cacheTime are stored as given; nothing in this class compares them or decides
	 * whether the account has expired.
	 */
	@DatabaseField
	public long expireIn;
	
	@DatabaseField
	public long cacheTime;
	
	/**
	 * Starts true for a new object; a row read by ORMLite takes the stored value instead.
	 */
	@DatabaseField
	public boolean isValid = true;

	public long getCacheTime() {
		return cacheTime;
	}

	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public long getAccountId() {
		return accountId;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public long getExpireIn() {
		return expireIn;
	}

	public void setExpireIn(long expireIn) {
		this.expireIn = expireIn;
	}

	@Override
	public long getId() {
		return nemoId;
	}

	public void setId(long id) {
		this.nemoId = id;
	}
	public long getNemoId() {
		return nemoId;
	}
	public void setNemoId(long nemoId) {
		this.nemoId = nemoId;
	}
	
	public boolean isValid(){
		return isValid;
	}
	public void setValid(boolean isValid){
		this.isValid = isValid;
	}
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer("BaiduAccount{");
		sb.append("expireIn=").append(expireIn);
		sb.append(", nemoId=").append(nemoId);
		sb.append(", cacheTime=").append(cacheTime);
		sb.append(", accessToken='").append(accessToken).append('\'');
		sb.append(", accountId=").append(accountId);
		sb.append(", accountName='").append(accountName).append('\'');
		sb.append(", isValid=").append(isValid);
		sb.append('}');
		return sb.toString();
	}

	public static final Parcelable.Creator<BaiduAccount> CREATOR = new Parcelable.Creator<BaiduAccount>() {
		@Override
		public BaiduAccount createFromParcel(Parcel source) {
			// The cast holds only because writeToParcel writes this object as a single
			// Serializable.
			return (BaiduAccount) source.readSerializable();
		}

		@Override
		public BaiduAccount[] newArray(int size) {
			return new BaiduAccount[size];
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
}
