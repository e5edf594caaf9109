/*
 * Loads the user's devices from the bound service in the background and applies them to
 * Main2Activity when they differ from the current list. doInBackground orders the devices as
 * owned, then online, then offline. onPostExecute compares the lists by id and owner, publishes
 * the new list, chooses the selected device, and rebuilds the home view. It shows either the
 * device tabs or the empty chat box layout, then handles any pending requester, handles unbound
 * devices, optionally schedules a refresh, and hides the dialog.
 */
package com.valvirex.vulture.activity;

import android.os.AsyncTask;
import android.os.RemoteException;
import android.widget.RelativeLayout;

import android.aidl.INemoCallService;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.utils.DensityUtils;
import com.valvirex.android.utils.PreferenceStore;
import com.valvirex.vulture.activity.main.ChatboxView;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载设备列表任务
 */
final class LoadDevicesTask extends AsyncTask<Void, Void, List<UserDevice>> {

    final Main2Activity activity;
    final boolean delayHide;

    LoadDevicesTask(Main2Activity activity, boolean delayHide) {
        this.activity = activity;
        this.delayHide = delayHide;
    }

    @Override
    protected List<UserDevice> doInBackground(Void... params) {
        List<UserDevice> devices = null;
        // pendingFlag is set here and cleared only when currentDevice is found in the new list. If
        // it is still true, onPostExecute resets the home view.
        activity.pendingFlag =  true;
        List<UserDevice> resultDevices = new ArrayList<>();
        List<UserDevice> onLineDeviceList = new ArrayList<>();
        List<UserDevice> offLineDeviceList = new ArrayList<>();
        activity.logger.info("startLoadDeviceTask size start");
        INemoCallService service = activity.getAIDLService();
        if (service != null) {
            try {
                devices = service.getUserDevices();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // A missing service, a remote error and an empty result all return an empty list. This
        // early return also leaves pendingFlag true.
        if (devices == null || devices.size() == 0) {
            return new ArrayList<>();
        }

        activity.logger.info("startLoadDeviceTask size " + devices.size());
        for (UserDevice device : devices) {
            boolean online = false;
            try {
                online = service.isDeviceOnline(device.getId());

            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Owned devices come first whatever their online state, and a failed online check
            // counts as offline. Each group is filled with add(0, ...), so order within a group is
            // reversed: owned devices A and B arriving in that order end up as [B, A].
            if (activity.userProfile != null &&
                    device.getUserProfileID() == activity.userProfile.getId()) {
                resultDevices.add(0, device);
                activity.checkFishUi4Device(device);
            } else if (online){
                onLineDeviceList.add(0, device);
            } else {
                offLineDeviceList.add(0, device);
            }
        }
        List<UserDevice> list = new ArrayList<>();
        list.addAll(resultDevices);
        list.addAll(onLineDeviceList);
        list.addAll(offLineDeviceList);
        if (activity.currentDevice != null) {
            for (UserDevice device : list) {
                if (device.getId() == activity.currentDevice.getId()) {
                    activity.pendingFlag = false;
                    break;
                }
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<UserDevice> devices) {
        // The lists count as changed when the current one is empty, the sizes differ, or any
        // position has a different id or owner. So an empty result over an empty list still counts
        // as changed and runs the rest of this method.
        boolean changed = activity.deviceList.size() <= 0 || activity.deviceList.size() != devices.size();
        if (!changed) {
            for (int i=0; i<activity.deviceList.size(); i++) {
                if (activity.deviceList.get(i).getId() != devices.get(i).getId()
                    || activity.deviceList.get(i).getUserProfileID() != devices.get(i).getUserProfileID()) {
                    changed = true;
                    break;
                }
            }
        }
        activity.logger.info("device list load done changed = " + changed + " " + activity.deviceList.size() + " => " + devices.size());
        if (!changed) {
            return;
        }
        List<UserDevice> origin = activity.deviceList;
        activity.deviceList = devices;

        // update current device list.
        CurrentDeviceHolder.setDeviceList(activity.deviceList);
        for (int i=0; i<activity.deviceList.size(); i++) {
            RxBus.get().post("chang_user_profile", activity.deviceList.get(i));
        }

        int index = -1;

        // If a non-empty list grew, the first position whose id differs is selected, or the first
        // appended slot when the old list is a prefix. For example, old [A,B] and new [A,B,C]
        // selects index 2. Otherwise the current device's index is used, or the stored
        // lastDeviceId when there is no current device.
        if (origin.size() > 0 && origin.size() < activity.deviceList.size()) {
            for (int i=0; i<origin.size(); i++) {
                if (origin.get(i).getId() != activity.deviceList.get(i).getId()) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                index = origin.size();
            }
        } else {
            UserDevice cd = CurrentDeviceHolder.getCurrentDevice();
            if (cd != null) {
                index = activity.indexOfDevice(devices, cd.getId());
            } else {
                long lastDeviceId = PreferenceStore.INSTANCE.getLongValue("lastDeviceId", -1);
                if (lastDeviceId > 0) {
                    index = activity.indexOfDevice(devices, lastDeviceId);
                }
            }
        }

        // A pending requester device id overrides any choice made above. A negative index falls
        // back to position 0 below.
        if (activity.requesterDeviceId != -1 && activity.deviceList != null) {
            index = activity.indexOfDevice(activity.deviceList, activity.requesterDeviceId);
        }

        activity.logger.info("device list load done changed = " + index);
        long startTime = System.currentTimeMillis();
        if (index >= 0) {
            CurrentDeviceHolder.setCurrentDevice(activity.deviceList.get(index));
        } else if (activity.deviceList.size() > 0) {
            CurrentDeviceHolder.setCurrentDevice(activity.deviceList.get(0));
        }

        if (activity.deviceList.size() != 0) {
            activity.addFragmentByDevice(activity.deviceList.get(index >= 0 ? index : 0));
        } else {
            activity.addFragmentByDevice(null);
        }
        activity.homeViewGroup.setDevices(activity.deviceList, index >= 0 ? index : 0);

        if (activity.pendingFlag) {
            activity.homeViewGroup.resetView();
        }

        if (activity.deviceList.size() > 0) {
            activity.setTabBarVisible(true);

            // Only one guide runs per load, checked in the order first, second, new-user. The
            // new-user guide hides the tab bar again and dims the family page.
            if (activity.needFirstGuide) {
                RxBus.get().post("CHATBOX_REG_ANI", "small");
            } else if (activity.needSecondGuide) {
                activity.openSecondGuide();
            } else if (activity.needNewUserGuide) {
                activity.setTabBarVisible(false);
                activity.handleNewUserGuide();
                activity.familyPageFragment.addRevealImage(230, 0, 0, 0);
            }


            activity.currentDevice = activity.deviceList.get(index >= 0 ? index : 0);

            if (activity.chatboxView != null && activity.parentLayout.indexOfChild(activity.chatboxView) != -1) {
                activity.parentLayout.removeView(activity.chatboxView);
                activity.chatboxView = null;
            }
            activity.setEmptyLayoutVisible(false);
        } else {
            // The empty state reuses an existing chat box view, attaches it 52 dp from the top
            // only if it is not already attached, and clears the current device.
            if (activity.chatboxView == null) {
                activity.chatboxView = new ChatboxView(activity, null);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtils.dpToPx(activity, 52);
            if (activity.parentLayout.indexOfChild(activity.chatboxView) == -1) {
                activity.parentLayout.addView(activity.chatboxView, layoutParams);
            }
            CurrentDeviceHolder.setCurrentDevice(null);
            activity.setEmptyLayoutVisible(true);
            activity.setTabBarVisible(false);
        }

        activity.logger.info("device list load done changed = done " + (System.currentTimeMillis() - startTime));
        if (activity.requesterDeviceId != -1) {
            RxBus.get().post("show_notification_activity", activity.requesterDeviceId);
            // The requester id is reset after its notification is posted, so the next load neither
            // selects it nor posts it again.
            activity.requesterDeviceId = -1;
        }

        activity.logger.info("TYPE_BAIDU_PASSPORT onPostExecute ==> handleUnBindDevices");
        activity.handleUnBindDevices();

        if (delayHide) {
            // When delayHide is set, another refresh is scheduled 5000 ms later.
            activity.scheduleRefresh(5000L);
        }
        activity.hideDialog();
    }
}
