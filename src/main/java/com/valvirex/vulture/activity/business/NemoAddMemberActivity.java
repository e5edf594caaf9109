/*
 * Screen for adding a member to a circle. Its one action posts a statistics event and opens
 * NemoSearchActivity with the device and the circle id taken from the launching intent.
 */
package com.valvirex.vulture.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.vulture.activity.base.nav.NavigationBarActivity;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

public class NemoAddMemberActivity extends NavigationBarActivity {

	public static final String M_NEMO_DEVICE = "m_nemoDevice";
	public static final String M_CIRCLE_ID = "m_circleId";

	private long mCircleId;
	private UserDevice mNemoDevice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_add_member);
		setNavigationTitle(R.string.nemo_member_add);
		ImageView leftItemView = (ImageView) getLeftItemView();
		leftItemView.setImageResource(R.drawable.navigation_back_black_selector);

		// The circle id defaults to 0 when the extra is missing. The device is read as a
		// Parcelable and is null when absent.
		mCircleId = getIntent().getLongExtra(M_CIRCLE_ID, 0l);
		mNemoDevice = getIntent().getParcelableExtra(M_NEMO_DEVICE);

		findViewById(R.id.add_friend_from_plus).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				RxBus.get().post(new StatIncrease("family_member_join_enter"));
				Intent intent = new Intent(NemoAddMemberActivity.this, NemoSearchActivity.class);
				// The device is passed under two keys, M_NEMO_DEVICE and m_requestNemo. The circle
				// id is read again from the intent rather than from mCircleId, with the same
				// default of 0.
				intent.putExtra(NemoAddMemberActivity.M_NEMO_DEVICE, (Parcelable) mNemoDevice);
				intent.putExtra(NemoAddMemberActivity.M_CIRCLE_ID, getIntent().getLongExtra(M_CIRCLE_ID, 0));
				intent.putExtra("m_requestNemo", (Parcelable) mNemoDevice);
				startActivity(intent);
			}
		});
	}

}
