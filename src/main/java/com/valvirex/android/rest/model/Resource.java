/*
 * Marks a Serializable type identified by a long id, with ID_FIELD naming that field "id".
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public interface Resource extends Serializable {
	
	public static final String ID_FIELD = "id";
	
	long getId();
}
