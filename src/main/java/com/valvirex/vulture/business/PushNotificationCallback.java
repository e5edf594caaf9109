/*
 * Receives a push registration token together with its channel name.
 */
package com.valvirex.vulture.business;

interface PushNotificationCallback {

	void registerSuccess(String token,String type);
}
