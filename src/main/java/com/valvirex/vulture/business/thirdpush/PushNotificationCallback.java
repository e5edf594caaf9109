/*
 * Receives push registration tokens, the PushDispatcher channel id and notification clicks, each
 * tagged with a push type.
 */
package com.valvirex.vulture.business.thirdpush;

public interface PushNotificationCallback {

    void registerSuccess(String token, String pushType);

    void baiduPushService(String channelId);

    void notificationClicked(Object intent, String pushType);
}
