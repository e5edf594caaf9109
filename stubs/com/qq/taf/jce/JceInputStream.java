package com.qq.taf.jce;

/**
 * Stand-in for the JCE (TAF) serialization library (not served): reads the tagged fields that
 * JceOutputStream writes.
 */
public class JceInputStream {
    private final byte[] data;

    public JceInputStream(byte[] data) {
        this.data = data;
    }

    /**
     * The byte under tag, or def when the tag is absent and not required.
     */
    public byte read(byte def, int tag, boolean required) {
        int pos = 0;
        while (pos < data.length) {
            int head = data[pos++] & 0xFF;
            int type = head & 0x0F;
            int fieldTag = head >> 4;
            if (fieldTag == 15) {
                fieldTag = data[pos++] & 0xFF;
            }
            if (type != JceOutputStream.TYPE_BYTE && type != JceOutputStream.TYPE_ZERO) {
                throw new JceDecodeException("type " + type + " is not supported");
            }
            byte value = 0;
            if (type == JceOutputStream.TYPE_BYTE) {
                value = data[pos++];
            }
            if (fieldTag == tag) {
                return value;
            }
        }
        if (required) {
            throw new JceDecodeException("require field not exist, tag: " + tag);
        }
        return def;
    }
}
