package com.valvirex.android.rest.model;

import java.io.Serializable;
import java.util.List;

/**
 * A device added to or removed from a circle, with its administrator and the rules granted to it.
 */
public class NemoCircleAuthDevice implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String displayName;
	private String avatar;
	private String adminDisplayName;
	private String nemoNumber;
	private List<CommunityRules> authorityRules;

	public long getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getAdminDisplayName() {
		return adminDisplayName;
	}

	public String getNemoNumber() {
		return nemoNumber;
	}

	public List<CommunityRules> getAuthorityRules() {
		return authorityRules;
	}
}
