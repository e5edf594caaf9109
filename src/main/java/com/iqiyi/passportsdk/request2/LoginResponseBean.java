/*
 * Declares an empty class that holds no state or behavior.
 */
package com.iqiyi.passportsdk.request2;

public class LoginResponseBean {
}
