/*
 * Holds static helpers for URL encoding, MD5 hex digests, hex formatting, building canonical
 * parameter strings and RSA-encrypting a password. The three parameter methods share one step:
 * sort the keys with a TreeMap and join them as key=value pairs with '&'. encryptParams and
 * signParams pass the result to Protect with the app context from PassportFacade, while buildQuery
 * returns it unchanged. Most failures are caught and turned into a fallback value: the unchanged
 * text, null, or an empty string.
 */
package com.iqiyi.passportsdk.util;

import android.text.TextUtils;
import android.util.Base64;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.qiyi.Protect;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.RSAPrivateKeySpec;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.crypto.Cipher;

/**
 * EncryptUtils. Now contain two main kinds of functions,1,url encode/decode. 2,
 * md5 encrypt sign str
 */
public class EncryptUtils {
    private static final String TAG = "EncoderUtils";

    //公钥
    public static final String PUBLIC_EXPONENT = "65537";
    public static final String MODULUS = "8983556970082806072261113298370959076142893170423488416059191100210358114802049032983889493302173157165863643606239492524847800665553743035328512591065037";

    /**
     * Returns the text unchanged if UTF-8 is reported as unsupported.
     */
    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return text;
    }

    public static String urlDecode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return text;
    }

    /**
     * getBytes uses the platform default charset, so the digest depends on it for non-ASCII text.
     * Returns null for null text.
     */
    public static byte[] md5Bytes(String text) {
        if (text != null) {
            byte[] bytes = text.getBytes();
            try {
                // Create MD5 Hash
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(bytes);
                return digest.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Each byte becomes two lowercase hex digits, for example 0x0a gives "0a", so an MD5 digest
     * yields 32 characters. Returns "" when md5Bytes returns null.
     */
    public static String md5Hex(String text) {
        byte[] bytes = md5Bytes(text);
        if (bytes != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                if ((bytes[i] & 0xff) < 0x10) {
                    sb.append("0");
                }
                sb.append(Long.toString(bytes[i] & 0xff, 16));
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Keeps characters 8 to 23 of the 32-character hex digest, that is, the middle 16.
     */
    public static String md5Half(String text) {
        return md5Hex(text).substring(8, 24);
    }

    /**
     * Writes the bytes of the text in the default charset as two-digit lowercase hex, so "A"
     * becomes "41".
     */
    public static String toHex(String text) {
        byte[] bytes = text.getBytes();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String str = Integer.toHexString(bytes[i] & 0xFF);
            if (str.length() == 1) {
                str = "0" + str;
            }
            buffer.append(str);
        }
        return buffer.toString();
    }

    /**
     * Left-pads with zeros up to length digits and never truncates: (255, 4) gives "00ff" and
     * (255, 1) gives "ff". Negative values come out as 16-digit two's-complement hex.
     */
    public static String toPaddedHex(long value, int length) {
        String hex = Long.toHexString(value);
        StringBuilder builder = new StringBuilder(hex);
        int diff = length - builder.length();
        while (diff > 0) {
            builder.insert(0, '0');
            diff = length - builder.length();
        }
        return builder.toString();
    }

    // 简单数据加密
    public static String encryptParams(Map<String, String> params) {
        // Sorting the keys makes the string independent of the input map's order. Null or empty
        // values become empty, so {b=2, a=null} becomes "a=&b=2" once the trailing '&' is deleted.
        // Any Throwable from Protect yields "".
        SortedMap<String, String> map = new TreeMap<>(params);

        StringBuilder builder = new StringBuilder();
        for (String key : map.keySet()) {
            String value = map.get(key);
            builder.append(key).append("=").append(defaultIfEmpty(value, "")).append("&");
        }
        builder.deleteCharAt(builder.length() - 1);
        //简单数据加密
        try {
            return Protect.getQdec(PassportFacade.INSTANCE.getAppContext(), builder.toString());
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }

    }
    // 签名
    public static String signParams(Map<String, String> params) {
        // Builds the same canonical string as encryptParams but passes it to Protect.getQdsc.
        // Failures here also return "".
        SortedMap<String, String> map = new TreeMap<>(params);

        StringBuilder builder = new StringBuilder();
        for (String key : map.keySet()) {
            String value = map.get(key);
            builder.append(key).append("=").append(defaultIfEmpty(value, "")).append("&");
        }
        builder.deleteCharAt(builder.length() - 1);
        try {
            return Protect.getQdsc(PassportFacade.INSTANCE.getAppContext(), builder.toString());
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    private static String defaultIfEmpty(String str, String defaultVal) {
        if (!TextUtils.isEmpty(str)) {
            return str;
        } else {
            return defaultVal;
        }
    }

    /**
     * Private and never reassigned in this class, so buildQuery returns the plain sorted query
     * string.
     */
    private static boolean protectEnabled = false;

    public static String buildQuery(Map<String, String> params) {
        SortedMap<String, String> map = new TreeMap<>(params);

        StringBuilder builder = new StringBuilder();
        for (String key : map.keySet()) {
            String value = map.get(key);
            builder.append(key).append("=").append(defaultIfEmpty(value, "")).append("&");
        }
        builder.deleteCharAt(builder.length() - 1);

        if (!protectEnabled) {
            return builder.toString();
        }

        // Unlike the two methods above, this call is not wrapped in a try, so a Throwable from
        // Protect propagates to the caller.
        return Protect.getQdec(PassportFacade.INSTANCE.getAppContext(), builder.toString());
    }

    /**
     * Builds a key from the decimal MODULUS and PUBLIC_EXPONENT constants and encrypts the UTF-8
     * password bytes as one RSA block with no padding. The result is Base64 with the DEFAULT flag,
     * which adds line breaks. Any exception yields "". The info log runs in both cases.
     */
    public static String rsaEncrypt(String password) {
        try {
            byte[] inputBytes = password.getBytes("UTF8");

            final int radix = 10;
            BigInteger modulus = new BigInteger(MODULUS, radix);
            BigInteger privateExponent = new BigInteger(PUBLIC_EXPONENT, radix);//公钥

            RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(modulus, privateExponent);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey key = keyFactory.generatePrivate(keySpec);

            // cipher.
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] outputBytes = cipher.doFinal(inputBytes);
            password = new String(Base64.encode(outputBytes, Base64.DEFAULT), "UTF8");
        } catch (Exception e) {
            e.printStackTrace();
            password = "";
        }
        Logger2.logInfoTagged("encryptPassword", "encryptPassword finished");
        return password;
    }
}
