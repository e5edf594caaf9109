/*
 * Carries the fields of an authentication request: phone number, device serial, version, tenant
 * and product ids, a check code and a token. Unlike the serialization-based models beside it, it
 * parcels field by field. writeToParcel writes the seven values in order, and the Parcel
 * constructor reads them back in that same order into the main constructor.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UnicomAuthReq implements Parcelable {
    private String cellPhone;
    private String deviceSn;
    private long ver;
    private String tenantId;
    private String productId;
    private String checkCode;
    private String token;
    public UnicomAuthReq(String cellPhone, String deviceSn, long ver, String tenantId, String productId, String checkCode, String token) {
        super();
        this.cellPhone = cellPhone;
        this.deviceSn = deviceSn;
        this.ver = ver;
        this.tenantId = tenantId;
        this.productId = productId;
        this.checkCode = checkCode;
        this.token = token;
    }
    public String getCellPhone() {
        return cellPhone;
    }
    public String getCheckCode() {
        return checkCode;
    }
    public String getDeviceSn() {
        return deviceSn;
    }
    public String getProductId() {
        return productId;
    }
    public String getTenantId() {
        return tenantId;
    }
    public String getToken() {
        return token;
    }
    public long getVer() {
        return ver;
    }
    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }
    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }
    public void setProductId(String productId) {
        this.productId = productId;
    }
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public void setVer(long ver) {
        this.ver = ver;
    }
    @Override
    public String toString() {
        // ver is printed in quotes like the strings, while productId is printed without them.
        return "UnicomAuthReq{cellPhone='" + cellPhone + "', deviceSn='"
                + deviceSn + "', ver='" + ver + "', tenantId='" + tenantId
                + "', productId=" + productId + ", checkCode='" + checkCode
                + "', token='" + token + "'}";
    }


    @Override
    public int describeContents() {
        return 0;
    }
    public UnicomAuthReq(Parcel source) {
        // Java evaluates arguments left to right, so each read takes the next value in the order
        // writeToParcel wrote them. Reordering either side moves values into the wrong fields, and
        // because six of the seven are strings this raises no error.
        this(source.readString(), source.readString(), source.readLong(), source.readString(),
                source.readString(), source.readString(), source.readString());
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cellPhone);
        dest.writeString(deviceSn);
        // The only long; it sits third, between deviceSn and tenantId, in both directions.
        dest.writeLong(ver);
        dest.writeString(tenantId);
        dest.writeString(productId);
        dest.writeString(checkCode);
        dest.writeString(token);
    }
    public static final Parcelable.Creator<UnicomAuthReq> CREATOR = new Creator<UnicomAuthReq>() {
        public UnicomAuthReq createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor.
            return new UnicomAuthReq(source);
        }
        public UnicomAuthReq[] newArray(int size) {
            return new UnicomAuthReq[size];
        }
    };

}
