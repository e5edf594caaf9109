/*
 * Feedback dialog that shows a title and three texts next to an EditText, with two buttons that
 * report the trimmed input to an InputDialogListener. The texts are set through chained setters
 * before the first show, because bindViews copies them into the views only once, from onCreate.
 * waitingForResult goes true in onCreate and false after either button click, so callers can tell
 * whether an answer is still pending. ShowSoftInputListener is attached as the show listener.
 */
package com.valvirex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

public class InputDialog extends Dialog implements View.OnClickListener {
	Context context;
	private String titleText;
	// 中间的输入框
	EditText inputView;
	// 设备理解
	private String deviceUnderstandText;
	// 说了啥
	private String userWantText;
	// tv理解
	private String tvUnderstandText;
	private TextView titleView;
	private TextView deviceUnderstandView;
	private TextView userWantView;
	private TextView tvUnderstandView;
	private TextView leftView;
	private TextView rightView;

	/**
	 * Only the button clicks reset this flag, so a cancel by an outside touch or Back leaves it
	 * true.
	 */
	private boolean waitingForResult = false;

	private InputDialogListener listener;

	public InputDialog(@android.support.annotation.NonNull Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;
	}

	public InputDialog(@android.support.annotation.NonNull Context context, @android.support.annotation.StyleRes int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	protected InputDialog(@android.support.annotation.NonNull Context context, boolean cancelable, @android.support.annotation.Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	private void bindViews() {
		titleView = (TextView)findViewById(R.id.title);
		deviceUnderstandView = (TextView)findViewById(R.id.device_understand);
		userWantView = (TextView)findViewById(R.id.user_want);
		tvUnderstandView = (TextView)findViewById(R.id.tv_understand);
		leftView = (TextView)findViewById(R.id.left_view);
		rightView = (TextView)findViewById(R.id.right_view);
		inputView = (EditText)findViewById(R.id.input_dialog_text);
		leftView.setOnClickListener(this);
		rightView.setOnClickListener(this);
		// Empty values leave the layout's default text in place rather than hiding the view.
		if(!TextUtils.isEmpty(titleText)) {
			titleView.setText(titleText);
		}
		if(!TextUtils.isEmpty(deviceUnderstandText)) {
			deviceUnderstandView.setText(deviceUnderstandText);
		}
		if(!TextUtils.isEmpty(userWantText)) {
			userWantView.setText(userWantText);
		}
		if(!TextUtils.isEmpty(tvUnderstandText)) {
			// Line breaks are stripped only from the tv text, and the stored field is overwritten;
			// for example "x\r\ny" becomes "xy".
			tvUnderstandText = tvUnderstandText.replaceAll("\r|\n", "");
			tvUnderstandView.setText(tvUnderstandText);
		}
	}

	public InputDialog setTitleText(final String title) {
		this.titleText = title;
		return this;
	}

	public InputDialog setDeviceUnderstandText(final String deviceUnderstand) {
		this.deviceUnderstandText = deviceUnderstand;
		return this;
	}

	public InputDialog setUserWantText(final String userWant) {
		this.userWantText = userWant;
		return this;
	}

	public InputDialog setTvUnderstandText(final String tvUnderstand) {
		this.tvUnderstandText = tvUnderstand;
		return this;
	}

	public InputDialog setListener(final InputDialogListener listener) {
		this.listener = listener;
		return this;
	}

	public boolean isWaitingForResult() {
		return this.waitingForResult;
	}

	public void setWaitingForResult(boolean waitingForResult) {
		this.waitingForResult = waitingForResult;
	}

	@Override
	public void onClick(final View view) {
		switch(view.getId()) {
			case R.id.left_view:
				if(listener != null) {
					// The input is trimmed, so input that is only whitespace arrives as an empty
					// string.
					listener.onInputResult(this, true, inputView.getText().toString().trim());
				}
				dismiss();
				// Reset after dismiss on either button, whether or not a listener is set.
				waitingForResult = false;
				break;
			case R.id.right_view:
				if(listener != null) {
					listener.onInputResult(this, false, inputView.getText().toString().trim());
				}
				dismiss();
				waitingForResult = false;
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the views exist, so isWaitingForResult returns true from creation onward.
		waitingForResult = true;
		setContentView(R.layout.voice_history_feedback_dialog);
		bindViews();
		// Unlike CustomAlertDialog, an outside touch cancels this dialog without calling the
		// listener.
		setCanceledOnTouchOutside(true);
		// Focus is requested before the dialog is shown, so typing lands in the input field.
		inputView.requestFocus();
		setOnShowListener(new ShowSoftInputListener(this));
	}

}
