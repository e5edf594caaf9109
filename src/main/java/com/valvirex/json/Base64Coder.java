package com.valvirex.json;

/**
 * Base642 reads buffer and outputLength as the result after process returns.
 */
abstract class Base64Coder {
    public byte[] buffer;
    public int outputLength;

    public abstract int maxOutputSize(int len);

    public abstract boolean process(byte[] input, int offset, int len, boolean finish);
}
