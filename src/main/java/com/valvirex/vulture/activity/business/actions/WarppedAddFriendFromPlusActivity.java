/*
 * Lists users known to the service who are not yet in a given circle. The circle id comes from the
 * M_CIRCLE_ID extra. fillAdapter loads the circle, collects its members and manager, then keeps
 * only those profiles from getUserProfiles whose ids match no member. Tapping a row opens
 * OperationDetailActivity with request type 1, and the add button opens AddFriendFromPlusActivity.
 * The list is rebuilt when the service is ready and on every BS_NEMO_CIRCLE_LOADED message.
 */
package com.valvirex.vulture.activity.business.actions;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.View;
import android.widget.ListView;

import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.OperationDetailActivity;
import com.valvirex.vulture.adapter.NemoCircleSelectUserAdapter;
import com.valvirex.vulture.adapter.NemoCircleCallback;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.util.ArrayList;

public class WarppedAddFriendFromPlusActivity extends BaseActivity {

	public final static String M_CIRCLE_ID = "m_circleId";
	public final static String M_NEMO_DEVICE = "m_nemoDevice";
	public final static String M_REQUEST_TYPE = "m_requestType";

	private ListView listView;
	private NemoCircleSelectUserAdapter adapter;
	/**
	 * The same list object is given to the adapter in onCreate and is then cleared and refilled in
	 * place by fillAdapter.
	 */
	private ArrayList<NemoCircleCollModel> modelColls;
	/**
	 * Current circle members, rebuilt on each fill and used only to leave them out of modelColls.
	 */
	private ArrayList<NemoCircleCollModel> selectedModelColls;
	private NemoCircle nemoCircle;
	private long mCircleId;

	private void goAddFriendFromPlusActivity(NemoCircle circle) {
		// nemoCircle is null until a fill succeeds, so the button does nothing before then.
		if (circle == null)
			return;
		Intent intent = new Intent(this, AddFriendFromPlusActivity.class);
		intent.putExtra("m_circleId", circle.getId());
		startActivity(intent);
	}

	private void gotoOperationActivity(UserProfile userProfile,
			UserDevice userDevice) {
		Intent intent = new Intent(this, OperationDetailActivity.class);
		intent.putExtra("m_user", (Parcelable) userProfile);
		intent.putExtra("m_nemo", (Parcelable) userDevice);
		intent.putExtra("m_requestNemo",
				(Parcelable) nemoCircle.getNemo());
		intent.putExtra("m_requestType", 1);
		intent.putExtra("m_circleId", mCircleId);
		startActivity(intent);
	}

	public void fillAdapter() {
		// With the service unbound the list is left as it is; onViewAndServiceReady fills it
		// later.
		if (getAIDLService() == null)
			return;
		try {
			nemoCircle = getAIDLService().getCircleDetail(mCircleId);
		} catch (RemoteException e) {
			// A failed call is handled the same way as a circle that does not exist.
			nemoCircle = null;
		}
		if (nemoCircle == null) {
			goMainActivity();
			return;
		}
		selectedModelColls = new ArrayList<NemoCircleCollModel>();

		for (UserNemoCircle userNemoCircle : nemoCircle.getUsers()) {
			selectedModelColls.add(new NemoCircleCollModel(
					NemoCircleCollModel.Type.USER, userNemoCircle.getUser(),
					userNemoCircle.getPrivacy()));
		}
		// The manager is added as a member so that the manager is also left out of the list.
		selectedModelColls.add(new NemoCircleCollModel(
				NemoCircleCollModel.Type.USER, nemoCircle.getManager(), true,
				false));

		// Cleared before the fetch, so if getUserProfiles throws, the list ends up empty and the
		// adapter is still updated.
		modelColls.clear();
		try {
			Iterable<UserProfile> userProfiles = getAIDLService()
					.getUserProfiles();
			if (userProfiles != null) {
				for (UserProfile userProfile : userProfiles) {
					boolean added = false;
					for (NemoCircleCollModel userModel : selectedModelColls) {
						// Matched by id with a linear scan: with members 2 and 7 and profiles 2, 5
						// and 7, only profile 5 is added.
						if (userModel.getDataId() == userProfile.getId()) {
							added = true;
							break;
						}
					}
					if (!added) {
						modelColls.add(new NemoCircleCollModel(
								NemoCircleCollModel.Type.USER, userProfile,
								false));
					}
				}
			}
		} catch (RemoteException e) {
		}
		adapter.setModels(modelColls);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warpped_add_friend_from_plus);
		listView = (ListView) findViewById(R.id.select_user_member_list);
		modelColls = new ArrayList<NemoCircleCollModel>();
		adapter = new NemoCircleSelectUserAdapter(this, modelColls,
				new NemoCircleCallback() {

					@Override
					public void onCallback(NemoCircleCollModel model) {
						gotoOperationActivity(model.getUserProfile(),
								model.getUserDevice());
					}
				});
		listView.setAdapter(adapter);
		Intent intent = getIntent();
		// Falls back to 0 when the extra is missing.
		mCircleId = intent.getLongExtra(M_CIRCLE_ID, 0L);
		findViewById(R.id.add_friend_from_plus).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						goAddFriendFromPlusActivity(nemoCircle);
					}
				});
	}

	@Override
	protected void onMessage(Message msg) {
		switch (msg.what) {
		// BS_NEMO_CIRCLE_LOADED triggers a full reload of the list.
		case Msg.Business.BS_NEMO_CIRCLE_LOADED:
			fillAdapter();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onViewAndServiceReady(INemoCallService aidl) {
		fillAdapter();
	}
}
