/*
 * A Serializable container for a list of address-book entries. Each entry holds a phone number
 * with country code, a name, an id, a registration value, a join time and a picture. The outer
 * object only holds the list; all entry data lives in the inner class, which has plain getters and
 * setters and no logic.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;
import java.util.List;

public class AddAddressBookData implements Serializable{
	
	/**
	 * Package-private with no initializer, so it is null until setContacts is called.
	 */
	List<AddressBookData> contacts;

	public List<AddressBookData> getContacts() {
		return contacts;
	}

	public void setContacts(List<AddressBookData> contacts) {
		this.contacts = contacts;
	}

	/**
	 * A non-static inner class, so creating an entry needs an enclosing AddAddressBookData
	 * instance.
	 */
	public class AddressBookData implements Serializable{
		private String cellPhone;
		private String countryCode;
		private String displayName;
		private long id;
		/**
		 * Stored as an int, not a boolean; the class puts no range on it.
		 */
		private int isRegister;
		private long joinTime;
		private String profilePicture;
		
		public String getCellPhone() {
			return cellPhone;
		}
		public String getCountryCode() {
			return countryCode;
		}
		public String getDisplayName() {
			return displayName;
		}
		public long getId() {
			return id;
		}
		
		public int getIsRegister() {
			return isRegister;
		}
		public long getJoinTime() {
			return joinTime;
		}
		public String getProfilePicture() {
			return profilePicture;
		}
		public void setCellPhone(String cellPhone) {
			this.cellPhone = cellPhone;
		}
		public void setCountryCode(String countryCode) {
			this.countryCode = countryCode;
		}
		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}
		public void setId(long id) {
			this.id = id;
		}
		public void setIsRegister(int isRegister) {
			this.isRegister = isRegister;
		}
		public void setJoinTime(long joinTime) {
			this.joinTime = joinTime;
		}
		public void setProfilePicture(String profilePicture) {
			this.profilePicture = profilePicture;
		}
	}

}
