/*
 * Argument checks that throw IllegalArgumentException with the caller's message.
 */
package android.utils;

public class Preconditions {

    private Preconditions() {
    }

    public static void checkNotNull(Object o, String errorMsg) {
        if (o == null) {
            throw new IllegalArgumentException(errorMsg);
        }
    }

    /**
     * Throws when condition is true, so callers pass the failing case.
     */
    public static void checkArgument(boolean condition, String errorMsg) {
        if (condition) {
            throw new IllegalArgumentException(errorMsg);
        }
    }
}
