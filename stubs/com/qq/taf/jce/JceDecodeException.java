package com.qq.taf.jce;

/**
 * Stand-in for the JCE (TAF) serialization library (not served): bad or missing data.
 */
public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
