package com.tencent.android.tpush;

import android.net.Uri;

/**
 * Stand-in for the Xinge push SDK (not served): the look of a push notification (icons and sound).
 */
public class XGBasicPushNotificationBuilder {
    private int icon;
    private int smallIcon;
    private int largeIcon;
    private Uri sound;

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setNotificationLargeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
    }

    public void setSound(Uri sound) {
        this.sound = sound;
    }

    public int getIcon() {
        return icon;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public int getLargeIcon() {
        return largeIcon;
    }

    public Uri getSound() {
        return sound;
    }
}
