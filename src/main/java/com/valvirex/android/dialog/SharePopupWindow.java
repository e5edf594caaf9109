/*
 * Popup window with three share choices, friend, circle and Weibo, each wired to a different
 * wrapper class around the same caller-supplied click listener. The popup sizes to its content,
 * takes focus and gets a transparent background. An OutsideTouchDismissListener is attached to the
 * root view's touches.
 */
package com.valvirex.android.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.eldeza.xiaodu.R;

public class SharePopupWindow extends PopupWindow {

	View contentView;

	/**
	 * Creates a popup with no content view, and contentView stays null.
	 */
	public SharePopupWindow(Context context) {
		super(context);
	}

	public SharePopupWindow(Context context, View.OnClickListener listener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 引入窗口配置文件
		contentView = inflater.inflate(R.layout.popup_select_share, null);
		// 设置按钮的点击事件

		View shareFriend = contentView.findViewById(R.id.button_select_friend);
		shareFriend.setOnClickListener(new CancelDialogClickListener(SharePopupWindow.this, listener));

		View shareCircle = contentView.findViewById(R.id.button_select_circle);
		shareCircle.setOnClickListener(new ConfirmDialogClickListener(SharePopupWindow.this, listener));

		View shareWeibo = contentView.findViewById(R.id.button_select_weibo);
		shareWeibo.setOnClickListener(new ActionDialogClickListener(SharePopupWindow.this, listener));
		setContentView(contentView);
		// 设置宽度
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置高度
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置可获取焦点
		setFocusable(true);
		// 设置点击外部消失
		ColorDrawable dw = new ColorDrawable(0);
		// 设置弹出窗体的背景
		setBackgroundDrawable(dw);
		// 为布局文件的跟布局添加一个onTouch事件
		contentView.setOnTouchListener(new OutsideTouchDismissListener(this));
	}
}
