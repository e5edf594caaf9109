/*
 * Checked exception that Base32 decoding throws when the input holds a character outside the
 * alphabet.
 */
package com.iqiyi.passportsdk.util;

public class DecodingException extends Exception
{
    private static final long serialVersionUID = 1L;

    public DecodingException(String message)
    {
        super(message);
    }
}
