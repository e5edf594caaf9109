/*
 * Process-wide singleton around the Baidu LocationClient that asks for one location at a time.
 * start builds and configures the client on its first call, stores the context and starts
 * locating. The listener logs each result and keeps any fix whose longitude is not
 * Double.MIN_VALUE, saves it to LocationPreferences and calls clearAll on the context's call
 * service. It then calls stop, which clears the context so nothing more is forwarded until start
 * is called again.
 */
package com.valvirex.vulture.business;

import android.aidl.INemoCallService;
import android.content.Context;
import android.log.L;
import android.os.RemoteException;
import android.utils.ConvertUtils;

import com.valvirex.android.preference.LocationPreferences;
import com.valvirex.vulture.activity.base.BaseServiceActivity;
import com.valvirex.vulture.activity.base.BaseViewServiceActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

public class BaiduLocationManager {

	private static BaiduLocationManager instance = new BaiduLocationManager();
	/**
	 * This starts as an empty BDLocation and is replaced only by accepted fixes, so getBdLocation
	 * returns the last good fix or that empty object.
	 */
	private static BDLocation bdLocation = new BDLocation();
	private Context mContext;

	private LocationPreferences appLocationPreference;

	private BaiduLocationManager() {

	}

	public static BaiduLocationManager instance() {
		return instance;
	}

	public BDLocation getBdLocation() {
		return bdLocation;
	}

	public LocationClient mLocationClient = null;

	/**
	 * Registered with the client in initLocation; this one listener instance serves every start
	 * call.
	 */
	public BDLocationListener myListener = new MyLocationListener();

	public void start(Context c) {
		// The client is set up only on the first call. Each call sets the context, which stop()
		// releases.
		if (mLocationClient == null) {
			initLocation(c);
		}
		mContext = c;
		if (mLocationClient != null) {
			L.i("mLocationClient.start()");
			mLocationClient.start();
		}
	}

	public void stop() {
		mContext = null;
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

	/**
	 * This does nothing unless a context is set. It takes the AIDL service from either activity
	 * base type and calls clearAll on it, and any other context type leaves the service null. A
	 * RemoteException is printed and otherwise ignored.
	 */
	private void broadcastLocation() {
		if (mContext == null) {
			return;
		}
		INemoCallService service = null;
		if (mContext instanceof BaseViewServiceActivity) {
			service = ((BaseViewServiceActivity) mContext).getAIDLService();
		} else if (mContext instanceof BaseServiceActivity) {
			service = ((BaseServiceActivity) mContext).getService();
		}
		if (service != null) {
			try {
				service.clearAll();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	private void initLocation(Context c) {
		// The preferences object is built once from the first context and reused across later
		// start calls.
		if (appLocationPreference == null) {
			appLocationPreference = new LocationPreferences(c);
		}
		mContext = c;
		mLocationClient = new LocationClient(c);
		mLocationClient.registerLocationListener(myListener);
		// location request options
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Battery_Saving);
		// Coordinates are requested in Baidu's bd09ll latitude/longitude system, and those are the
		// values later saved.
		option.setCoorType("bd09ll");
		// The span stays at 0, so no repeat interval is set here; the listener also calls stop
		// after every non-null result.
		int span = 0;
		option.setScanSpan(span);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(true);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);

		mLocationClient.setLocOption(option);

	}

	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location returns before stop, so the client keeps running and mContext stays
			// set.
			if (location == null)
				return;
			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("; ");
			sb.append(location.getLocType());
			sb.append("; ");
			sb.append(location.getLatitude());
			sb.append("; ");
			sb.append(location.getLongitude());
			sb.append("; ");
			sb.append(location.getRadius());
			sb.append("; ");
			sb.append(location.getAddrStr());
			L.i("BDLocation", sb.toString());

			// A fix is kept, saved and broadcast only when getLongitude() is not Double.MIN_VALUE.
			if (location.getLongitude() != Double.MIN_VALUE) {
				// appLocationPreference is assigned in initLocation before the client is created
				// and this listener registered, so it is non-null here.
				bdLocation = location;
				// 保存位置信息
				appLocationPreference.saveLocation(ConvertUtils.toDoubleOr(location.getLongitude(), 0.0), ConvertUtils.toDoubleOr(location.getLatitude(), 0.0),
						location.getCountryCode(), location.getCountry(), location.getProvince(), location.getCityCode(), location.getCity());
				// notify the system
				broadcastLocation();
			}
			// stop runs for every non-null result, accepted or not, which clears mContext; getting
			// another fix needs a new start(context).
			stop();
		}

		@Override
		public void onConnectHotSpotMessage(String s, int i) {

		}
	}
}
