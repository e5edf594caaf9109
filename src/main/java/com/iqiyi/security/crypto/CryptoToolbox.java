/*
 * Wraps a native library for RSA and AES, and builds a signed, encrypted string format on top of
 * it. Each public RSA or AES method rejects null input and calls a native routine. That routine
 * fills a CryptoResult and returns a status, and a nonzero status becomes a CryptoException. AES
 * input is padded to 16-byte blocks before encryption and unpadded after decryption.
 * encryptWithSignature hashes and signs a message, embeds the hex signature next to the message,
 * then AES-encrypts and hex-encodes the whole string; decryptAndVerify undoes these steps in
 * reverse order.
 */
package com.iqiyi.security.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class CryptoToolbox
{
    /**
     * The native library must load before any native method here can run; a load failure surfaces
     * as an UnsatisfiedLinkError when the class is first initialised.
     */
    static
    {
        System.loadLibrary("sec");
    }
    private static native String getVersion();

    public static String getLibraryVersion()
    {
        return getVersion();
    }

    private static native int rsaEnc(byte[] input, CryptoResult result);

    public static byte[] rsaEncrypt(byte[] input, byte[] pubkey) throws CryptoException
    {
        if (input == null)
        {
            throw new CryptoException("Input is NULL");
        }

        byte[] data = null;
        // The native call returns its output through this holder and its status through the return
        // value, where 0 means success.
        CryptoResult result = new CryptoResult();
        int ret = rsaEnc(input, result);
        if (ret != 0)
        {
            throw new CryptoException("RSA Encrypt Error");
        }
        data = result.data;
        return data;
    }

    private static native int rsaDec(byte[] input, CryptoResult result);

    public static byte[] rsaDecrypt(byte[] input, byte[] prikey) throws CryptoException
    {
        if (input == null)
        {
            throw new CryptoException("Input is NULL");
        }

        byte[] data = null;
        CryptoResult result = new CryptoResult();
        int ret = rsaDec(input, result);
        if (ret != 0)
        {
            throw new CryptoException("RSA Decrypt Error");
        }
        data = result.data;
        return data;
    }

    private static native int aesEnc(byte[] input, byte[] key, CryptoResult result);

    public static byte[] aesEncrypt(byte[] input, byte[] key) throws CryptoException
    {
        if (input == null)
        {
            throw new CryptoException("Input is NULL");
        }

        byte[] data = null;
        byte[] _input = pad(input);
        CryptoResult result = new CryptoResult();
        int ret = aesEnc(_input, key, result);
        if (ret != 0)
        {
            throw new CryptoException("AES Encrypt Error");
        }
        data = result.data;
        return data;
    }

    /**
     * Extends data to a multiple of 16 bytes and fills the tail with the number of bytes added.
     * For example, 20 bytes gives remainder 4, count 32, and twelve bytes of value 12. A length
     * already divisible by 16, including zero, returns the same array untouched, so any added pad
     * value is 1 to 15.
     */
    public static byte[] pad(byte[] data)
    {
        int i;
        int remainder = data.length % 16;

        if(remainder == 0)
            return data;

        int count = data.length + 16 -remainder;
        byte[] output = new byte[count];
        for(i = 0; i < count; i++)
        {
            if(i >= data.length)
            {
                output[i] = (byte)(16 - remainder);
            }
            else
            {
                output[i] = data[i];
            }
        }
        return output;
    }

    /**
     * Takes the last byte as the pad length and strips it only when exactly that many trailing
     * bytes hold that value. A value above 15 is outside pad's range and returns the data
     * unchanged; for example, 32 bytes ending in twelve 12s yields the first 20. The array must be
     * non-empty.
     */
    public static byte[] unpad(byte[] data)
    {
        int end = data.length - 1;
        int padding = data[end];
        if(padding > 15)
            return data;
        int count = 0;
        while(end >= 0 && data[end]==padding){
            --end;
            ++count;
        }
        if(count == padding)
        {
            int pos = end + 1;
            byte[] output = new byte[pos];
            for(int i = 0; i < pos; i++)
            {
                output[i] = data[i];
            }
            return output;
        }
        else
            return data;
    }

    private static native int aesDec(byte[] input, byte[] key, CryptoResult result);

    public static byte[] aesDecrypt(byte[] input, byte[] key) throws CryptoException
    {
        if (input == null)
        {
            throw new CryptoException("Input is NULL");
        }
        byte[] data = null;
        CryptoResult result = new CryptoResult();
        int ret = aesDec(input, key, result);
        if (ret != 0)
        {
            throw new CryptoException("AES Decrypt Error");
        }
        data = result.data;
        data = unpad(data);
        return data;
    }

    /**
     * Returns null for null input, or when a CryptoException occurs, which is printed instead of
     * thrown.
     */
    public static String encryptWithSignature(String originMessage){
        String signature;
        String toBeEncrypted;
        byte[] signatureInBytes;
        if(originMessage == null)
            return null;
        byte[] encryptedMessage;

        try {
            signatureInBytes = sign(originMessage.getBytes());
            signature = bytesToHex(signatureInBytes);
            // This is the layout decryptAndVerify parses: a 'data=' prefix, the message, the
            // separator, then the uppercase hex signature.
            toBeEncrypted = "data=" + originMessage + "&signature=" + signature;
            encryptedMessage = aesEncrypt(toBeEncrypted.getBytes(), "YOUR_AES_KEY_16B".getBytes());
            return bytesToHex(encryptedMessage);
        } catch (CryptoException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a 32-byte digest, or null if the SHA-256 algorithm is unavailable.
     */
    public static byte[] sha256(byte[] data){
        byte[] output = null;
        try {
              output = MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Passes when the RSA-decrypted signature equals the message's SHA-256 byte for byte; null
     * arguments give false without calling native code.
     */
    public static boolean verifySignature(byte[] originMessage, byte[] signedData) throws CryptoException {
        boolean result = false;

        if(originMessage == null || signedData == null)
            return false;
        byte[] hash = sha256(originMessage);
        byte[] decrypted = rsaDecrypt(signedData, signingKey);
        result = Arrays.equals(hash, decrypted);
        return result;
    }

    /**
     * The signature is the SHA-256 digest passed through rsaEncrypt; null input returns null.
     */
    public static byte[] sign(byte[] originMessage) throws CryptoException {
        byte[] signedData = null;
        if(originMessage != null) {
            byte[] hash = sha256(originMessage);
            signedData = rsaEncrypt(hash, signingKey);
        }
        return signedData;
    }

    /**
     * Null input returns null. The decrypted text must split into exactly two parts, so a message
     * that itself contains '&signature=' is rejected. The first part loses its 5-character 'data='
     * prefix before it is checked.
     */
    public static String decryptAndVerify(String encryptedMessage) throws SignatureMismatchException, CryptoException {
        String verifiedData = null;

        if(encryptedMessage != null) {
            byte[] decryptedBytes = aesDecrypt(hexToBytes(encryptedMessage), "YOUR_AES_KEY_16B".getBytes());
            String decrypedData = new String(decryptedBytes);
            String[] parts = decrypedData.split("&signature=");

            if (parts.length != 2) {
                throw new SignatureMismatchException("ERROR_NO_SIGNATURE");
            }

            verifiedData = parts[0].substring(5);
            if (verifySignature(verifiedData.getBytes(), hexToBytes(parts[1]))) {
            } else {
                throw new SignatureMismatchException("ERROR_SIGNATURE_NOT_MATCH");
            }
        }
        return verifiedData;
    }

    protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Writes two uppercase digits per byte, high nibble first; masking with 0xFF handles negative
     * bytes, so (byte)-1 becomes "FF".
     */
    public static String bytesToHex(byte[] buffer) {
        int i;
        char[] hexChars = new char[buffer.length * 2];
        for (i = 0; i < buffer.length; i++) {
            int v = buffer[i] & 0xFF;
            hexChars[i * 2] = HEX_DIGITS[v >>> 4];
            hexChars[i * 2 + 1] = HEX_DIGITS[v & 15];
        }
        return new String(hexChars);
    }

    /**
     * Each character pair becomes one byte; for example, "A1" gives (10<<4)+1 = 161, stored as
     * -95. The string must have even length, or the last pair reads past the end and throws.
     */
    public static byte[] hexToBytes(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }
    private static byte[] signingKey = new byte[] {0,1,2,3,4,5,6,7,8};
}
