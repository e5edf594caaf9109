/*
 * Groups a nemo device, held as a UserDevice, with its number, its display names and a list of
 * CommunityRules. It is a plain bean whose setters store references exactly as given.
 */
package com.valvirex.android.rest.model;

import java.util.List;

public class CommunityNemo {
	private String nemoNumber;
	private String adminDisplayName;
	private String displayName;
	private UserDevice nemo;
	/**
	 * Null until setRules is called, and the list is stored by reference.
	 */
	private List<CommunityRules> rules;
	public String getAdminDisplayName() {
		return adminDisplayName;
	}
	public String getDisplayName() {
		return displayName;
	}
	public UserDevice getNemo() {
		return nemo;
	}
	public String getNemoNumber() {
		return nemoNumber;
	}
	public List<CommunityRules> getRules() {
		return rules;
	}
	
	public void setAdminDisplayName(String adminDisplayName) {
		this.adminDisplayName = adminDisplayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public void setNemo(UserDevice nemo) {
		this.nemo = nemo;
	}
	public void setNemoNumber(String nemoNumber) {
		this.nemoNumber = nemoNumber;
	}
	public void setRules(List<CommunityRules> rules) {
		this.rules = rules;
	}
	
}
