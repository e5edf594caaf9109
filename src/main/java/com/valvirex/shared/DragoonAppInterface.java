package com.valvirex.shared;

/**
 * Dragoon App Interface provide basic information when service app and
 * activity.
 */
public interface DragoonAppInterface {

	/**
	 * Both methods are abstract, so every implementer must supply both types.
	 */
	public DeviceType getDeviceType();

	public CodecType getCodecType();
}
