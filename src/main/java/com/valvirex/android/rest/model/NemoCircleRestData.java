/*
 * Plain holder for a circle response: an id, one nemo, a manager profile, and lists of users,
 * nemos and rules. Each field is read and replaced through accessors that do no checks and make no
 * copies, so unset fields stay null and the id stays 0.
 */
package com.valvirex.android.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON data for rest respond data.
 */

public class NemoCircleRestData {
	private long id;

	private UserDevice nemo;
	private UserProfile manager;
	private List<CommunityUser> users;
	private List<CommunityNemo> nemos;
	private ArrayList<CommunityRules> rules;

	public long getId() {
		return id;
	}

	public UserProfile getManager() {
		return manager;
	}

	public UserDevice getNemo() {
		return nemo;
	}

	public List<CommunityNemo> getNemos() {
		return nemos;
	}

	public ArrayList<CommunityRules> getRules() {
		return rules;
	}

	public List<CommunityUser> getUsers() {
		return users;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setManager(UserProfile manager) {
		this.manager = manager;
	}

	public void setNemo(UserDevice nemo) {
		this.nemo = nemo;
	}

	public void setNemos(List<CommunityNemo> nemos) {
		this.nemos = nemos;
	}

	public void setRules(ArrayList<CommunityRules> rules) {
		this.rules = rules;
	}

	public void setUsers(List<CommunityUser> users) {
		this.users = users;
	}

	@Override
	public String toString() {
		// Rules are left out of this text, and each list prints through its own toString.
		return "NemoCircleRestData [id=" + id + ", nemo=" + nemo + ", manager=" + manager
				+ ", users=" + users + ", nemos=" + nemos + "]";
	}

}
