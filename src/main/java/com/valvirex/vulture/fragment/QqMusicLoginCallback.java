package com.valvirex.vulture.fragment;

import com.valvirex.vulture.qqmusic.UserInfoCallback;
import com.valvirex.vulture.qqmusic.bean.QQUserInfoBean;

/**
 * Receives QQ user info for one device. View work is posted through fragment.handler instead of
 * being done in this callback.
 */
final class QqMusicLoginCallback implements UserInfoCallback {

	final MyselfFragment2 fragment;
	/**
	 * The serial number is captured at request time, so the result is cached under the device it
	 * was requested for.
	 */
	final String deviceSn;

	QqMusicLoginCallback(final MyselfFragment2 fragment,
						 final String deviceSn) {
		this.fragment = fragment;
		this.deviceSn = deviceSn;
	}

	@Override
	public void onLoginResult(boolean isLogined) {
		MyselfFragment2.LOGGER.info("requestDeviceQQUserInfo==>>onLoginCallback==>>isLogined:" + isLogined);
	}

	@Override
	public void onUserInfoReceived(QQUserInfoBean qqUserInfoBean) {
		MyselfFragment2.LOGGER.info("updateView aeviceSN:" + deviceSn + ", qqUserInfoBean:" + qqUserInfoBean);

		fragment.handler.post(new QqMusicLoginViewUpdater(this, qqUserInfoBean, deviceSn));
	}
}
