/*
 * Builds a platform Dialog from an inflated layout through a fluent chain. build must come first,
 * because it inflates the views and creates the dialog that every setter writes to, and show comes
 * last. Each setter sets text and, for buttons, a click listener, and records a has-flag.
 * applyVisibility reads those four flags at show time to decide which views appear and which
 * background each button uses. An exactly empty string passed to a setter falls back to a string
 * resource.
 */
package com.valvirex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

public class AlertDialogHelper {

	private Context context;
	private Display display;
	private LinearLayout rootLayout;
	private TextView titleView;
	private TextView messageView;
	private Button negativeButton;
	private Button positiveButton;
	private ImageView lineView;

	private boolean hasTitle = false;
	private boolean hasMessage = false;
	private boolean hasPositive = false;
	private boolean hasNegative = false;

	Dialog dialog;

	public AlertDialogHelper(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Kept so build can size the dialog width from the screen width.
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * 建立dialog
	 */
	public AlertDialogHelper build() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);

		rootLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);

		titleView = (TextView) view.findViewById(R.id.txt_title);
		// Every optional view starts GONE, and applyVisibility reveals only those whose setter was
		// called.
		titleView.setVisibility(View.GONE);
		messageView = (TextView) view.findViewById(R.id.txt_msg);
		messageView.setVisibility(View.GONE);

		negativeButton = (Button) view.findViewById(R.id.btn_neg);
		negativeButton.setVisibility(View.GONE);
		positiveButton = (Button) view.findViewById(R.id.btn_pos);
		positiveButton.setVisibility(View.GONE);

		lineView = (ImageView) view.findViewById(R.id.img_line);
		lineView.setVisibility(View.GONE);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// Root width is 45 percent of the display width, truncated to an int. A 1080-pixel-wide
		// display gives (int) 486.0 = 486 pixels. Height wraps the content.
		rootLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.45), FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public AlertDialogHelper setTitle(String title) {
		hasTitle = true;

		// Only an exactly empty string selects the resource default. A null title is passed to
		// setText unchanged.
		if ("".equals(title)) {
			titleView.setText(context.getString(R.string.title));
		} else {
			titleView.setText(title);
		}

		return this;
	}

	/**
	 * 设置内容
	 * 
	 * @param message
	 */
	public AlertDialogHelper setMessage(String message) {
		hasMessage = true;

		if ("".equals(message)) {
			messageView.setText(context.getString(R.string.content));
		} else {
			messageView.setText(message);
		}

		return this;
	}

	/**
	 * 确定按钮
	 * 
	 * @param text
	 * @param listener
	 */
	public AlertDialogHelper setPositiveButton(String text, final View.OnClickListener listener) {
		hasPositive = true;

		if ("".equals(text)) {
			positiveButton.setText(context.getString(R.string.sure));
		} else {
			positiveButton.setText(text);
		}
		positiveButton.setOnClickListener(new OptionalClickDismissListener(this, listener));

		return this;
	}

	/**
	 * 取消按钮
	 * 
	 * @param text
	 * @param listener
	 */
	public AlertDialogHelper setNegativeButton(String text, final View.OnClickListener listener) {
		hasNegative = true;

		if ("".equals(text)) {
			negativeButton.setText(context.getString(R.string.cancel));
		} else {
			negativeButton.setText(text);
		}
		negativeButton.setOnClickListener(new ClickThenDismissListener(this, listener));

		return this;
	}

	/**
	 * 是否可以取消弹出
	 * 
	 * @param cancel
	 */
	public AlertDialogHelper setCancelable(boolean cancel) {
		// dialog exists only after build, so this must be called after build.
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * 处理组件视觉状态
	 */
	private void applyVisibility() {
		// 标题或内容都为空，加默认标题
		if (!hasTitle && !hasMessage) {
			titleView.setText(context.getString(R.string.dialog_alert_title));
			titleView.setVisibility(View.VISIBLE);
		}

		// 有标题
		if (hasTitle) {
			titleView.setVisibility(View.VISIBLE);
		}

		// 有内容
		if (hasMessage) {
			messageView.setVisibility(View.VISIBLE);
		}

		// 无任何按钮都显示一个确定按钮，点击后dismiss弹出
		if (!hasPositive && !hasNegative) {
			// The four button branches test every combination of hasPositive and hasNegative, so
			// exactly one of them runs per show.
			positiveButton.setText(context.getString(R.string.sure));
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
			// Reached only when setPositiveButton was never called, so no caller listener is
			// replaced here.
			positiveButton.setOnClickListener(new DismissClickListener(this));
		}

		// 有两个按钮
		if (hasPositive && hasNegative) {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
			// The divider image is shown only in the two-button case.
			lineView.setVisibility(View.VISIBLE);
		}

		// 仅有一个确定按钮
		if (hasPositive && !hasNegative) {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}

		// 仅有一个取消按钮
		if (!hasPositive && hasNegative) {
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}

	/**
	 * 展示dialog
	 */
	public void show() {
		// Visibility is resolved here rather than in the setters, so the order of setter calls
		// doesn't matter.
		applyVisibility();
		dialog.show();
	}
}
