/*
 * Not a stand-in itself: the fresh ids and tokens that the stand-ins in stubs/ hand out (push
 * tokens and channels, sign-in accounts and sessions, the voice cloud's users), random each time,
 * so that no run gets a canned one.
 */
package standin;

import java.security.SecureRandom;

public final class Fresh {
    public static final String DIGITS = "0123456789";
    public static final String LETTERS_AND_DIGITS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    private Fresh() {
    }

    /** A random string of the given length, of the given characters. */
    public static String of(String chars, int length) {
        StringBuilder out = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            out.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return out.toString();
    }

    /** A random number of the given count of digits, with no leading zero. */
    public static String number(int digits) {
        return of("123456789", 1) + of(DIGITS, digits - 1);
    }
}
