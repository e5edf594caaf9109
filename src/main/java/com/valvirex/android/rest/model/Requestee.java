package com.valvirex.android.rest.model;

import java.io.Serializable;

/**
 * The user a request was sent to.
 */
public class Requestee implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String displayName;

	public long getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}
}
