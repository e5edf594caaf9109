/*
 * Keeps a foreground service alive that shows the device-list notification and hosts the
 * bring-to-front receiver. start() asks the remote call service for the user's devices, sorts
 * them, caches them in a static field and passes them in the start intent. onStartCommand then
 * posts the notification built by DaemonNotifications. stop() sends a start command carrying a
 * self-destroy flag instead of stopping directly, and onDestroy reads the static flag to decide
 * whether to start the service again with the cached devices.
 */
package com.valvirex.android.daemon;

import android.aidl.INemoCallService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.StaticValueHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class DaemonService extends Service {

    private static final Logger LOG = Logger.getLogger("DaemonService");

    /**
     * Shared by startForeground and cancelForegroundNotification, so the cancel removes the
     * notification the service posted.
     */
    public static final int NOTIFICATION_ID = 100;

    public final static String FOREGROUND_CHANNEL = "fore_service";
    public final static String foregroundLabel = "前台服务";

    public static final String EXTRA_SELF_DESTROY = "key_is_self_destroy";
    public static final String EXTRA_USER_DEVICES = "key_user_devices";

    /**
     * Static so that onDestroy can rebuild the start intent with the last list passed through
     * start(); it begins empty.
     */
    private static ArrayList<UserDevice> cachedDevices = new ArrayList<>(0);

    /**
     * Overwritten by every onStartCommand that has an intent. onDestroy restarts the service only
     * while this is false.
     */
    private static boolean selfDestroy = false;

    private BringToFrontReceiver bringToFrontReceiver;

    /**
     * A null context does nothing. Any exception, including a RemoteException from the device
     * fetch, is printed and the service is not started. The list is copied into an ArrayList
     * because putParcelableArrayListExtra needs that type.
     */
    public static void start(final Context context) {
        try {
            if (context != null) {
                List<UserDevice> userDeviceList = fetchSortedDevices();
                if(userDeviceList != null){
                    LOG.info("devices: "+userDeviceList.size());
                }else {
                    LOG.info("devices: null");
                }

                ArrayList<UserDevice> userDevices = new ArrayList<>(0);
                if (userDeviceList != null) {
                    userDevices.addAll(userDeviceList);
                }
                cachedDevices = userDevices;
                Intent intent = new Intent(context, DaemonService.class);
                intent.putParcelableArrayListExtra(EXTRA_USER_DEVICES, userDevices);
                intent.putExtra(EXTRA_SELF_DESTROY, false);
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Goes through onStartCommand so the self-destroy flag is stored before stopSelf triggers
     * onDestroy, which then skips the restart.
     */
    public static void stop(final Context context) {
        Intent intent = new Intent(context, DaemonService.class);
        intent.putExtra(EXTRA_SELF_DESTROY, true);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LOG.info("DaemonService---->onCreate被调用，启动前台service");

        bringToFrontReceiver = new BringToFrontReceiver();
        // The filter uses the same package-prefixed action that the notifications broadcast, so
        // taps reach this receiver only while the service exists.
        registerReceiver(bringToFrontReceiver, new IntentFilter(getPackageName()+BringToFrontReceiver.ACTION_BRING_TO_FRONT));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelForegroundNotification();

        LOG.info("DaemonService---->onDestroy 前台service被杀死 : " + selfDestroy);
        // The restart intent carries no self-destroy extra, so the next onStartCommand reads false
        // and posts the notification again with the cached devices.
        if (!selfDestroy) {
            final Intent daemon = new Intent(getApplicationContext(), DaemonService.class);
            daemon.putParcelableArrayListExtra(EXTRA_USER_DEVICES, cachedDevices);
            getApplicationContext().startService(daemon);
        }

        if (bringToFrontReceiver != null) {
            unregisterReceiver(bringToFrontReceiver);
            bringToFrontReceiver = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LOG.info("DaemonService---->onStartCommand");
        // A null intent, which a START_STICKY restart can deliver, leaves the flag unchanged and
        // posts nothing.
        if (intent != null) {
            ArrayList<UserDevice> devices = intent.getParcelableArrayListExtra(EXTRA_USER_DEVICES);
            selfDestroy = intent.getBooleanExtra(EXTRA_SELF_DESTROY, false);

            LOG.info("DaemonService---->onStartCommand sIsSelfDestroy: " + selfDestroy);
            if (selfDestroy) {
                stopSelf();
            } else {
                startForegroundNotification(devices);
            }
        }

        return START_STICKY;
    }

    private void startForegroundNotification(ArrayList<UserDevice> devices) {
        // Below KitKat an empty Notification is passed, so no device list is shown there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            startForeground(NOTIFICATION_ID, DaemonNotifications.buildNotification(getApplicationContext(), devices));
        } else {
            startForeground(NOTIFICATION_ID, new Notification());
        }

    }

    private void cancelForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * 自己：在线->离线
     */
    private static List<UserDevice> fetchSortedDevices() throws RemoteException {
        List<UserDevice> sortedDevice;
        List<UserDevice> selfDevice = new ArrayList<>();
        List<UserDevice> onLineDevice = new ArrayList<>();
        List<UserDevice> offLineDevice = new ArrayList<>();

        List<UserDevice> devices = null;
        // An empty list is returned when the remote service is missing, when it returns no
        // devices, or when the device fetch throws.
        INemoCallService nemoCallService = StaticValueHolder.getValue();
        if (nemoCallService != null) {
            try {
                devices = nemoCallService.getUserDevices();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        if (devices == null || devices.size() == 0) {
            return new ArrayList<>();
        }
        // Each device goes into one group: first the current user's own devices, then online ones,
        // then offline ones. A failed online check counts as offline. Inserting at index 0
        // reverses the order within a group; for example, online devices A then B end up as B, A.
        for (UserDevice device : devices) {
            boolean isOnline = false;
            try {
                isOnline = nemoCallService.isDeviceOnline(device.getId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Called once per device. A RemoteException here is not caught and leaves the method,
            // which ends start() without starting the service.
            UserProfile currentProfile = nemoCallService.getCurrentProfile();

            if (currentProfile != null && device.getUserProfileID() == currentProfile.getId()) {
                selfDevice.add(0, device);
            } else if (isOnline) {
                onLineDevice.add(0, device);
            } else {
                offLineDevice.add(0, device);
            }
        }

        sortedDevice = new ArrayList<>();
        sortedDevice.addAll(selfDevice);
        sortedDevice.addAll(onLineDevice);
        sortedDevice.addAll(offLineDevice);

        return sortedDevice;
    }
}
