package com.valvirex.android.rest.model;

import java.util.Map;

/**
 * The store sign-in reply: authData holds access_token, cookie_key and cookie_value.
 */
public class YouzanBean {

    public Map<String, String> authData;

    @Override
    public String toString() {
        return "YouzanBean{authData=" + authData + "}";
    }
}
