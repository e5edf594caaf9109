package com.valvirex.android.rest.model;

import java.io.Serializable;

/**
 * A device named in a friend or device request.
 */
public class ReqNemo implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;

	public long getId() {
		return id;
	}
}
