package com.qq.taf.jce;

/**
 * Stand-in for the JCE (TAF) serialization library (not served): field comparison.
 */
public final class JceUtil {
    public static boolean equals(byte a, byte b) {
        return a == b;
    }
}
