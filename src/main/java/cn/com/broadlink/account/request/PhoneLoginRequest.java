/*
 * Holds phone, country code and password for a phone login. The constructor takes phone before
 * countryCode, so callers must match that order.
 */
package cn.com.broadlink.account.request;

public final class PhoneLoginRequest {
    public String phone;
    public String countryCode;
    public String password;

    public PhoneLoginRequest() {
    }

    public PhoneLoginRequest(String phone, String countryCode, String password) {
        this.phone = phone;
        this.countryCode = countryCode;
        this.password = password;
    }
}
