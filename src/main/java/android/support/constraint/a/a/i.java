/*
 * Enumeration of eight constants naming begin, middle, end, top, bottom, left and right positions.
 */
package android.support.constraint.a.a;

public enum i {
	BEGIN,
	MIDDLE,
	END,
	TOP,
	VERTICAL_MIDDLE,
	BOTTOM,
	LEFT,
	RIGHT
}
