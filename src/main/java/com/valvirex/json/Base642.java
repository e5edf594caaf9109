/*
 * Encodes and decodes Base64 through one-shot static calls: each public entry point funnels into
 * encodeRange or decodeRange, which size an output array, pass the whole range to a Base64Encoder
 * or Base64Decoder in one process call with finish set, and return that coder's buffer. The FLAG_
 * constants are bit values to be OR-ed into the flags argument the coders receive.
 */
package com.valvirex.json;

import java.io.UnsupportedEncodingException;

public class Base642 {
    public static final int FLAG_ENCODE = 1;
    public static final int FLAG_NONE = 0;
    public static final int FLAG_GZIP = 2;
    public static final int FLAG_BREAK_LINES = 4;
    public static final int FLAG_URL_SAFE = 16;
    public static final int FLAG_DONT_BREAK_LINES = 8;

    private Base642(){
    }

    //解码base64字符串
    public static byte[] decodeString(String str, int flags) {
        // getBytes uses the platform default charset, which only matters if the string holds
        // non-ASCII characters.
        return decodeBytes(str.getBytes(), flags);
    }

    public static String encodeToAsciiString(byte[] input, int offset, int len, int flags) {
        try {
            return new String(Base642.encodeRange(input, offset, len, flags), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static byte[] encodeBytes(byte[] input, int flags) {
        return encodeRange(input, 0, input.length, flags);
    }

    public static byte[] decodeBytes(byte[] input, int flags) {
        return decodeRange(input, 0, input.length, flags);
    }

//解码base64生成的字符串
    public static byte[] decodeRange(byte[] input, int offset, int len, int flags) {
        // Every 4 input characters decode to at most 3 bytes, so len * 3 / 4 bounds the result;
        // e.g. 8 characters allocate 6 bytes.
        Base64Decoder decoder = new Base64Decoder(flags, new byte[len * 3 / 4]); // upper limit

        if (!decoder.process(input, offset, len, true)) {
            throw new IllegalArgumentException("bad base-64");
        }

        // Maybe we got lucky and allocated exactly enough output space.
        if (decoder.outputLength == decoder.buffer.length) {
            return decoder.buffer;
        }
        // 返回少的字节
        byte[] temp = new byte[decoder.outputLength];
        System.arraycopy(decoder.buffer, 0, temp, 0, decoder.outputLength);
        return temp;
    }

    //编码为base64，返回结果为ASCII的String
    public static String encodeToString(byte[] input, int flags) {
        try {
            return new String(encodeBytes(input, flags), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // US-ASCII is guaranteed to be available.
            throw new AssertionError(e);
        }
    }

    public static byte[] encodeRange(byte[] input, int offset, int len, int flags) {
        Base64Encoder encoder = new Base64Encoder(flags, null);

        // Compute an upper bound. Isn't exact, but close enough.
        int output_len = len / 3 * 4;

        if (!encoder.doPadding) {
            // Leftover bytes?
            switch (len % 3) {
                case 0:
                    break;
                // No leftover bytes
                case 1:
                    output_len += 2;
                    break;
                // One leftover byte
                case 2:
                    output_len += 3;
                    break;// Two leftover bytes
            }
        } else if (len % 3 > 0) {
            // Leftover bytes
            output_len += 4;
        }

        if (encoder.breakLines && len > 0) {
            // One line terminator per started block of 57 input bytes: len 57 gives 1 line, len 58
            // gives 2, each adding 1 or 2 bytes.
            int lines = ((len - 1) / 57) + 1;
            output_len += lines * (encoder.useCrLf ? 2 : 1);
        }

        encoder.buffer = new byte[output_len];

        encoder.process(input, offset, len, true);
        assert encoder.outputLength == output_len;
        return encoder.buffer;
    }

}
