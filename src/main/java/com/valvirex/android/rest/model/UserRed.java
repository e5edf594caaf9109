/*
 * Adds a public timestamp to what UserRedPost holds, and toString prints it together with the
 * inherited flag.
 */
package com.valvirex.android.rest.model;

public class UserRed extends UserRedPost {

    public long timestamp;

    @Override
    public String toString() {
        return "UserRed{" +
                "timestamp=" + timestamp +
                ", flag=" + flag +
                '}';
    }
}
