/*
 * Declares an empty final class with no fields or methods that cannot be subclassed.
 */
package com.google.android.gms.plus;

public final class PlusPlaceholder {
}
