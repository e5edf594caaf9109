/*
 * Holds one integer subtype for a notification, alongside the named integer codes it may take. A
 * new instance has subType 0, which matches none of the codes, until setSubType is called.
 */
package com.valvirex.android.rest.model;

public class NonPersistentNotificationContent {

    public final static int CALL_NOTIFICATION = 1;
    public final static int UPLOAD_LOG_NOTIFICATION = 2;
    public final static int PEIBAN_NOTIFICATION = 10;
    public final static int SYSTEMTOUSER_NOTIFICATION = 15;
    public final static int CHANGE_NEMO_CONFIG = 16;

    public final static int OPERATION_ACTIVITY = 19;

    /** nemo app 安装通知 */
    public final static int APP_MANAGER_INSTALL_NOTIFY = 20;

    private int subType;

    public NonPersistentNotificationContent() {
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
