/*
 * Returns the uppercase hex MD5 of a string's bytes in the platform default charset.
 */
package com.valvirex.vulture.utils;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Md5Utils {
	/**
	 * MD5 signature
	 */
	public final static String MD5(String s) {
		// Null or empty input returns null, as does any digest failure.
		if (TextUtils.isEmpty(s)) {
			return null;
		}
		char hexDigits[] = { '0','1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
				'B', 'C', 'D', 'E', 'F' };
		try {
			byte[] strTemp = s.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte widens to an int with sign extension, and the mask keeps only the high
				// nibble: 0xAB gives 'A' here and 'B' below, so 16 bytes give 32 chars.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
