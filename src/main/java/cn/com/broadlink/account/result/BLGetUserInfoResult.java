/*
 * Carries a list of user profiles (nickname, email, icon) as a result that can travel through an
 * Android Parcel. writeToParcel writes the BLBaseResult base fields first and then the list as a
 * typed list. The Parcel constructor reads them back in the same sequence and rebuilds each entry
 * through UserInfo.CREATOR, which calls the UserInfo Parcel constructor. At both levels the writer
 * and reader must keep the same field order.
 */
package cn.com.broadlink.account.result;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

import java.util.List;

public class BLGetUserInfoResult extends BLBaseResult implements Parcelable {
    /**
     * Parcelable requires this public static CREATOR field to rebuild instances from a parcel.
     */
    public static final Creator<BLGetUserInfoResult> CREATOR = new UserInfoResultCreator();

    private List<UserInfo> userInfos;

    public BLGetUserInfoResult() {
    }

    /**
     * Base fields come first, then the list through UserInfo.CREATOR, in the same order
     * writeToParcel uses.
     */
    protected BLGetUserInfoResult(Parcel in) {
        super(in);
        // writeTypedList(null) writes a length of -1, for which createTypedArrayList returns null,
        // so a null list comes back null and an empty list comes back empty.
        userInfos = in.createTypedArrayList(UserInfo.CREATOR);
    }

    public void setUserInfos(List<UserInfo> userInfos) {
        this.userInfos = userInfos;
    }

    public List<UserInfo> getUserInfos() {
        return userInfos;
    }

    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(userInfos);
    }

    public static class UserInfo implements Parcelable {
        public static final Creator<UserInfo> CREATOR = new UserInfoCreator();

        private String nickName;
        private String email;
        private String icon;

        /**
         * Reads nickName, icon, then email, matching writeToParcel rather than the field
         * declaration order; changing one side alone would put each string into the wrong field.
         */
        protected UserInfo(Parcel in) {
            nickName = in.readString();
            icon = in.readString();
            email = in.readString();
        }

        public String getIcon() {
            return icon;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getNickName() {
            return nickName;
        }

        public int describeContents() {
            return 0;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getEmail() {
            return email;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nickName);
            dest.writeString(icon);
            dest.writeString(email);
        }

        /**
         * Leaves all three strings null; writeString and readString carry nulls through the parcel
         * unchanged.
         */
        public UserInfo() {
        }
    }
}
