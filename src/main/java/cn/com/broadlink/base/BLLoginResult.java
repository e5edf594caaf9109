/*
 * Extends the base result with login data: uid, session id, token, security key, contact details,
 * locale fields and a login type. Fields are filled through setters and travel across an Android
 * Parcel, with the base status, subStatus and message first and this class's fifteen strings and
 * one int after them. Only uid and session id have getters.
 */
package cn.com.broadlink.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BLLoginResult extends BLBaseResult {
    public static final Parcelable.Creator<cn.com.broadlink.base.BLLoginResult> CREATOR = new BLLoginResultCreator();
    private String account;
    private String areaCode;
    private String avatar;
    private String countryCode;
    private String email;
    private String iconUrl;
    private String language;
    /**
     * Stays 0 unless setLoginType is called, and is the last value in the parcel.
     */
    private int loginType;
    private String nick;
    private String password;
    private String phone;
    private String region;
    private String securityKey;
    private String sessionId;
    private String token;
    private String uid;

    public BLLoginResult() {
    }

    /**
     * super(parcel) must run first because the base fields sit at the start of the parcel; then
     * fifteen strings are read from uid to securityKey, and loginType, the one int, comes last.
     */
    protected BLLoginResult(Parcel parcel) {
        super(parcel);
        this.uid = parcel.readString();
        this.sessionId = parcel.readString();
        this.email = parcel.readString();
        this.phone = parcel.readString();
        this.account = parcel.readString();
        this.iconUrl = parcel.readString();
        this.countryCode = parcel.readString();
        this.token = parcel.readString();
        this.password = parcel.readString();
        this.language = parcel.readString();
        this.region = parcel.readString();
        this.areaCode = parcel.readString();
        this.avatar = parcel.readString();
        this.nick = parcel.readString();
        this.securityKey = parcel.readString();
        this.loginType = parcel.readInt();
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns 0, declaring no special objects such as file descriptors in the parcel.
     */
    public int describeContents() {
        return 0;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    /**
     * Mirrors the parcel constructor field for field; a new field has to be written here and read
     * there at the same position, or every later field shifts.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.uid);
        parcel.writeString(this.sessionId);
        parcel.writeString(this.email);
        parcel.writeString(this.phone);
        parcel.writeString(this.account);
        parcel.writeString(this.iconUrl);
        parcel.writeString(this.countryCode);
        parcel.writeString(this.token);
        parcel.writeString(this.password);
        parcel.writeString(this.language);
        parcel.writeString(this.region);
        parcel.writeString(this.areaCode);
        parcel.writeString(this.avatar);
        parcel.writeString(this.nick);
        parcel.writeString(this.securityKey);
        parcel.writeInt(this.loginType);
    }
}
