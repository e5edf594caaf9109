/*
 * Declares an empty class with no members of any kind.
 */
package com.iqiyi.passportsdk.request2;

public class LoginResultBean {
}
