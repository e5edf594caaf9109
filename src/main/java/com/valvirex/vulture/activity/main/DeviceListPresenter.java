/*
 * Fetches the current user from the remote service, builds a MonitorDeviceListDataBuilder for that
 * user and listens for its device lists. Each non-null list is stored, and the user's id is handed
 * to the pager adapter as its selected id. connect() must run before any list is delivered, since
 * it alone creates the builder and registers deviceListCallback.
 */
package com.valvirex.vulture.activity.main;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.valvirex.android.model.MonitorDeviceListModel;
import com.valvirex.android.prefs.LocalConfigPrefs;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.fragment.MonitorDeviceListDataBuilder;

import api.IServiceAidl;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class DeviceListPresenter {

    private Logger logger = Logger.getLogger(DeviceListPresenter.class.getSimpleName());

    private MonitorDeviceListDataBuilder listFragment;

    private MonitorDeviceListDataBuilder pendingFragment;

    private Context context;

    private Handler mainHandler = new Handler();
    private Handler workHandler = new Handler();

    private ArrayList<MonitorDeviceListModel> devices = new ArrayList<MonitorDeviceListModel>();

    private FamilyPagerAdapter pagerAdapter;

    private IServiceAidl userSource;

    private UserProfile currentUser;
    
    private LocalConfigPrefs deviceMonitor;

    private volatile boolean loaded = false;

    public DeviceListPresenter(Context context, IServiceAidl userSource, FamilyPagerAdapter pagerAdapter) {
        this.context = context;
        this.pagerAdapter = pagerAdapter;
        this.userSource = userSource;
        this.deviceMonitor = new LocalConfigPrefs(context.getApplicationContext());
    }

    public void connect() {
        try {
            // If the remote call fails, currentUser keeps its previous value (null on the first
            // call), and the builder below is still created with it.
            currentUser = userSource.getCurrentUser();

        } catch (RemoteException e) {
            logger.warning("getCurrentUser failed: " + e);
        }
        logger.info("onServiceConnected, currentUser:" + currentUser);
        listFragment = new MonitorDeviceListDataBuilder(userSource, currentUser);
        // The listener is registered before updateData so that a result from this update can reach
        // deviceListCallback.
        listFragment.setListener(deviceListCallback);
        listFragment.updateData(true);
    }

    private void applyDeviceList(List<MonitorDeviceListModel> dataList) {
         // Records the current user's id as the adapter's selected id. Nothing is recorded when
         // either the adapter or the user is null, for example after getCurrentUser failed.
         if (pagerAdapter != null && currentUser != null) {
             pagerAdapter.setSelectedId(currentUser.getId());
         }
    }

    private MonitorDeviceListDataBuilder.DataListener deviceListCallback = new MonitorDeviceListDataBuilder.DataListener() {
        @Override
        public void onDataChanged(List<MonitorDeviceListModel> dataList) {
            if (dataList != null) {
                logger.info("deviceListCallback " + dataList.size());
                // Replaces the stored list with the delivered one. A null delivery leaves the
                // previous list in place.
                devices = (ArrayList<MonitorDeviceListModel>) dataList;
                applyDeviceList(dataList);
            } else {
                logger.info("onDataChanged, dataList==null:" + (dataList == null));
            }
        }
    };


}
