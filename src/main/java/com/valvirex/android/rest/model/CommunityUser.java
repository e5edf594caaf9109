package com.valvirex.android.rest.model;

import java.util.List;

/**
 * A member of a circle as the server lists it: the user's profile and the rules granted to it.
 */
public class CommunityUser {
	private UserProfile user;
	private List<CommunityRules> rules;

	public UserProfile getUser() {
		return user;
	}

	public void setUser(UserProfile user) {
		this.user = user;
	}

	public List<CommunityRules> getRules() {
		return rules;
	}

	public void setRules(List<CommunityRules> rules) {
		this.rules = rules;
	}
}
