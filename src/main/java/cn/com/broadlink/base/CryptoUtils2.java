/*
 * Static helpers for log output, AES-CBC encryption and decryption, MD5 and SHA-1 digests with hex
 * conversion, regex checks, and URL host lookup. The methods share only logLevel, which decides
 * which of the logDebug, logVerbose and logError calls reach the Android log; logException always
 * logs. The crypto and digest helpers catch their own exceptions and return null or "" instead of
 * throwing, so callers must check the result. Strings are turned into bytes with the platform
 * default charset before encrypting or hashing.
 */
package cn.com.broadlink.base;

import android.util.Log;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 文件名称 ：CryptoUtils2.java <br>
 * 描述 :日志、加解密、摘要及校验等常用工具 <br>
 */
public final class CryptoUtils2 {

	/**
	 * Reads two hex digits per byte; an odd length drops the last character, and a non-hex pair
	 * throws NumberFormatException. Example: "0aff" gives {0x0a, (byte) 0xff}.
	 */
	public static byte[] hexToBytes(String s) {
		byte[] buf = new byte[s.length() / 2];
		for (int i = 0, j = 0; i < buf.length; i++, j += 2) {
			buf[i] = (byte) Integer.parseInt(s.substring(j, j + 2), 16);
		}
		return buf;
	}

	/**
	 * Thresholds: logError prints above 0, logDebug above 1, logVerbose above 3. The default 4
	 * lets all three through; 0 silences all three.
	 */
	private static int logLevel = 4;

	public static void logDebug(String msg) {
		if (logLevel > 1) {
			Log.d("BROADLINK_LET_SDK_LOG", msg);
		}
	}

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	public static byte[] aesEncrypt(byte[] iv, byte[] key, String input) {
		try {

			byte[] plainText = input.getBytes();

			Cipher cipher = Cipher.getInstance("AES/CBC/ZeroBytePadding");
			int blockSize = cipher.getBlockSize();

			int plainTextLength = plainText.length;
			// Rounds the length up to the next whole block, e.g. 20 bytes with a 16-byte block
			// become 32; an exact multiple, including 0, stays unchanged.
			if (plainTextLength % blockSize != 0) {
				plainTextLength = plainTextLength + (blockSize - (plainTextLength % blockSize));
			}

			byte[] plainTextb = new byte[plainTextLength];
			// The copy leaves the added tail bytes at zero, so the cipher always receives whole
			// blocks.
			System.arraycopy(plainText, 0, plainTextb, 0, plainText.length);

			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));

			byte[] encrypted = cipher.doFinal(plainTextb);

			return encrypted;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Joins language and country with a dash and lowercases the result, e.g. en_US gives "en-us";
	 * an empty country leaves a trailing dash.
	 */
	public static String getLocaleTag() {
		Locale locale = Locale.getDefault();
		String country = locale.getCountry();
		String language = locale.getLanguage();
		StringBuffer strReturn = new StringBuffer(language);
		strReturn.append("-").append(country);
		return strReturn.toString().toLowerCase();
	}

	/**
	 * The pattern is compiled on every call, and matches() demands that the whole input fit, not
	 * just a part of it.
	 */
	public static boolean matchesRegex(String pattern, String input) {
		Pattern sp = Pattern.compile(pattern);
		return sp.matcher(input).matches();
	}

	public static void logException(Exception e) {
		String msg = "Exception: " + e.toString();
		Log.e("BROADLINK_LET_SDK_LOG", msg, e);
	}

	public static void logVerbose(String msg) {
		if (logLevel > 3) {
			Log.v("BROADLINK_LET_SDK_LOG", msg);
		}
	}

	/**
	 * Arguments are in the order iv, key, input, matching aesEncrypt.
	 */
	public static byte[] aesDecrypt(byte[] iv, byte[] key, byte[] input) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/ZeroBytePadding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			byte[] decrypted = cipher.doFinal(input);
			return decrypted;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Arguments are in the order key, iv, data, unlike aesDecrypt; a null data returns null
	 * without creating a cipher.
	 */
	public static byte[] aesDecryptPkcs7(byte[] key, byte[] iv, byte[] data) {
		if (data == null) {
			return null;
		}

		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			byte[] decrypted = cipher.doFinal(data);
			return (decrypted);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Encrypts with the constant 16-byte IV held in this method; aesDecrypt needs the same IV to
	 * recover the text.
	 */
	public static byte[] aesEncryptFixedKey(byte[] key, String input) {
		byte[] iv = new byte[] { (byte) 0xea, (byte) 0xaa, (byte) 0xaa, (byte) 0x3a, (byte) 0xbb, (byte) 0x58, (byte) 0x62, (byte) 0xa2, (byte) 0x19, (byte) 0x18, (byte) 0xb5, (byte) 0x77, (byte) 0x1d, (byte) 0x16, (byte) 0x15, (byte) 0xaa,

		};
		return aesEncrypt(iv, key, input);
	}

	public static String bytesToHex(byte[] in) {
		StringBuffer temp = new StringBuffer();
		for (int i = 0; i < in.length; i++) {
			// The mask turns negative bytes into 0..255 before conversion, and a single digit gets
			// a leading zero, e.g. -1 gives "ff" and 10 gives "0a".
			String sti = Integer.toHexString(((int) in[i] & 0xff));
			if (sti.length() < 2) {
				temp.append(0);
			}
			temp.append(sti);
		}

		String result = temp.toString();
		return result.toLowerCase();
	}

	public static String md5Hex(String src) {
		return md5HexBytes(src.getBytes());
	}

	public static byte[] md5Bytes(byte[] src) {
		try {
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(src);
			return digest.digest();
		} catch (Exception e) {
			logException(e);
			return null;
		}
	}

	/**
	 * Reorders the 16 MD5 bytes by the index table: result[i] is digest byte dicarded[i], so
	 * result[0] is digest byte 7 and result[1] is digest byte 12.
	 */
	public static byte[] shuffledMd5(String src) {
		byte[] result = new byte[16];
		int[] dicarded = { 0x7, 0xc, 0x3, 0x0, 0xb, 0xf, 0x2, 0x4, 0x5, 0x9, 0xe, 0x1, 0xd, 0xa, 0x8, 0x6, };
		byte[] md5 = md5Bytes(src.getBytes());
		for (int i = 0; i < 16; i++) {
			result[i] = md5[dicarded[i]];
		}

		return result;
	}

	/**
	 * Returns 40 lowercase hex characters, or "" if the digest fails; unlike md5HexBytes, the
	 * failure is not logged.
	 */
	public static String sha1Hex(String src) {
		String result = "";
		try {
			MessageDigest digest = java.security.MessageDigest.getInstance("SHA-1");
			digest.update(src.getBytes());
			result = bytesToHex(digest.digest());

		} catch (Exception e) {
			result = "";
		}
		return result;

	}

	public static String md5HexBytes(byte[] src) {
		String result = "";
		try {
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(src);
			result = bytesToHex(digest.digest());

		} catch (Exception e) {
			logException(e);
			result = "";
		}
		return result;
	}

	public static void logError(String msg) {
		if (logLevel > 0) {
			Log.e("BROADLINK_LET_SDK_LOG", msg);
		}
	}

	public static boolean isValidEmail(String email) {
		// Accepts letters, digits, underscore, dash and dot before the @; after it, either a
		// bracketed three-number prefix or dot-ended labels, then 2 to 4 letters or 1 to 3 digits.
		return CryptoUtils2.matchesRegex("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$",
				email);
	}

	public static boolean isDigits(String number) {
		// Needs at least one ASCII digit, so an empty string returns false.
		return CryptoUtils2.matchesRegex("[0-9]+", number);
	}

	public static String getHostFromUrl(String url) {
		URL u;
		try {
			u = new URL(url);
			String host = u.getHost();
			return host;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * InetAddress.getByName may query DNS and block, so avoid calling it on a UI thread; an
	 * unknown host returns null.
	 */
	public static String resolveHostAddress(String host) {
		try {
			String s = InetAddress.getByName(host).getHostAddress();
			return s;
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return null;
	}

}
