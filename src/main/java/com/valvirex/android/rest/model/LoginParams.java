/*
 * Carries login credentials together with device details such as CPU frequency, core count, CPU
 * name, serial number, device type and version. One constructor takes an identity and a password.
 * The other takes a bduss value and sets identity and password to empty strings. Both JSON methods
 * copy these fields into a LoginRequest and use the ro.product.model system property as both the
 * display name and the model. They then serialize the request with JsonUtil, and only the second
 * includes bduss. Parceling writes the eight constructor values and then bduss, and the Parcel
 * constructor reads them in that order.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.utils.SystemProperties;

import com.valvirex.json.JsonUtil;

/**
 * login params model
 * 
 *
 */
public class LoginParams implements Parcelable{
	
	private String indentity;
	private String password;
	private int cpuFreq;
	private int cpuCoreCount;
	private String cpuName;
	private String deviceSn;
	private int deviceType = SOFT_DEVICE;
	private int version;
	private String bduss;
	
	public LoginParams(String indentity, String password,
			int cpuFreq,int cpuCoreCount,
			String cpuName,String deviceSn,int deviceType,int version) {
		super();
		this.indentity = indentity;
		this.password = password;
		this.cpuFreq = cpuFreq;
		this.cpuCoreCount = cpuCoreCount;
		this.cpuName = cpuName;
		this.deviceSn = deviceSn;
		this.deviceType = deviceType;
		this.version = version;
	}

	/** login by bduss, with empty identity and password **/
	public LoginParams(String bduss,
			       int cpuFreq,int cpuCoreCount,
			       String cpuName,String deviceSn,int deviceType,int version) {
		// Passes "" rather than null, so the JSON for a bduss login carries empty account and
		// password strings.
		this("","",cpuFreq,cpuCoreCount,cpuName,deviceSn,deviceType,version);
		this.bduss = bduss;
	}
	
	public LoginParams(Parcel source){
		// Java evaluates arguments left to right, so the reads happen in the same order as
		// writeToParcel's writes. bduss is read last, after the delegated constructor returns.
		this(source.readString(),source.readString(),source.readInt(),source.readInt(),source.readString(),source.readString(),source.readInt(),source.readInt());
		this.bduss = source.readString();
	}
	
	public String getIndentity() {
		return indentity;
	}
	public void setIndentity(String indentity) {
		this.indentity = indentity;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getCpuFreq() {
		return cpuFreq;
	}

	public void setCpuFreq(int cpuFreq) {
		this.cpuFreq = cpuFreq;
	}

	public String getDeviceSn() {
		return deviceSn;
	}
	public void setDeviceSn(String deviceSn) {
		this.deviceSn = deviceSn;
	}
	
	
	public int getCpuCoreCount() {
		return cpuCoreCount;
	}

	public void setCpuCoreCount(int cpuCoreCount) {
		this.cpuCoreCount = cpuCoreCount;
	}

	public String getCpuName() {
		return cpuName;
	}
	public void setCpuName(String cpuName) {
		this.cpuName = cpuName;
	}
	
	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}
	
	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
	
	
	public String getBduss() {
        return bduss;
    }

    public void setBduss(String bduss) {
        this.bduss = bduss;
    }

    public String getLoginRequestJson(){
		LoginRequest loginRequest = new LoginRequest();
		// Read once and used for both deviceDisplayName and model.
		String productModel = SystemProperties.get("ro.product.model");
		loginRequest.setAccount(getIndentity());
		loginRequest.setPassword(getPassword());
		loginRequest.setDeviceSn(getDeviceSn());
		loginRequest.setFreq(getCpuFreq());
		loginRequest.setCores(getCpuCoreCount());
		loginRequest.setCpu(getCpuName());
		loginRequest.setDeviceDisplayName(productModel);
		loginRequest.setDeviceType(getDeviceType());
		loginRequest.setModel(productModel);
		loginRequest.setVersion(getVersion());
		return JsonUtil.toJson(loginRequest);
	}
	
	/**
	 * Matches getLoginRequestJson, except that bduss is also set on the request.
	 */
	public String getLoginRequestWithBdussJson(){
	    LoginRequest loginRequest = new LoginRequest();
        String productModel = SystemProperties.get("ro.product.model");
        loginRequest.setAccount(getIndentity());
        loginRequest.setPassword(getPassword());
        loginRequest.setBduss(getBduss());
        loginRequest.setDeviceSn(getDeviceSn());
        loginRequest.setFreq(getCpuFreq());
        loginRequest.setCores(getCpuCoreCount());
        loginRequest.setCpu(getCpuName());
        loginRequest.setDeviceDisplayName(productModel);
        loginRequest.setDeviceType(getDeviceType());
        loginRequest.setModel(productModel);
        loginRequest.setVersion(getVersion());
        return JsonUtil.toJson(loginRequest);
	}

	/**
	 * Lists identity, bduss and the device fields, and leaves out password.
	 */
	@Override
	public String toString() {
		return "LoginParams{" +
				"indentity='" + indentity + '\'' +
				", cpuFreq=" + cpuFreq +
				", bduss=" + bduss +
				", cpuCoreCount=" + cpuCoreCount +
				", cpuName='" + cpuName + '\'' +
				", deviceSn='" + deviceSn + '\'' +
                ", deviceType=" + deviceType +
				", version=" + version +
				'}';
	}
	
	/**
	 * Values for deviceType, which is set through the constructors or setDeviceType.
	 */
	public static final int SOFT_DEVICE = 1;
	public static final int HARD_DEVICE = 2;
	public static final int BROWSER_DEVICE = 3;

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Rebuilds instances through the Parcel constructor, which consumes the values in
	 * writeToParcel's order.
	 */
	public static final Creator<LoginParams> CREATOR = new Creator<LoginParams>() {
		public LoginParams createFromParcel(Parcel in) {
			return new LoginParams(in);
		}

		public LoginParams[] newArray(int size) {
			return new LoginParams[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must match the Parcel constructor's reads: two strings, two ints, two strings, two ints, then bduss.
		dest.writeString(indentity);
		dest.writeString(password);
		dest.writeInt(cpuFreq);
		dest.writeInt(cpuCoreCount);
		dest.writeString(cpuName);
		dest.writeString(deviceSn);
		dest.writeInt(deviceType);
		dest.writeInt(version);
		dest.writeString(bduss);
	}
}
