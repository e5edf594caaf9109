package com.valvirex.json;

/**
 * Base64 decoder for Base642. Takes both the standard and the URL-safe alphabet, skips line ends
 * and spaces, and stops at padding. The input is decoded in one call; false means it is not
 * Base64.
 */
class Base64Decoder extends Base64Coder {

    Base64Decoder(int flags, byte[] output) {
        this.buffer = output;
    }

    @Override
    public int maxOutputSize(int len) {
        return len * 3 / 4 + 10;
    }

    @Override
    public boolean process(byte[] input, int offset, int len, boolean finish) {
        int value = 0;
        int count = 0;
        int op = 0;
        boolean padding = false;
        for (int p = offset; p < offset + len; p++) {
            int c = input[p] & 0xff;
            if (c == ' ' || c == '\n' || c == '\r' || c == '\t') {
                continue;
            }
            if (c == '=') {
                padding = true;
                continue;
            }
            int d = digit(c);
            if (d < 0 || padding) {
                return false;
            }
            value = (value << 6) | d;
            if (++count == 4) {
                buffer[op++] = (byte) (value >> 16);
                buffer[op++] = (byte) (value >> 8);
                buffer[op++] = (byte) value;
                value = 0;
                count = 0;
            }
        }
        if (count == 1) {
            return false;
        }
        if (count == 2) {
            buffer[op++] = (byte) (value >> 4);
        } else if (count == 3) {
            buffer[op++] = (byte) (value >> 10);
            buffer[op++] = (byte) (value >> 2);
        }
        outputLength = op;
        return true;
    }

    private static int digit(int c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        }
        if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        }
        if (c >= '0' && c <= '9') {
            return c - '0' + 52;
        }
        if (c == '+' || c == '-') {
            return 62;
        }
        if (c == '/' || c == '_') {
            return 63;
        }
        return -1;
    }
}
