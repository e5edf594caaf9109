/*
 * Wraps java.security RSA operations: key-pair generation, keys built from decimal modulus and
 * exponent strings or from X.509 and PKCS#8 encodings, and PKCS#1 encryption and decryption with
 * caller keys. encryptNoPadding applies raw RSA under the setCustomKey parts when both are set,
 * and otherwise under DEFAULT_MODULUS with exponent 65537. decryptWithBuiltinKey decrypts under
 * the DECRYPT_ constants. The cipher helpers and generateKeyPair return null on failure; the parse
 * and read methods rethrow as a plain Exception with a message.
 */
package com.iqiyi.passportsdk.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA工具类，用于生成密钥对，以及用指定的公钥加密，或者用指定的私钥解密。
 */
public class RsaUtils {

    /**
     * Same value as Cipher.ENCRYPT_MODE; the methods here pass the Cipher constant itself.
     */
    public static final int ENCRYPT_MODE = 1;

    /**
     * Parsed as a decimal BigInteger; DEFAULT_EXPONENT reuses it for encryptNoPadding's default
     * key.
     */
    public static final String PUBLIC_EXPONENT = "65537";

    public static final int DEFAULT_KEY_INDEX = 0;

    /**
     * Decimal strings written by setCustomKey and read by encryptNoPadding, which uses them only
     * when both are non-empty; because they are static, one setting applies to every later call in
     * the process.
     */
    public static String customExponent;

    public static String customModulus;

    /**
     * Paired with DECRYPT_PRIVATE_EXPONENT to form the private key that decryptWithBuiltinKey
     * rebuilds on each call.
     */
    public static final String DECRYPT_MODULUS = "123231024861560499362784829505541672821103246773970427251573278946113545114583453236377879226718473255982550411090488098408118776599452804764087477335351406985611664390615395752158156735437392761654549697169823613085403109821393132440742672234928806193015212021388141434969957269803335008260862435298807846197";

    public static final String DECRYPT_PRIVATE_EXPONENT = "<RSA_PRIVATE_EXPONENT>";

    /**
     * Modulus for encryptNoPadding when no custom key is set, and the value getDefaultModulus
     * returns for indices 0 and 1.
     */
    public static final String DEFAULT_MODULUS = "8983556970082806072261113298370959076142893170423488416059191100210358114802049032983889493302173157165863643606239492524847800665553743035328512591065037";
    public static final String DEFAULT_EXPONENT = PUBLIC_EXPONENT;

    /**
     * Algorithm name for every KeyFactory and KeyPairGenerator lookup here except the one in
     * encryptNoPadding, which spells "RSA" inline.
     */
    private static String ALGORITHM = "RSA";

    /**
     * 私钥格式化输出
     *
     * @param key
     */
    public static void printPrivateKey(PrivateKey key) {
        // Casts to RSAPrivateKey, so another key type throws ClassCastException; logs the bit
        // length and decimal value of the modulus and private exponent under the TestRSA tag.
        RSAPrivateKey prikey = (RSAPrivateKey) key;

        Logger2.logInfoTagged("TestRSA", "----------RSAPrivateKey ----------");
        Logger2.logInfoTagged("TestRSA", "Modulus.length=" + prikey.getModulus().bitLength());
        Logger2.logInfoTagged("TestRSA", "Modulus=" + prikey.getModulus().toString());
        Logger2.logInfoTagged("TestRSA", "PrivateExponent.length=" + prikey.getPrivateExponent().bitLength());
        Logger2.logInfoTagged("TestRSA", "PrivatecExponent=" + prikey.getPrivateExponent().toString());
    }

    /**
     * Base64-decodes X.509 key bytes and builds an RSA public key, turning a missing algorithm, a
     * bad key spec or null input into a plain Exception. Base64 that Android's decoder rejects
     * raises IllegalArgumentException, which no catch maps.
     */
    public static PublicKey parsePublicKey(String base64PublicKey) throws Exception {

        PublicKey key;
        try {
            byte[] buffer = Base64.decode(base64PublicKey, Base64.DEFAULT);

            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            key = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(buffer));
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }

        return key;
    }

    /**
     * Return privateKey or publicKey string.
     *
     * @param keyStream
     * @throws IOException
     */
    public static String readKeyBody(InputStream keyStream) throws IOException {
        // Skips lines beginning with '-', which drops PEM header and footer lines, and ends each
        // kept line with '\r', which the Base64 decoder later skips. The reader is not closed, so
        // the stream stays the caller's to close.
        BufferedReader br = new BufferedReader(new InputStreamReader(keyStream));
        String readLine;
        StringBuilder sb = new StringBuilder();
        while ((readLine = br.readLine()) != null) {
            if (readLine.startsWith("-")) {
                continue;
            } else {
                sb.append(readLine);
                sb.append('\r');
            }
        }

        return sb.toString();
    }

    /**
     * Reads the key body and parses it as Base64 PKCS#8; a read error or a null stream becomes a
     * plain Exception, while parsePrivateKey's own Exceptions pass through untouched.
     */
    public static PrivateKey readPrivateKey(InputStream keyStream) throws Exception {

        PrivateKey prikey;

        try {
            String base64PrivateKey = readKeyBody(keyStream);
            prikey = parsePrivateKey(base64PrivateKey);
        } catch (IOException e) {
            throw new Exception("私钥数据读取错误");
        } catch (NullPointerException e) {
            throw new Exception("私钥输入流为空");
        }

        return prikey;
    }

    public static PublicKey readPublicKey(InputStream keyStream) throws Exception {

        PublicKey pubkey;
        try {
            String base64PublicKey = readKeyBody(keyStream);

            pubkey = parsePublicKey(base64PublicKey);
        } catch (IOException e) {
            throw new Exception("公钥数据流读取错误");
        } catch (NullPointerException e) {
            throw new Exception("公钥输入流为空");
        }

        return pubkey;
    }

    /**
     * Encrypts the UTF-8 bytes of data without padding and returns Base64 text, which
     * Base64.DEFAULT breaks every 76 characters and ends with a newline. Any failure, including
     * null data, is printed and gives null.
     */
    public static String encryptNoPadding(String data) {
        String result = null;
        try {
            byte[] input = data.getBytes("UTF8");

            BigInteger mod_;
            BigInteger exp_;
            if (TextUtils.isEmpty(customModulus) || TextUtils.isEmpty(customExponent)) {
                mod_ = new BigInteger(DEFAULT_MODULUS);
                exp_ = new BigInteger(DEFAULT_EXPONENT);
            } else {
                mod_ = new BigInteger(customModulus);
                exp_ = new BigInteger(customExponent);
            }

            RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(mod_, exp_);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey rsaPublicKey = keyFactory.generatePublic(rsaPublicKeySpec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);

            // Raw RSA reads the input as one big-endian number, so data longer than the modulus,
            // or not numerically below it, makes doFinal throw and leaves the result null.
            byte[] bs = cipher.doFinal(input);
            result = new String(Base64.encode(bs, Base64.DEFAULT), "UTF8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Decrypt data by created PrivateKey.
     *
     * @param data       data to decrypt.
     * @param privateKey privateKey instance.
     * @return decrypted data, or null on failure.
     */
    public static byte[] decryptWithPrivateKey(byte[] data, PrivateKey privateKey) {
        // PKCS#1 decryption with the given key; any failure, such as a wrong or null key, returns
        // null without printing, unlike encryptWithPublicKey.
        byte[] deBytes = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            deBytes = cipher.doFinal(data);
        } catch (Exception e) {
        }

        return deBytes;
    }

    /*
     * 根据模数和私钥指数构建PrivateKey
     */
    public static PrivateKey buildPrivateKey(String modulus, String privateExponent) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        // 将模数和指数解析成BigInteger类型
        BigInteger mod_ = new BigInteger(modulus);
        // Both strings must be decimal: BigInteger throws NumberFormatException for other text and
        // NullPointerException for null, and neither is declared.
        BigInteger prex_ = new BigInteger(privateExponent);

        // 使用模数和指数创建私钥
        RSAPrivateKeySpec rsaPrivateKeySpec = new RSAPrivateKeySpec(mod_, prex_);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PrivateKey prikey = keyFactory.generatePrivate(rsaPrivateKeySpec);

        return prikey;
    }

    public static KeyPair generateDefaultKeyPair() {
        return generateKeyPair(1024);
    }
    /**
     * Generate key which contains a pair of privateKey and publicKey using the given key size in bits.
     *
     * @return keyPair, or null if the algorithm is not supported
     */
    public static KeyPair generateKeyPair(int keySize) {

        // Only NoSuchAlgorithmException is caught; a size the provider rejects raises the
        // unchecked InvalidParameterException from initialize, which reaches the caller.
        KeyPair kp = null;
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(ALGORITHM); // 得到密钥生成器
            kpg.initialize(keySize); // 初始化密钥生成器

            kp = kpg.genKeyPair(); // 生成密钥对
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return kp;
    }


    /**
     * Encrypt data by given PublicKey.
     *
     * @param data      data to encrypt.
     * @param publicKey publicKey instance.
     * @return encrypted data, or null on failure.
     */
    public static byte[] encryptWithPublicKey(byte[] data, PublicKey publicKey) {
        // PKCS#1 padding takes 11 bytes of the modulus length, so a 1024-bit (128-byte) key
        // encrypts at most 117 bytes; longer data makes doFinal throw, which is printed, and null
        // is returned.
        byte[] enBytes = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            enBytes = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enBytes;
    }

    /**
     * Indices 0 and 1 both give DEFAULT_MODULUS; any other index gives an empty string.
     */
    public static String getDefaultModulus(int index) {
        String modulus = "";
        switch (index) {
            case 0:
                modulus = DEFAULT_MODULUS;
                break;
            case 1:
                modulus = DEFAULT_MODULUS;
                break;
            default:
                break;
        }
        return modulus;
    }

    /*
     * 根据模数和公钥指数构建PublicKey
     */
    public static PublicKey buildPublicKey(String modulus, String publicExponent) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        // 将模数和指数解析成BigInteger类型
        BigInteger mod_ = new BigInteger(modulus);
        // As in buildPrivateKey, both strings must be decimal; buildPublicKey(DEFAULT_MODULUS,
        // PUBLIC_EXPONENT) yields the key encryptNoPadding uses by default.
        BigInteger prex_ = new BigInteger(publicExponent);

        // 使用模数和指数创建公钥
        RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(mod_, prex_);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PublicKey pubkey = keyFactory.generatePublic(rsaPublicKeySpec);

        return pubkey;
    }


    /**
     * Expects Base64 of a PKCS#1-padded ciphertext for the DECRYPT_ key pair and reads the
     * decrypted bytes as UTF-8. Any failure, such as bad Base64, a wrong key or null data, is
     * printed and gives null.
     */
    public static String decryptWithBuiltinKey(String data) {
        String result = null;
        try {
            byte[] input = Base64.decode(data.getBytes("UTF8"), Base64.DEFAULT);

            BigInteger mod_ = new BigInteger(DECRYPT_MODULUS);
            BigInteger exp_ = new BigInteger(DECRYPT_PRIVATE_EXPONENT);

            RSAPrivateKeySpec rsaPrivateKeySpec = new RSAPrivateKeySpec(mod_, exp_);
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            PrivateKey pubKey = keyFactory.generatePrivate(rsaPrivateKeySpec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pubKey);

            byte[] bs = cipher.doFinal(input);
            result = new String(bs, "UTF8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns a <tt>PrivateKey</tt> instance for the given PKCS8 encoded private key.
     * @param encoded The key to generate
     * @return The private key
     * @throws NoSuchAlgorithmException If the algorithm of the key does not supported
     * @throws InvalidKeySpecException Thrown if the key is invalid
     */
    public static PrivateKey parsePkcs8PrivateKey(byte[] encoded) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Unlike parsePrivateKey, takes raw DER bytes and lets the checked exceptions through
        // unwrapped.
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(encoded);
        KeyFactory fact = KeyFactory.getInstance(ALGORITHM);
        return fact.generatePrivate(keySpec);
    }

    /**
     * Returns a <tt>PublicKey</tt> instance for the given X509 encoded public key.
     * @param encoded The key to generate
     * @return The public key
     * @throws NoSuchAlgorithmException If the algorithm of the key does not supported
     * @throws InvalidKeySpecException Thrown if the key is invalid
     */
    public static PublicKey parseX509PublicKey(byte[] encoded) throws NoSuchAlgorithmException, InvalidKeySpecException {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encoded);
        KeyFactory fact = KeyFactory.getInstance(ALGORITHM);
        return fact.generatePublic(keySpec);
    }

    /**
     * Accepts readKeyBody output, since the decoder skips its '\r' separators; Base64 the decoder
     * rejects raises IllegalArgumentException, which no catch maps.
     */
    public static PrivateKey parsePrivateKey(String base64PrivateKey) throws Exception {

        PrivateKey privateKey;
        try {
            byte[] buffer = Base64.decode(base64PrivateKey, Base64.DEFAULT);

            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            privateKey = (RSAPrivateKey) keyFactory.generatePrivate(keySpec);

        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }

        return privateKey;
    }

    /**
     * A null or empty value for either part sends encryptNoPadding back to the defaults.
     */
    public static void setCustomKey(String modulus, String exponent) {
        customModulus = modulus;
        customExponent = exponent;
    }

    /**
     * 公钥格式化输出
     *
     * @param key
     */
    public static void printPublicKey(PublicKey key) {
        // Casts to RSAPublicKey, so other key types throw ClassCastException; for the default key
        // the exponent line shows 65537, with a bit length of 17.
        RSAPublicKey publicKey = (RSAPublicKey) key;
        Logger2.logInfoTagged("TestRSA", "----------RSAPublicKey----------");
        Logger2.logInfoTagged("TestRSA", "Modulus.length=" + publicKey.getModulus().bitLength());
        Logger2.logInfoTagged("TestRSA", "Modulus=" + publicKey.getModulus().toString());
        Logger2.logInfoTagged("TestRSA", "PublicExponent.length=" + publicKey.getPublicExponent().bitLength());
        Logger2.logInfoTagged("TestRSA", "PublicExponent=" + publicKey.getPublicExponent().toString());
    }
}
