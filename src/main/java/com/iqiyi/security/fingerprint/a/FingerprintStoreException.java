/*
 * Checked exception holding only a message; it does not extend FingerprintException.
 */
package com.iqiyi.security.fingerprint.a;

public class FingerprintStoreException extends Exception {
    public FingerprintStoreException(String msg) {
        super(msg);
    }
}
