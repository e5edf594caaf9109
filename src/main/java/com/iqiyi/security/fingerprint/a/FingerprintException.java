/*
 * Checked exception that carries only a message string to its caller.
 */
package com.iqiyi.security.fingerprint.a;

public class FingerprintException extends Exception {
    public FingerprintException(String e) {
        super(e);
    }
}
