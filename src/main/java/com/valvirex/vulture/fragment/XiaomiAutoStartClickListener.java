/*
 * Click handler that posts a StatIncrease counter on RxBus, then calls
 * XiaomiUtil.gotoXiaomiAutoStart with the owning fragment's context.
 */
package com.valvirex.vulture.fragment;

import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.utils.XiaomiUtil;
import com.hwangjr.rxbus.RxBus;

final class XiaomiAutoStartClickListener implements View.OnClickListener {

	private final MyandExplorerFragment fragment;

	XiaomiAutoStartClickListener(final MyandExplorerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		RxBus.get().post(new StatIncrease("12355"));
		XiaomiUtil.gotoXiaomiAutoStart(fragment.getContext());
	}
}
