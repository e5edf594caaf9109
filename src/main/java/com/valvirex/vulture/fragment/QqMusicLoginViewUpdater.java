/*
 * Applies received QQ music user info to the login row on the handler thread. It works out the
 * login status, caches the info by device serial in MusicManager, sets the row label and installs
 * a click listener that carries the status.
 */
package com.valvirex.vulture.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import com.valvirex.vulture.qqmusic.MusicManager;
import com.valvirex.vulture.qqmusic.bean.QQUserInfo;
import com.valvirex.vulture.qqmusic.bean.QQUserInfoBean;
import com.eldeza.xiaodu.R;

final class QqMusicLoginViewUpdater implements Runnable {

	final QqMusicLoginCallback callback;
	final QQUserInfoBean userInfoBean;
	final String deviceSn;

	QqMusicLoginViewUpdater(final QqMusicLoginCallback callback,
							final QQUserInfoBean userInfoBean,
							final String deviceSn) {
		this.callback = callback;
		this.userInfoBean = userInfoBean;
		this.deviceSn = deviceSn;
	}

	@Override
	public void run() {
		// Logged in requires code equal to "0" and a user info that is not the default. Code "0"
		// with isDefault true counts as not logged in. Any other code, including null, gives false
		// without reading data.
		boolean isLogined = TextUtils.equals(userInfoBean.code, "0");
		if (isLogined) {
			isLogined = !userInfoBean.data.userInfo.isDefault;
		}
		MyandExplorerFragment.LOGGER.info("updateView==>>run==>>isLogined:" + isLogined);

		// The info is cached whether or not the user counts as logged in.
		MusicManager.getInstance().putQqUserInfo(deviceSn, userInfoBean);

		final QQUserInfo qqUserInfo = new QQUserInfo(userInfoBean, isLogined);

		((TextView) callback.fragment.rootView.findViewById(R.id.qq_music_login_text))
				.setText(isLogined
						? R.string.action_qq_music_login_bind
						: R.string.action_qq_music_login_unbind);

		callback.fragment.rootView.findViewById(R.id.action_item_qq_music_login).
				setOnClickListener(new QqMusicLoginClickListener(this, qqUserInfo));
	}
}
