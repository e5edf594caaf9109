package com.valvirex.android.rest.model;

/**
 * The stored login: the security key the server gave.
 */
public class LoginInfo {
	private String securityKey;

	public String getSecurityKey() {
		return securityKey;
	}

	public void setSecurityKey(String securityKey) {
		this.securityKey = securityKey;
	}
}
