/*
 * Output holder that a native routine fills in; data stays null until the native side sets it.
 */
package com.iqiyi.security.crypto;

public class CryptoResult
{
    public byte[] data = null;
}
