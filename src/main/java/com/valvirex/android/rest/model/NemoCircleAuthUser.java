package com.valvirex.android.rest.model;

import java.io.Serializable;
import java.util.List;

/**
 * A user added to or removed from a device's circle, with the rules (such as privacy) granted to it.
 */
public class NemoCircleAuthUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String displayName;
	private String picture;
	private List<CommunityRules> authorityRules;

	public long getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getPicture() {
		return picture;
	}

	public List<CommunityRules> getAuthorityRules() {
		return authorityRules;
	}
}
