/*
 * Lazily created singleton holding one callback slot; registering replaces any earlier callback,
 * and register-success reports are dropped while the slot is empty.
 */
package com.valvirex.vulture.business;

class PushNotificationKeeper {
	
	/**
	 * volatile lets the double-checked lock in getInstance publish a fully built instance to other
	 * threads.
	 */
	private static volatile PushNotificationKeeper instance;
	
	protected PushNotificationCallback callbacks;
	
	private PushNotificationKeeper() {
		
	}

	public static PushNotificationKeeper getInstance() {
		if (instance == null) {
			synchronized (PushNotificationKeeper.class) {
				if (instance == null) {
					instance = new PushNotificationKeeper();
				}
			}
		}
		return instance;
	}
	
	public void registerCallback(PushNotificationCallback callbacks) {
		this.callbacks = callbacks;
	}
	
	public void HandleRegisterSuccess(String token,String type) {
		if(callbacks != null) {
			callbacks.registerSuccess(token,type);
		}
	}
}
