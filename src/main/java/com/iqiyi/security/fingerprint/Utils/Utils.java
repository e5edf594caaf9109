/*
 * Static helpers for the fingerprint code: two native queries from the 'tools' library, which
 * loads when the class is initialised, plus HMAC-SHA1, URL encoding, per-character XOR, an IP
 * check and hex digests. hmacSha1Hex and digestHex both use toHex for their output. The first two
 * helpers print their failures and return "" or the input instead of throwing.
 */
package com.iqiyi.security.fingerprint.Utils;

import android.content.Context;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Utils
{
    static
    {
        System.loadLibrary("tools");
    }
    public Utils()
    {
    }

    public static native String getAntiFraudInfo(Context context);
    public static native String getCoreProps(Context context);
    /**
     * Any exception during Mac setup or digesting is printed and gives ""; otherwise the result is
     * 40 uppercase hex characters for the 20-byte HMAC.
     */
    public static String hmacSha1Hex(String value)
    {
        SecretKeySpec keySpec;
        String digest = "";
        try{
            Mac mac = Mac.getInstance("HmacSHA1");
            byte[] secret = "".getBytes();
            keySpec = new SecretKeySpec(secret, mac.getAlgorithm());
            mac.init(keySpec);
            byte[] digestBytes = mac.doFinal(value.getBytes());
            digest = toHex(digestBytes);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return digest;
    }
    /**
     * Null becomes "". The whole encoded string is lowercased, including percent escapes: "Ü"
     * encodes to "%C3%9C" and returns "%c3%9c".
     */
    public static String urlEncodeLower(String value)
    {
        String result = null;

        if(value != null)
        {
            try
            {
                result = URLEncoder.encode(value, "utf-8");
                result = result.toLowerCase();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                result = value;
            }
        }
        else
            result = "";
        return result;
    }
    /**
     * XORs each UTF-16 char with the low 16 bits of key, so applying it twice with the same key
     * restores the text; for example, 'a' (0x61) with 11 gives 0x6A, 'j'.
     */
    public static String xorString(String s, int key)
    {
        if (s == null || s.isEmpty())
        {
            return s;
        }
        char [] chars = s.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }
    public static String obfuscate(String content)
    {
        return xorString(content, 11);
    }
    public static boolean isValidIp(String ip)
    {
        boolean bRet = false;

        if(ip.length() < 7 || ip.length() > 15 || "".equals(ip)){
            return false;
        }

        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(ip);
        bRet = matcher.find();

        return bRet;
    }

    protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHex(byte[] buffer)
    {
        char[] hexChars = new char[buffer.length * 2];
        for (int i = 0; i < buffer.length; i++)
        {
            int v = buffer[i] & 0xFF;
            hexChars[i * 2] = HEX_DIGITS[v >>> 4];
            hexChars[i * 2 + 1] = HEX_DIGITS[v & 15];
        }
        return new String(hexChars);
    }

    /**
     * Null input returns ""; otherwise the input's default-charset bytes are digested and
     * hex-encoded by toHex.
     */
    public static String digestHex(String input)
    {
        byte[] digest = null;

        if(input != null)
        {
            try
            {
                MessageDigest messageDigest = MessageDigest.getInstance("");
                messageDigest.update(input.getBytes());
                digest = messageDigest.digest();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            return "";
        }

        return toHex(digest);
    }
}
