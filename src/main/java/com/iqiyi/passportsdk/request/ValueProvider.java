/*
 * Supplies one string value on demand through get.
 */
package com.iqiyi.passportsdk.request;

public interface ValueProvider {
  String get();
}
