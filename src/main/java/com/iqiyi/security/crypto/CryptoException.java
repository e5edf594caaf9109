/*
 * Checked exception that CryptoToolbox throws for null input or a nonzero native status.
 */
package com.iqiyi.security.crypto;

public class CryptoException extends Exception
{
    public CryptoException(String error)
    {
        super(error);
    }
}
