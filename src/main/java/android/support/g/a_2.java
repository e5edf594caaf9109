/*
 * Declares an empty final class with no fields, methods or state.
 */
package android.support.g;

public final class a_2 {
}
