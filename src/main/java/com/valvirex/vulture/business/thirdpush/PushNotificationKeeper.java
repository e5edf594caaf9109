/*
 * Process-wide singleton that relays push events from the vendor receivers and ThirdPushHelper to
 * one registered PushNotificationCallback. Registration-success and channel-id events are passed
 * on only while a callback is set, and are otherwise dropped. A click that arrives with no
 * callback is stored instead and replayed by registerCallback.
 */
package com.valvirex.vulture.business.thirdpush;

import android.log.L;

public class PushNotificationKeeper {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile PushNotificationKeeper instance;
    protected PushNotificationCallback callbacks;

    // Click data kept until a callback is registered
    Object object ;
    String pushType;

    // private constructor.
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
        L.i("PushNotificationKeeper registerCallback");
        this.callbacks = callbacks;
        // The pending click is replayed only when all three are non-null, then cleared so it is
        // delivered once. Passing a null callback clears the current one without replaying
        // anything.
        if(object!=null && pushType!=null && callbacks!=null){
            L.i("PushNotificationKeeper registerCallback data not null");
            callbacks.notificationClicked(object ,pushType);
            object = null;
            pushType = null;
        }
    }

    public void HandleRegisterSuccess(String token,String pushType) {
        L.i("PushNotificationKeeper HandleRegisterSuccess");
        if (callbacks != null) {
            callbacks.registerSuccess(token,pushType);
        }
    }

    public void handleNotificationClicked(Object object, String pushType) {
        L.i("PushNotificationKeeper handleNotificationClicked");
        if (callbacks != null) {
            L.i("PushNotificationKeeper handleNotificationClicked callbacks not null");
            callbacks.notificationClicked(object,pushType);
        }else {
            L.i("PushNotificationKeeper handleNotificationClicked callbacks null");
            // Only one pending click is kept, so a second click before any callback registers
            // overwrites the first.
            this.object= object;
            this.pushType = pushType;
        }
    }

    public void handleBaiduRegisterSuccess(String appId) {
        if (callbacks != null) {
            callbacks.baiduPushService(appId);
        }
    }
}
