/*
 * Enumeration of two codec kinds, SVC and OMAP, returned by DragoonAppInterface.getCodecType.
 */
package com.valvirex.shared;

public enum CodecType {
	SVC, OMAP
}
