/*
 * Click action for the qq_music_login row, built with a fixed snapshot of user info. A logged-in
 * user opens QqMusicLoginMessageActivity. Otherwise a stat event is sent and the music login
 * dialog is shown.
 */
package com.valvirex.vulture.fragment;

import android.content.Intent;
import android.view.View;

import com.valvirex.vulture.activity.QqMusicLoginMessageActivity;
import com.valvirex.vulture.stat.StatUtil;
import com.valvirex.vulture.qqmusic.MusicManager;
import com.valvirex.vulture.qqmusic.bean.QQUserInfo;

final class QqMusicLoginClickListener implements View.OnClickListener {

	private final QqMusicLoginViewUpdater updater;
	private final QQUserInfo userInfo;

	QqMusicLoginClickListener(final QqMusicLoginViewUpdater updater,
							  final QQUserInfo userInfo) {
		this.updater = updater;
		this.userInfo = userInfo;
	}

	@Override
	public void onClick(View v) {

		MyandExplorerFragment.LOGGER.info("updateView==>>onClick==>>qqUserInfo:" + userInfo);

		// userInfo does not change after creation. Each run of QqMusicLoginViewUpdater installs a
		// new listener, so a click acts on the info received most recently.
		if (userInfo.isLogin) {
			Intent intent;
			intent = new Intent(updater.callback.fragment.getActivity(), QqMusicLoginMessageActivity.class);
			updater.callback.fragment.startActivity(intent);
		} else {

			StatUtil.statEventWithUserId(5129, "show", "QQ_MUSIC_LOGIN_SETTING_PAGE");

			MusicManager.getInstance().showMusicLoginDialog2(updater.callback.fragment.getActivity(), 2);
		}
	}
}
