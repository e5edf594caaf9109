/*
 * Listens on RxBus for CA_CALL_DISCONNECT and shows an alert on the activity last recorded through
 * setCurrentActivity. The singleton registers itself on the bus when the class initialises. The
 * activity and context are held only through weak references, so the handler returns silently if
 * either was never set or has been collected. Each of the two recognised reason values posts a
 * stat event and then shows a dialog. Any other reason is ignored.
 */
package com.valvirex.android.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.eldeza.xiaodu.R;

import java.lang.ref.WeakReference;
import java.util.logging.Logger;

public class GlobalDialogManager {

	private static WeakReference<Activity> activityRef;
	private static WeakReference<Context> contextRef;
	private static final Logger LOGGER = Logger.getLogger("GlobalDialog");
	private static GlobalDialogManager INSTANCE = new GlobalDialogManager();

	private GlobalDialogManager() {
		RxBus.get().register(this);
	}

	/**
	 * Records the activity only when b is true. false leaves the previous reference in place.
	 */
	public static void setCurrentActivity(Activity activity, boolean b) {
		if (b) {
			activityRef = new WeakReference<Activity>(activity);
			LOGGER.info("activityChange: " + activity);
		}
	}

	public static void setCurrentContext(Context context) {
		contextRef = new WeakReference<Context>(context);
	}

	@Subscribe(tags = { @Tag("CA_CALL_DISCONNECT") })
	public void rxCallDisconnect(Bundle bundle) {
		if (contextRef == null) {
			return;
		}
		Context context = contextRef.get();
		if (context == null) {
			return;
		}
		if (activityRef == null) {
			return;
		}
		Activity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		LOGGER.info("rxCallDisconnect: " + activity);
		String reason = bundle.getString("reason");
		if ("REST_MODE".equals(reason)) {
			RxBus.get().post(new StatIncrease("11809"));

			new CustomAlertDialog(activity).setMessage(context.getString(R.string.rest_mode_tips))
					.setLeftText(context.getString(R.string.rest_mode_onfirm))
					.setCallback(new ReportStatCallback(this)).show();
		} else if ("REST_MODE_PRIVATE".equals(reason)) {
			RxBus.get().post(new StatIncrease("11809"));
			// Two buttons here, and OutgoingCallCallback receives the original bundle.
			new CustomAlertDialog(activity).setMessage(context.getString(R.string.rest_mode_tips_private))
					.setLeftText(context.getString(R.string.rest_mode_cancel))
					.setRightText(context.getString(R.string.rest_mode_continue))
					.setCallback(new OutgoingCallCallback(this, activity, bundle)).show();
		}
	}

}
