/*
 * Enumeration with two constants, RELAXED and STRICT, in that order.
 */
package android.support.constraint.a.a;

public enum e_2 {
	RELAXED,
	STRICT
}
