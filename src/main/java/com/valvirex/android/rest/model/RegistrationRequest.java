/*
 * Request body for registration. It holds the login identifier, password, verification code,
 * version and a nested RegistrationRequestUser; RegisterParams fills it in and serializes it to
 * JSON.
 */
package com.valvirex.android.rest.model;

public class RegistrationRequest {
	
	private String loginIdentifier;
	private RegistrationRequestUser user;
	private String password;
	private String verificationCode;
	private int version; 
	
	public String getLoginIdentifier() {
		return loginIdentifier;
	}

	public String getPassword() {
		return password;
	}

	public RegistrationRequestUser getUser() {
		return user;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public int getVersion() {
		return version;
	}

	public void setLoginIdentifier(String loginIdentifier) {
		this.loginIdentifier = loginIdentifier;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUser(RegistrationRequestUser user) {
		this.user = user;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public String toString(){
		// The nested user is printed through its own toString, and version is quoted like a
		// string, for example version='3'.
		return "RegistrationRequest{"+
		"loginIdentifier='" + loginIdentifier + '\'' +
		", user=" + user +
		", password='" + password + '\'' +
		", verificationCode='" + verificationCode + '\'' +
		", version='" + version + '\'' +
		'}';
	}
}
