/*
 * Holds a user's profile fields (id, avatar, nickname, gender, phone, user name, email) behind
 * plain getters and setters, and makes them Parcelable so they can travel between Android
 * components. writeToParcel and the Parcel constructor must keep the same field order, because a
 * Parcel is read back by position.
 */
package com.baidu.duer.smartmate.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DumiUserInfo implements Parcelable {
    private String user_id;
    private String head_img;
    private String nickname;
    /**
     * Stored as a plain int with no range check here.
     */
    private int gender;
    private String phone;
    private String user_name;
    private String email;


    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadImg() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return user_id;
    }

    public String getUserName() { return user_name; }


    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadImg(String headImg) { this.head_img = headImg; }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserId(String userId) {
        this.user_id = userId;
    }

    public void setUserName(String userName) {
        this.user_name = userName;
    }

    public DumiUserInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: user_id, head_img, nickname,
     * gender, phone, user_name, email. Adding a field means adding it at the same position in both
     * methods.
     */
    protected DumiUserInfo(Parcel in) {
        user_id = in.readString();
        head_img = in.readString();
        nickname = in.readString();
        gender = in.readInt();
        phone = in.readString();
        user_name = in.readString();
        email = in.readString();

    }

    /**
     * Used by the Android framework to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<DumiUserInfo> CREATOR = new Creator<DumiUserInfo>() {
        @Override
        public DumiUserInfo createFromParcel(Parcel in) {
            return new DumiUserInfo(in);
        }

        @Override
        public DumiUserInfo[] newArray(int size) {
            return new DumiUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parceled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(head_img);
        dest.writeString(nickname);
        dest.writeInt(gender);
        dest.writeString(phone);
        dest.writeString(user_name);
        dest.writeString(email);
    }

}
