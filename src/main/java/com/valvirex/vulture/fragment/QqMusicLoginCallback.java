/*
 * Receives QQ music user info for one device serial. Login results are only logged. Received user
 * info is posted to the fragment's handler as a QqMusicLoginViewUpdater, so the view update runs
 * on that handler's thread, not on the callback's thread.
 */
package com.valvirex.vulture.fragment;

import com.valvirex.vulture.qqmusic.UserInfoCallback;
import com.valvirex.vulture.qqmusic.bean.QQUserInfoBean;

final class QqMusicLoginCallback implements UserInfoCallback {

	final MyandExplorerFragment fragment;
	final String deviceSn;

	QqMusicLoginCallback(final MyandExplorerFragment fragment,
						 final String deviceSn) {
		this.fragment = fragment;
		this.deviceSn = deviceSn;
	}

	@Override
	public void onLoginResult(boolean isLogined) {
		MyandExplorerFragment.LOGGER.info("requestDeviceQQUserInfo==>>onLoginCallback==>>isLogined:" + isLogined);
	}

	@Override
	public void onUserInfoReceived(QQUserInfoBean qqUserInfoBean) {
		MyandExplorerFragment.LOGGER.info("updateView aeviceSN:" + deviceSn + ", qqUserInfoBean:" + qqUserInfoBean);

		fragment.handler.post(new QqMusicLoginViewUpdater(this, qqUserInfoBean, deviceSn));
	}
}
