/*
 * Encodes bytes to text and back with a 32-symbol alphabet at five bits per character, without '='
 * padding on output. The static encode and decode methods delegate to one shared default instance.
 * The constructor derives the mask and the bits per character from the alphabet length, which has
 * to be a power of two for that derivation to hold.
 */
package com.iqiyi.passportsdk.util;

import java.util.HashMap;
import java.util.Locale;

public class Base32 {

	static final String SEPARATOR = "-";
	private static final Base32 DEFAULT_INSTANCE = new Base32(
			"ABCDEFGHIJKLMNOPQRSTUVWXYZ234567");
	private String alphabet;
	private char[] alphabetChars;
	private int mask;
	private int bitsPerChar;
	private HashMap<Character, Integer> charIndexMap;

	public static String encode(byte[] data) {
		return getDefaultInstance().encodeBytes(data);
	}

	public static byte[] decode(String data) throws DecodingException {
		return getDefaultInstance().decodeBytes(data);
	}

	protected Base32(String alphabet) {
		this.alphabet = alphabet;
		alphabetChars = this.alphabet.toCharArray();
		mask = alphabetChars.length - 1;
		// With 32 symbols the mask is 31 and numberOfTrailingZeros gives 5 bits per character.
		bitsPerChar = Integer.numberOfTrailingZeros(alphabetChars.length);
		charIndexMap = new HashMap<Character, Integer>();
		for (int i = 0; i < alphabetChars.length; i++) {
			charIndexMap.put(alphabetChars[i], i);
		}
	}

	static Base32 getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Strips surrounding whitespace, '-' separators, spaces and trailing '=' and uppercases the
	 * text before decoding. Bits left over at the end that are fewer than 8 are dropped. Example:
	 * "MY" reads 12, then 24, so the buffer is 12<<5|24 = 408 with 10 bits, and it yields one
	 * byte, 408>>2 = 0x66.
	 */
	protected byte[] decodeBytes(String text) throws DecodingException {
		String data = text.trim().replaceAll(SEPARATOR, "")
				.replaceAll(" ", "").replaceFirst("[=]*$", "").toUpperCase(Locale.US);
		if (data.length() == 0) {
			return new byte[0];
		}

		// Five bits per character, rounded down to whole bytes: 2 characters give 10 bits, which
		// is 1 byte.
		byte[] result = new byte[data.length() * bitsPerChar / 8];

		char[] dataChars = data.toCharArray();
		int buffer = 0;
		int bitsInBuffer = 0;
		int byteIndex = 0;

		for (char character : dataChars) {
			if (!charIndexMap.containsKey(character)) {
				throw new DecodingException("Illegal character: " + character);
			}
			buffer = buffer << bitsPerChar | charIndexMap.get(character)
					& mask;
			bitsInBuffer += bitsPerChar;
			if (bitsInBuffer >= 8) {
				result[byteIndex++] = (byte) (buffer >> bitsInBuffer - 8);
				bitsInBuffer -= 8;
			}
		}
		return result;
	}

    @Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	/**
	 * Example: byte 0x66 gives index 0x66>>3 = 12 ('M'). The remaining 3 bits are then shifted
	 * left by 2 to give 24 ('Y'), so the output is "MY".
	 */
	protected String encodeBytes(byte[] data) {
		if (data.length == 0) {
			return "";
		}

		if (data.length >= 1 << 28) {
			// The computation below will fail, so don't do it.
			throw new IllegalArgumentException();
		}

		int capacity = (data.length * 8 + bitsPerChar - 1) / bitsPerChar;
		StringBuilder builder = new StringBuilder(capacity);
		// The first byte may be sign-extended. That does not change the output, because every
		// index is masked to 5 bits.
		int buffer = data[0];
		int next = 1;
		int bitsInBuffer = 8;

		while (bitsInBuffer > 0 || next < data.length) {
			if (bitsInBuffer < bitsPerChar) {
				if (next < data.length) {
					buffer = buffer << 8 | data[next++] & 0xFF;
					bitsInBuffer += 8;
				} else {
					int bitsToShift = bitsPerChar - bitsInBuffer;
					buffer <<= bitsToShift;
					bitsInBuffer += bitsToShift;
				}
			}

			int index = mask & buffer >> bitsInBuffer - bitsPerChar;
			bitsInBuffer -= bitsPerChar;
			builder.append(alphabetChars[index]);
		}

		return builder.toString();
	}
}
