/*
 * Defines two int constants that other code refers to by name.
 */
package com.valvirex.android;

public final class XmlRes {
    public static final int file_paths = 2131099648;
    public static final int pass_sdk_file_provider = 2131099649;
}
