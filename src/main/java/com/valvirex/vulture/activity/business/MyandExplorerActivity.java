/*
 * Hosts MyandExplorerFragment in a frame and handles logout. onCreate turns off the action bar's
 * up button, blanks the title when the screen is opened from the guide, and adds a new fragment
 * instance on each create.
 */
package com.valvirex.vulture.activity.business;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.fragment.MyandExplorerFragment;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

public class MyandExplorerActivity extends BaseActivity {

	private MyandExplorerFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myand_explorer_activity);
		// The title is blanked only when an action bar exists and the key_from_guide extra is
		// true.
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(false);
			boolean fromGuide = getIntent().getBooleanExtra("key_from_guide", false);
			if (fromGuide) {
				((TextView) findViewById(R.id.title)).setText("");
			}
		}
		fragment = new MyandExplorerFragment();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.add(R.id.myand_explorer_frame, fragment);
		ft.commit();

	}

	@Override
	protected void onMessage(Message msg) {
		switch (msg.what) {
		// On BS_LOGOUT the dialog is hidden and the upgrade login screen starts in a new, cleared
		// task. This activity then finishes. The message still reaches the base class afterwards.
		case Msg.Business.BS_LOGOUT:
			// fragment is assigned in onCreate, so this step relies on onCreate having run before
			// the message arrives.
			fragment.hideDialog();
			Intent intent = new Intent("com.eldeza.xiaodu.intent.nemo.login.UpgradeLoginActivity");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
			break;
		}
		super.onMessage(msg);
	}

}
