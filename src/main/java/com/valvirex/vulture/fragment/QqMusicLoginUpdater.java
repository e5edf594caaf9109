package com.valvirex.vulture.fragment;

import android.view.View;

import com.eldeza.xiaodu.R;

/**
 * Touches the fragment's views, so it must run on the thread that owns them.
 */
final class QqMusicLoginUpdater implements Runnable {

	private final MyandExplorerFragment fragment;

	QqMusicLoginUpdater(final MyandExplorerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		boolean isCurrentUserAdmin = fragment.isCurrentUserAdmin();
		// True when the login user is not the device owner or nothing is known (see its javadoc):
		// then the item is hidden and no user info is requested.
		if (isCurrentUserAdmin) {
			fragment.rootView.findViewById(R.id.action_item_qq_music_login).setVisibility(View.GONE);
		} else {
			fragment.rootView.findViewById(R.id.action_item_qq_music_login).setVisibility(View.VISIBLE);

			fragment.requestQqMusicUserInfo();
		}
	}
}
