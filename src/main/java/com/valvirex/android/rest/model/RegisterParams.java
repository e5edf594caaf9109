/*
 * Collects the values for an account registration, moves them between Android components as a
 * Parcelable, and converts them into the JSON request body. toRegisterParamsJson copies the fields
 * into a RegistrationRequest with a nested RegistrationRequestUser and hands that to JsonUtil. The
 * Parcel constructor and writeToParcel must list the six strings and the int in the same order.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.json.JsonUtil;

public class RegisterParams implements Parcelable {

    private String loginIdentifier;
    private String password;
    private String verificationCode;
    private String displayName;
    private String cellPhone;
    private String profilePicture;
    private int version;

    public RegisterParams(String loginIdentifier, String password, String verificationCode, String displayName,
            String cellPhone, String profilePicture, int version) {
        this.loginIdentifier = loginIdentifier;
        this.password = password;
        this.verificationCode = verificationCode;
        this.displayName = displayName;
        this.cellPhone = cellPhone;
        this.profilePicture = profilePicture;
        this.version = version;
    }

    /**
     * Java evaluates arguments left to right, so the reads happen in the order writeToParcel wrote
     * them: loginIdentifier, password, verificationCode, displayName, cellPhone, profilePicture,
     * then version. Reordering the constructor parameters or the writes without changing the other
     * shifts every value into the wrong field.
     */
    public RegisterParams(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readInt());
    }

    public static final Creator<RegisterParams> CREATOR = new Creator<RegisterParams>() {
        @Override
        public RegisterParams createFromParcel(Parcel in) {
            return new RegisterParams(in);
        }

        @Override
        public RegisterParams[] newArray(int size) {
            return new RegisterParams[size];
        }
    };

    /**
     * Static accessor that returns the same CREATOR instance.
     */
    public static Creator<RegisterParams> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loginIdentifier);
        dest.writeString(password);
        dest.writeString(verificationCode);
        dest.writeString(displayName);
        dest.writeString(cellPhone);
        dest.writeString(profilePicture);
        dest.writeInt(version);
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLoginIdentifier() {
        return loginIdentifier;
    }

    public String getPassword() {
        return password;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public int getVersion() {
        return version;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLoginIdentifier(String loginIdentifier) {
        this.loginIdentifier = loginIdentifier;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Splits the fields between two objects. cellPhone, displayName and profilePicture go to the
     * user, while verificationCode, loginIdentifier, password and version stay on the request. The
     * user always gets id 0 and debug false. The result is whatever JsonUtil.toJson produces for
     * the request.
     */
    public String toRegisterParamsJson() {
        RegistrationRequest request = new RegistrationRequest();
        RegistrationRequestUser user = new RegistrationRequestUser();
        user.setCellPhone(getCellPhone());
        user.setDebug(false);
        user.setDisplayName(getDisplayName());
        user.setId(0L);
        user.setProfilePicture(getProfilePicture());
        request.setVerificationCode(getVerificationCode());
        request.setLoginIdentifier(getLoginIdentifier());
        request.setPassword(getPassword());
        request.setUser(user);
        request.setVersion(getVersion());
        return JsonUtil.toJson(request);
    }

    @Override
    public String toString() {
        // Prints all seven fields in declaration order.
        return "RegisterParams{" +
                "loginIdentifier='" + loginIdentifier + '\'' +
                ", password='" + password + '\'' +
                ", verificationCode='" + verificationCode + '\'' +
                ", displayName='" + displayName + '\'' +
                ", cellPhone='" + cellPhone + '\'' +
                ", profilePicture='" + profilePicture + '\'' +
                ", version=" + version +
                '}';
    }
}
