/*
 * Click handler that posts a StatIncrease counter on the shared RxBus and then starts
 * FeedbackActivity from the owning fragment's activity.
 */
package com.valvirex.vulture.fragment;

import android.content.Intent;
import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.activity.business.FeedbackActivity;
import com.hwangjr.rxbus.RxBus;

final class FeedbackClickListener implements View.OnClickListener {

	private final MyandExplorerFragment fragment;

	FeedbackClickListener(final MyandExplorerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The counter is posted before the launch, so it is recorded whether or not the activity
		// start goes through.
		RxBus.get().post(new StatIncrease("sidebar_about_feedback"));
		Intent intent = new Intent(fragment.getActivity(), FeedbackActivity.class);
		fragment.startActivity(intent);
	}
}
