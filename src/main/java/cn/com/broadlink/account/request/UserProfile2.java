/*
 * Mutable user profile bean of plain string fields with getters and setters that store and return
 * values without any checks, so null is accepted everywhere. AccountManager.modifyUserIcon passes
 * it to the client alongside an icon file.
 */
package cn.com.broadlink.account.request;

public class UserProfile2 {
    /**
     * Starts as "male" rather than null, so getGender returns that value until setGender replaces
     * it; setGender(null) clears it.
     */
    private String gender = "male";
    private String userId;
    private String email;
    private String birthday;
    private String address;
    private String iconUrl;
    private String nickname;
    private String phone;
    /**
     * Like the other fields apart from gender, starts null and is not validated or normalised by
     * this class.
     */
    private String country;

    public UserProfile2() {
    }

    public String getPhone() {
        return phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAddress() {
        return address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUserId() {
        return userId;
    }
}
