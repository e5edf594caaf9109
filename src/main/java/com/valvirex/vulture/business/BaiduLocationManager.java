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
import com.baidu.location.a_2;
import com.baidu.location.d_2;
import com.baidu.location.h_2;
import com.baidu.location.l;

public class BaiduLocationManager {

	private static BaiduLocationManager instance = new BaiduLocationManager();
	/**
	 * Shared by all callers and never null. It starts as an empty BDLocation until a fix is kept.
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

	public d_2 mLocationClient = null;

	public a_2 myListener = new MyLocationListener();

	public void start(Context c) {
		// The client is set up only on the first call. Each call sets the context, which stop()
		// releases.
		if (mLocationClient == null) {
			initLocation(c);
		}
		mContext = c;
		if (mLocationClient != null) {
			L.i("mLocationClient.start()");
			mLocationClient.u();
		}
	}

	public void stop() {
		mContext = null;
		if (mLocationClient != null) {
			mLocationClient.m();
		}
	}

	private void broadcastLocation() {
		if (mContext == null) {
			return;
		}
		INemoCallService service = null;
		// Only these two activity types can supply the service. Any other context sends nothing.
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
		if (appLocationPreference == null) {
			appLocationPreference = new LocationPreferences(c);
		}
		mContext = c;
		mLocationClient = new d_2(c);
		mLocationClient.ac(myListener);
		// location request options
		h_2 option = new h_2();
		option.z(l.Battery_Saving);
		option.aa("bd09ll");
		int span = 0;
		option.h(span);
		option.s(true);
		option.m(true);
		option.b(true);
		option.v(true);
		option.w(true);
		option.r(true);
		option.ad(false);
		option.al(false);

		mLocationClient.aw(option);

	}

	private class MyLocationListener implements a_2 {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.ao());
			sb.append("; ");
			sb.append(location.bg());
			sb.append("; ");
			sb.append(location.bq());
			sb.append("; ");
			sb.append(location.bh());
			sb.append("; ");
			sb.append(location.v());
			sb.append("; ");
			sb.append(location.ax());
			L.i("BDLocation", sb.toString());

			// A fix is kept, saved and broadcast only when bh() is not Double.MIN_VALUE.
			if (location.bh() != Double.MIN_VALUE) {
				bdLocation = location;
				// 保存位置信息
				appLocationPreference.saveLocation(ConvertUtils.toDoubleOr(location.bh(), 0.0), ConvertUtils.toDoubleOr(location.bq(), 0.0),
						location.ap(), location.r(), location.au(), location.ae(), location.o());
				// notify the system
				broadcastLocation();
			}
			// Runs after every non-null callback, whether or not the fix was kept.
			stop();
		}

		@Override
		public void onConnectHotSpotMessage(String s, int i) {

		}
	}
}
