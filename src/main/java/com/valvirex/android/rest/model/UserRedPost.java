/*
 * Serializable holder for a single integer flag, which toString prints in a readable form.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

/**
 * User red point
 */
public class UserRedPost implements Serializable {

    public int flag;

    @Override
	public String toString() {
        return "UserRedPost{" +
                "flag=" + flag +
                '}';
    }
}
