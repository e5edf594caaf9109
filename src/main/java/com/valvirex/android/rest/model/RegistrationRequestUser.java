package com.valvirex.android.rest.model;

/**
 * The user part of a registration request.
 */
public class RegistrationRequestUser {
	private long id;
	private String displayName;
	private String cellPhone;
	private String profilePicture;
	private boolean debug;

	public void setId(long id) {
		this.id = id;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public void setProfilePicture(String profilePicture) {
		this.profilePicture = profilePicture;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	@Override
	public String toString() {
		return "RegistrationRequestUser{id=" + id + ", displayName=" + displayName + ", cellPhone=" + cellPhone
				+ ", profilePicture=" + profilePicture + ", debug=" + debug + "}";
	}
}
