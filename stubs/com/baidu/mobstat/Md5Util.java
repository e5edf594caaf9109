/*
 * Stand-in for Baidu mobstat (not served): lower-case hex MD5 of the bytes.
 */
package com.baidu.mobstat;

import java.security.MessageDigest;

public class Md5Util {

    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
