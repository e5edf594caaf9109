/*
 * Bundles a device's host and mode with the owner object that a caller sets and later reads back.
 */
package cn.com.broadlink.family.params;

public class DeviceParams {

	private PlayVoiceRunnable owner;
	/**
	 * Mode stays 0 until setMode is called; host stays null until setHost is called.
	 */
	private int mode = 0;
	private String host;

	public void setHost(String host) {
		this.host = host;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setOwner(PlayVoiceRunnable owner) {
		this.owner = owner;
	}

	public PlayVoiceRunnable getOwner() {
		return owner;
	}
}
