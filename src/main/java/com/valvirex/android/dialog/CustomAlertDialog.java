/*
 * Alert dialog with an optional title, a plain or spannable message and up to two text buttons,
 * configured through constructors or chained setters. onCreate inflates the layout and calls
 * bindViews, which reads the stored fields only once, so setters called after the first show do
 * not change the views. A click on either button reports left or right to the AlertDialogCallback,
 * if one is set, and then dismisses the dialog.
 */
package com.valvirex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

public class CustomAlertDialog extends Dialog implements View.OnClickListener {
	private String title;
	private String message;
	private String leftText;
	private String rightText;
	private TextView titleView;
	private TextView contentView;
	private TextView leftButton;
	private TextView rightButton;
	private View buttonLine;
	private AlertDialogCallback callback;
	private Context context;
	/**
	 * -1 means no custom color, and bindViews then leaves the layout's color in place.
	 */
	private int leftTextColor = -1;
	private int rightTextColor = -1;
	/**
	 * Used only when message is empty, since a plain message takes priority.
	 */
	private SpannableStringBuilder messageSpannable;

	public CustomAlertDialog(@android.support.annotation.NonNull Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;
	}

	public CustomAlertDialog(@android.support.annotation.NonNull Context context, @android.support.annotation.StyleRes int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	public CustomAlertDialog(@android.support.annotation.NonNull Context context, String title, @android.support.annotation.Nullable String message, AlertDialogCallback callback) {
		super(context, R.style.CustomDialog);
		this.context = context;
		this.title = title;
		this.message = message;
		this.callback = callback;
	}

	protected CustomAlertDialog(@android.support.annotation.NonNull Context context, boolean cancelable, @android.support.annotation.Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	public CustomAlertDialog(@android.support.annotation.NonNull Context context, String title, @android.support.annotation.Nullable String message, String leftText, String rightText,
	                         AlertDialogCallback callback) {
		super(context, R.style.CustomDialog);
		this.context = context;
		this.title = title;
		this.message = message;
		this.callback = callback;
		this.leftText = leftText;
		this.rightText = rightText;
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		leftButton = (TextView) findViewById(R.id.left_view);
		rightButton = (TextView) findViewById(R.id.right_view);
		buttonLine = findViewById(R.id.button_line);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// An empty or null title hides the title view entirely.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(message)) {
			// CR and LF characters are stripped, so a multi-line message shows as one run of text;
			// for example "a\nb" becomes "ab".
			message = message.replaceAll("\r|\n", "");
			contentView.setText(message);
		} else if (!TextUtils.isEmpty(messageSpannable)) {
			contentView.setText(messageSpannable);
			contentView.setMovementMethod(LinkMovementMethod.getInstance());
			contentView.setGravity(Gravity.LEFT);
		}
		// A button with empty text is hidden.
		if (!TextUtils.isEmpty(leftText)) {
			leftButton.setText(leftText);
		} else {
			leftButton.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(rightText)) {
			rightButton.setText(rightText);
		} else {
			rightButton.setVisibility(View.GONE);
		}
		// With one button visible, the divider is hidden and that button is bolded. With both
		// visible, only the right button is bolded.
		if (leftButton.getVisibility() == View.GONE || rightButton.getVisibility() == View.GONE) {
			buttonLine.setVisibility(View.GONE);
			if (leftButton.getVisibility() == View.VISIBLE) {
				leftButton.getPaint().setFakeBoldText(true);
			} else if (rightButton.getVisibility() == View.VISIBLE) {
				rightButton.getPaint().setFakeBoldText(true);
			}
			// If both texts were empty, the left button is brought back with the sure string, so
			// at least one button is always shown; it then reports isLeft true.
			if (leftButton.getVisibility() == View.GONE && rightButton.getVisibility() == View.GONE) {
				leftButton.setVisibility(View.VISIBLE);
				leftButton.setText(R.string.sure);
				leftButton.getPaint().setFakeBoldText(true);
			}
		} else {
			rightButton.getPaint().setFakeBoldText(true);
		}
		// Custom colors apply after the layout decisions above, including to the fallback sure
		// button.
		if (leftTextColor != -1) {
			leftButton.setTextColor(leftTextColor);
		}

		if (rightTextColor != -1) {
			rightButton.setTextColor(rightTextColor);
		}

	}

	public CustomAlertDialog setMessage(String message) {
		this.message = message;
		return this;
	}

	public CustomAlertDialog setLeftText(String leftText) {
		this.leftText = leftText;
		return this;
	}

	public CustomAlertDialog setRightText(String rightText) {
		this.rightText = rightText;
		return this;
	}

	public CustomAlertDialog setCallback(AlertDialogCallback callback) {
		this.callback = callback;
		return this;
	}

	public CustomAlertDialog setTitleText(String title) {
		this.title = title;
		return this;
	}

	public CustomAlertDialog setMessageSpannable(SpannableStringBuilder messageSpannable) {
		this.messageSpannable = messageSpannable;
		return this;
	}

	public CustomAlertDialog setLeftTextColor(int leftTextColor) {
		this.leftTextColor = leftTextColor;
		return this;
	}

	public CustomAlertDialog setRightTextColor(int rightTextColor) {
		this.rightTextColor = rightTextColor;
		return this;
	}

	@Override
	public void onClick(View v) {
		// The callback runs before dismiss, so it still gets a live dialog. With a null callback,
		// the click only dismisses.
		switch (v.getId()) {
		case R.id.left_view:
			if (callback != null) {
				callback.customAlertDialogOnClick(this, true);
			}
			dismiss();
			break;
		case R.id.right_view:
			if (callback != null) {
				callback.customAlertDialogOnClick(this, false);
			}
			dismiss();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_alert_dialog);
		// Outside touches are ignored, so only the buttons or a cancel such as Back close the
		// dialog.
		setCanceledOnTouchOutside(false);
		// Views must be bound after setContentView; before it, findViewById would return null.
		bindViews();
	}

}
