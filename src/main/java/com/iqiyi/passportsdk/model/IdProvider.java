/*
 * Contract for anything that can return a single string id.
 */
package com.iqiyi.passportsdk.model;

public interface IdProvider {
    String getId();
}
