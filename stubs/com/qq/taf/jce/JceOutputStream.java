package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the JCE (TAF) serialization library (not served): writes tagged fields. Each field
 * starts with a head byte (tag in the high four bits, type in the low four; tags from 15 up take
 * an extra byte); a zero byte is written as type ZERO with no value.
 */
public class JceOutputStream {
    static final int TYPE_BYTE = 0;
    static final int TYPE_ZERO = 12;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    void writeHead(int type, int tag) {
        if (tag < 15) {
            out.write((tag << 4) | type);
        } else {
            out.write(0xF0 | type);
            out.write(tag);
        }
    }

    public void write(byte value, int tag) {
        if (value == 0) {
            writeHead(TYPE_ZERO, tag);
        } else {
            writeHead(TYPE_BYTE, tag);
            out.write(value);
        }
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
