/*
 * One-time guide dialog, shown only on devices whose Build.MANUFACTURER matches the single name it
 * checks. The constructor builds the dialog and wires its settings button to
 * XiaomiAutoStartClickListener. showIfNeeded checks the manufacturer and a SharedPreferences flag,
 * records stat 12356 and calls showDialog. showDialog shows the dialog and sets the flag, so later
 * showIfNeeded calls return early.
 */
package com.valvirex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

public class XiaomiAutoStartGuide {
	public static final String KEY_HAS_SHOWN = "has_show_key";
	public static final String PREFS_NAME = "xiaomi_setting_auto_start_sp";
	Context context;
	private View view;
	Dialog dialog;
	private Display display;

	public XiaomiAutoStartGuide(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View view = inflater.inflate(R.layout.xiaomi_setting_auto_start_guide_popup_window_layout, null);
		dialog = new Dialog(this.context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// Outside touches do not close the guide.
		dialog.setCanceledOnTouchOutside(false);
		View xiaomiAutoStartSettingButton = view.findViewById(R.id.goto_xiaomi_auto_start_setting_button);
		xiaomiAutoStartSettingButton.setOnClickListener(new XiaomiAutoStartClickListener(this));
	}

	private boolean hasShownGuide(Context context) {
		// Mode 0 is Context.MODE_PRIVATE. A key that was never written reads as false, so the
		// guide is still due.
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		return settings.getBoolean(KEY_HAS_SHOWN, false);
	}

	final void markShown(Context context) {

		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(KEY_HAS_SHOWN, true);
		// commit writes synchronously, so the flag is stored before showDialog returns.
		editor.commit();
	}

	public void showIfNeeded() {

		// 不是 xiaomi
		if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
			return;
		}

		if (hasShownGuide(context)) {
			return;
		}

		RxBus.get().post(new StatIncrease("12356"));
		showDialog();

	}

	/**
	 * Public and unconditional: calling it directly skips the manufacturer and flag checks and the
	 * stat, but still sets the flag.
	 */
	public void showDialog() {
		dialog.show();
		markShown(context);
	}
}
