package com.valvirex.json;

/**
 * Base64 encoder for Base642. Flags as in android.util.Base64: 1 no padding, 2 no line breaks,
 * 4 CRLF line ends, 8 URL-safe alphabet. With line breaks, every 76 characters and the end of
 * non-empty output get a line end. The caller sizes buffer; the input is encoded in one call.
 */
class Base64Encoder extends Base64Coder {
    private static final byte[] STANDARD =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    private static final byte[] URL_SAFE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes();
    private static final int LINE_GROUPS = 19;

    final boolean doPadding;
    final boolean breakLines;
    final boolean useCrLf;
    private final byte[] alphabet;

    Base64Encoder(int flags, byte[] output) {
        this.buffer = output;
        doPadding = (flags & 1) == 0;
        breakLines = (flags & 2) == 0;
        useCrLf = (flags & 4) != 0;
        alphabet = (flags & 8) == 0 ? STANDARD : URL_SAFE;
    }

    @Override
    public int maxOutputSize(int len) {
        return len * 8 / 5 + 10;
    }

    @Override
    public boolean process(byte[] input, int offset, int len, boolean finish) {
        byte[] out = buffer;
        int op = 0;
        int groups = 0;
        int p = offset;
        int end = offset + len;
        while (p + 3 <= end) {
            int v = ((input[p] & 0xff) << 16) | ((input[p + 1] & 0xff) << 8) | (input[p + 2] & 0xff);
            p += 3;
            out[op++] = alphabet[(v >> 18) & 0x3f];
            out[op++] = alphabet[(v >> 12) & 0x3f];
            out[op++] = alphabet[(v >> 6) & 0x3f];
            out[op++] = alphabet[v & 0x3f];
            if (breakLines && ++groups == LINE_GROUPS) {
                op = lineEnd(out, op);
                groups = 0;
            }
        }
        int rest = end - p;
        if (rest > 0) {
            int v = (input[p] & 0xff) << 16;
            if (rest == 2) {
                v |= (input[p + 1] & 0xff) << 8;
            }
            out[op++] = alphabet[(v >> 18) & 0x3f];
            out[op++] = alphabet[(v >> 12) & 0x3f];
            if (rest == 2) {
                out[op++] = alphabet[(v >> 6) & 0x3f];
            }
            if (doPadding) {
                out[op++] = '=';
                if (rest == 1) {
                    out[op++] = '=';
                }
            }
            groups++;
        }
        if (breakLines && groups > 0) {
            op = lineEnd(out, op);
        }
        outputLength = op;
        return true;
    }

    private int lineEnd(byte[] out, int op) {
        if (useCrLf) {
            out[op++] = '\r';
        }
        out[op++] = '\n';
        return op;
    }
}
