/*
 * Serializable value holder for a user name, a numeric version, tenant and product identifiers, a
 * token and a check code. Setters fill it and getters read it back, with no validation or derived
 * state between them.
 */
package com.valvirex.vulture.bridge.unicom;

import java.io.Serializable;

public class UnicomAppInfo implements Serializable {

	private String username;

	private long ver;

	private String tenantId;

	private String productId;

	private String token;

	private String checkCode;

	/**
	 * The no-argument constructor leaves every String field null and ver at 0 until the setters
	 * run.
	 */
	public UnicomAppInfo() {

	}

	public String getUsername() {
		return username;
	}

	public long getVer() {
		return ver;
	}

	public String getTenantId() {
		return tenantId;
	}

	public String getProductId() {
		return productId;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public String getToken() {
		return token;
	}

	public void setVer(long ver) {
		this.ver = ver;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	@Override
	public String toString() {
		// ver comes first, then the strings. tenantId, productId and username are wrapped in
		// single quotes, but token and checkCode are not, so a null token prints as bare null.
		return "UnicomAppInfo {" + "ver=" + ver + ", tenantId='" + tenantId
				+ '\'' + ", productId='" + productId + '\'' + ", username='"
				+ username + '\'' + ", token=" + token + ", checkCode="
				+ checkCode + '}';
	}
}
