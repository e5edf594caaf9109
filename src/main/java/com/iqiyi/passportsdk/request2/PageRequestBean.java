/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.iqiyi.passportsdk.request2;

public class PageRequestBean {
}
