package com.valvirex.android.rest.model;

/**
 * The operator token reply; access_token is appended to the page address.
 */
public class CmccTokenBean {

    public String access_token;

    @Override
    public String toString() {
        return "CmccTokenBean{access_token=" + access_token + "}";
    }
}
