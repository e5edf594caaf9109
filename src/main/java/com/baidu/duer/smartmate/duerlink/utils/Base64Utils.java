/*
 * Converts between byte arrays and standard Base64 text that uses the + and / alphabet and =
 * padding. encode packs every three bytes into a 24-bit int and emits four 6-bit indices into
 * ALPHABET, padding a trailing one or two bytes. decode runs decodeToStream into an in-memory
 * stream, and decodeChar maps each character back to its 6-bit value. The constant alphabet is the
 * only shared state.
 */
package com.baidu.duer.smartmate.duerlink.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64工具类
 */
public class Base64Utils {

    /**
     * Index i holds the character for 6-bit value i, so ALPHABET[19] is 'T'; decodeChar is its
     * inverse.
     */
    private static final char[] ALPHABET = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ"
            + "abcdefghijklmnopqrstuvwxyz0123456789+/").toCharArray();

    private static int decodeChar(char ch) {
        if (ch >= 'A' && ch <= 'Z')
            return ch - 'A';
        else if (ch >= 'a' && ch <= 'z')
            return ch - 'a' + 26;
        else if (ch >= '0' && ch <= '9')
            return ch - '0' + 26 + 26;
        else {
            // '+': 62
            // '/': 63
            // '=': 0

            switch (ch) {
                case '+':
                    return 62;
                case '/':
                    return 63;
                // Padding counts as zero so that a final quartet still sums to a 24-bit value;
                // decodeToStream stops writing bytes at the first '='.
                case '=':
                    return 0;
                default:
                    // Whitespace, line breaks and the URL-safe '-' or '_' all end up here, so
                    // input must be unbroken standard Base64.
                    throw new RuntimeException("unexpected code: " + ch);
            }
        }
    }

    /**
     * Encodes octets into Base64
     *
     * @param binaryData Array containing binaryData
     * @return Encoded Base64 string
     */
    public static String encode(byte[] binaryData) {
        int dataIndex = 0;
        int length = binaryData.length;
        // The capacity is only an initial size; the output has four characters for each started
        // group of three bytes, and an empty array yields an empty string.
        StringBuffer encodedDataBuffer = new StringBuffer(
                binaryData.length * 3 / 2);
        int lastTripletIndex = length - 3;
        // The loop stops while fewer than three bytes remain, leaving dataIndex at length,
        // length-1 or length-2 for the tail handling below.
        for (; dataIndex <= lastTripletIndex; dataIndex += 3) {
            int triplet = ((binaryData[dataIndex] & 0xff) << 16)
                    | ((binaryData[dataIndex + 1] & 0xff) << 8)
                    | (binaryData[dataIndex + 2] & 0xff);
            encodedDataBuffer.append(ALPHABET[(triplet >> 18) & 63]);
            encodedDataBuffer.append(ALPHABET[(triplet >> 12) & 63]);
            encodedDataBuffer.append(ALPHABET[(triplet >> 6) & 63]);
            encodedDataBuffer.append(ALPHABET[triplet & 63]);
        }
        // Two leftover bytes fill 16 of the 24 bits, giving three characters plus one '='; for
        // 0x4D 0x61 the indices are 19, 22 and 4, so the result is "TWE=".
        if (dataIndex == length - 2) {
            int lastPair = ((binaryData[dataIndex] & 0xff) << 16)
                    | ((binaryData[dataIndex + 1] & 0xff) << 8);
            encodedDataBuffer.append(ALPHABET[(lastPair >> 18) & 63]);
            encodedDataBuffer.append(ALPHABET[(lastPair >> 12) & 63]);
            encodedDataBuffer.append(ALPHABET[(lastPair >> 6) & 63]);
            encodedDataBuffer.append("=");
        } else if (dataIndex == length - 1) {
            int lastByte = (binaryData[dataIndex] & 0xff) << 16;
            encodedDataBuffer.append(ALPHABET[(lastByte >> 18) & 63]);
            encodedDataBuffer.append(ALPHABET[(lastByte >> 12) & 63]);
            encodedDataBuffer.append("==");
        }
        return encodedDataBuffer.toString();
    }

    /**
     * Decodes a Base64 string into octets
     *
     * @param encodedString String containing Base64 data
     * @param binaryOutputStream OutputStream to write data to.
     * @throws IOException if an error occurs
     */
    private static void decodeToStream(String encodedString,
                                       OutputStream binaryOutputStream) throws IOException {

        int endOfString = encodedString.length();
        // Each pass reads characters i through i+3, so the length must be a multiple of four; an
        // empty string writes nothing.
        for (int i = 0; i != endOfString; i += 4) {
            int n = (decodeChar(encodedString.charAt(i)) << 18)
                    + (decodeChar(encodedString.charAt(i + 1)) << 12)
                    + (decodeChar(encodedString.charAt(i + 2)) << 6)
                    + decodeChar(encodedString.charAt(i + 3));

            // Bytes are written high to low; "TQ==" sums to 0x4D0000, writes 0x4D, and then the
            // '=' at i+2 ends decoding.
            binaryOutputStream.write(n >> 16 & 0xff);
            if (encodedString.charAt(i + 2) == '=')
                break;
            binaryOutputStream.write(n >> 8 & 0xff);
            if (encodedString.charAt(i + 3) == '=')
                break;
            binaryOutputStream.write(n & 0xff);
        }// end of for
    }

    public static byte[] decode(String encodedString) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeToStream(encodedString, bos);
        } catch (IOException ioe) {
            // The IOException becomes an unchecked exception, so callers of decode handle no
            // checked exception; the RuntimeException from decodeChar passes through unchanged.
            throw new RuntimeException();
        }
        byte ret[] = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ioexception) {
            System.err.println("Error while decoding BASE64: "
                    + ioexception.toString());
        }
        return ret;
    }// end of decode method
}
