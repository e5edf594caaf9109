/*
 * Encrypts bytes with AES in CBC mode with PKCS5 padding and returns Base64 text, and decryptAes
 * reverses that, so ciphertext travels as a string built by Base64Utils. The caller supplies the
 * IV and key on each call, and nothing is kept between calls.
 */
package com.baidu.duer.smartmate.duerlink.utils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    public static String encryptAes(byte[] bytes, byte[] ivParam, byte[] keyParam)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The IV must be 16 bytes and the key 16, 24 or 32 bytes, or init throws; a new Cipher is
        // created for each call.
        IvParameterSpec iv = new IvParameterSpec(ivParam);
        SecretKeySpec skeySpec = new SecretKeySpec(keyParam, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        // Padding rounds up to the next 16-byte block, so 20 input bytes give 32 ciphertext bytes
        // and 44 Base64 characters.
        byte[] encrypted = cipher.doFinal(bytes);
        return Base64Utils.encode(encrypted);
    }

    public static byte[] decryptAes(String encrypted, byte[] ivParam, byte[] keyParam)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        new Base64Utils();
        byte[] decodedBytes = Base64Utils.decode(encrypted);
        IvParameterSpec iv = new IvParameterSpec(ivParam);
        SecretKeySpec skeySpec = new SecretKeySpec(keyParam, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        // A wrong key or IV, or damaged text, usually shows up here as BadPaddingException; a
        // malformed Base64 string fails earlier, in decode, with a RuntimeException.
        byte[] original = cipher.doFinal(decodedBytes);

        return original;
    }
}
