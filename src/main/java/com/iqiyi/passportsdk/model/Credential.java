/*
 * Plain holder for a username and password pair.
 */
package com.iqiyi.passportsdk.model;

public class Credential {
    public String username;
    public String password;
}
