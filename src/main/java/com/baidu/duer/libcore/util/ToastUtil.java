/*
 * Shows short, centered toasts built from the du_my_toast layout with an optional icon. The
 * success and warning helpers resolve string resources when needed, skip a null context or empty
 * text, and hand off to toast() with their own icon and Toast.LENGTH_SHORT.
 */
package com.baidu.duer.libcore.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.duer.libcore.R;

public class ToastUtil {

	/**
	 * Inflates without a parent, hence the lint suppression; resIDImage 0 sets the icon GONE so it
	 * takes no space, and context must be non-null because only the wrappers check it.
	 */
	@SuppressLint("InflateParams")
	public static void toast(Context context, int resIDImage, String text, int duration) {
		Toast toast = new Toast(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.du_my_toast, null);
		ImageView mImageView = (ImageView) view.findViewById(R.id.MyToast_ImageView);
		TextView mTextView = (TextView) view.findViewById(R.id.MyToast_TextView);
		if (resIDImage != 0) {
			mImageView.setImageResource(resIDImage);
			mImageView.setVisibility(View.VISIBLE);
		} else {
			mImageView.setVisibility(View.GONE);
		}
		mTextView.setText(text);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(duration);
		toast.show();
	}

	/**
	 * getString throws for an unknown resource id; the String overload then drops empty text, so
	 * an empty resource shows nothing.
	 */
	public static void toastSuccess(Context context, int resString) {
		if (context != null) {
			Resources res = context.getResources();
			String str = res.getString(resString);
			toastSuccess(context, str);
		}
	}

	public static void toastSuccess(Context context, String toastText) {
		if (context != null && !TextUtils.isEmpty(toastText)) {
			toast(context, R.drawable.du_toast_icon_success, toastText, Toast.LENGTH_SHORT);
		}
	}

	public static void toastWarnning(Context context, int resString) {
		if (context != null) {
			Resources res = context.getResources();
			String str = res.getString(resString);
			toastWarnning(context, str);
		}
	}

	public static void toastWarnning(Context context, String toastText) {
		if (context != null && !TextUtils.isEmpty(toastText)) {
			toast(context, R.drawable.du_toast_icon_warnning, toastText, Toast.LENGTH_SHORT);
		}
	}
}
