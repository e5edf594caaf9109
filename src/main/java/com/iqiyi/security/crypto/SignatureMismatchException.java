/*
 * Checked exception that decryptAndVerify throws when the payload has no signature part or the
 * signature fails to verify.
 */
package com.iqiyi.security.crypto;

public class SignatureMismatchException extends Exception {

    public SignatureMismatchException(String message) {
        super(message);
    }
}
