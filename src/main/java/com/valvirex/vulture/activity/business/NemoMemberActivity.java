/*
 * Shows the members of one device's circle as hand-built rows: the main device, the manager, the
 * other users and the other devices, plus a section of contacts added from an address book. From
 * these rows the user can open detail pages, place calls, add members and delete selected members.
 * Member data comes from the bound AIDL service in fillAdapter (on connect, on resume and on bus
 * events) or from the StaticValueHolder cache in fillByDataBase (after server results); both
 * rebuild mModelColls. updateView then recreates every row from mModelColls and newMemberList.
 * Remote results arrive as Messages in onMessage, while isDelete and the selected set drive a
 * multi-select delete mode.
 */
package com.valvirex.vulture.activity.business;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.utils.SafeHandler;
import android.utils.image.ImageLoader;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.aidl.INemoCallService;
import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.prefs.LocalConfigPreferences;
import com.valvirex.android.intent.CallIntent;
import com.valvirex.android.model.NemoCircleMemberModel;
import com.valvirex.android.model.NemoCircleMemberUpatePrivateModel;
import com.valvirex.android.rest.model.AddAddressBookData;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.NemoVersion;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.utils.DownloadPromptUtils;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.NetworkState;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.base.nav.NavigationBarActivity;
import com.valvirex.vulture.activity.business.personaldeatail.SearchNotFoundActivity;
import com.valvirex.vulture.activity.call.CallActivity;
import com.valvirex.vulture.adapter.NemoMemberActionListener;
import com.valvirex.vulture.api.business.CallRecord;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.fragment.FragmentState;
import com.valvirex.vulture.fragment.MonitorHelper;
import com.valvirex.vulture.rest.model.resp.FriendResp;
import com.valvirex.vulture.utils.DialogUtils;
import com.valvirex.vulture.view.AddChildrenLinearLayout;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.valvirex.vulture.view.alphaview.AlphaTextView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.obvovik.cdr.CallRecordReport;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import vulture.debugsettings.DebugPreferences;
import vulture.module.call.sdk.stat.RtcStatSdk;

/**
 * Rows call back into this class through NemoMemberActionListener (onActionClick,
 * onActionToAddActivity). Most rendering and click code compares ids against currentUser and
 * mNemoCircle, so it must not run before onServiceConnected has set both.
 */
public class NemoMemberActivity extends NavigationBarActivity implements
		NemoMemberActionListener {

	/**
	 * Sent as the "from" extra when NemoSearchActivity is opened.
	 */
	public static final String FROM = "nemoMember";
	/**
	 * Bar that holds the add, delete and trash controls; updateBottomItem sets its visibility from
	 * the delete mode and the user's role.
	 */
	private View bottomView;
	private RelativeLayout mainView;
	/**
	 * Container for the circle rows. updateView replaces it with a new LinearLayout each time.
	 * Child 0 is always the section header, which is why setDelete starts its loop at 1.
	 */
	private LinearLayout memberLl;
	/**
	 * Id of the circle's main device, read from the "ep_id" extra and 0 when that extra is absent;
	 * it also marks the row that gets the "本机" label.
	 */
	private long deviceId;
	private ProgressDialog dialog;
	/**
	 * Set to true in fillAdapter when the current user is the circle manager. It decides whether
	 * member and device entries keep their privacy flags and whether private members are listed
	 * before the others.
	 */
	private boolean isMydevice = false;
	/**
	 * Copied from the loaded circle in fillAdapter; fillByDataBase and the detail pages use it to
	 * address the same circle.
	 */
	private long circleId;
	private UserProfile currentUser;
	private NemoCircle mNemoCircle;
	private TextView rightTv;
	private ImageLoader imageLoader;
	private TextView ivAdd, ivDel;
	private ImageView ivTrash;
	/**
	 * When not null on a successful BS_DELETE_CIRCLE_MEMBER_RESULT, this entry is removed from
	 * mModelColls and the list is redrawn.
	 */
	private NemoCircleCollModel toRemove = null;
	/**
	 * Holds the result of isDeviceOnline(deviceId). For users who are not the manager it decides
	 * whether the bottom bar and the add button are shown.
	 */
	private boolean isPrivacy = false;
	/**
	 * Ordered member entries: index 0 is the main device, index 1 is the manager, then the other
	 * users, then the other devices. createUserOrNemoItem depends on the main device being first,
	 * because it treats the row with index 0 as the main device.
	 */
	private ArrayList<NemoCircleCollModel> mModelColls;
	/**
	 * Entries inserted into mModelColls on a successful BS_NEMO_CIRCLE_SAVE_RESULT; the list is
	 * cleared on success and on failure.
	 */
	private ArrayList<NemoCircleCollModel> addedList = new ArrayList<NemoCircleCollModel>();
	private int todoCount = 0;
	private boolean isDelete = false;
	/**
	 * Holds row views, not models, picked in delete mode. A view's tag is either a
	 * NemoCircleCollModel or an address-book entry, and the trash handler routes each view by that
	 * tag type.
	 */
	private Set<View> selected = null;
	private AddChildrenLinearLayout addChildrenLinearLayout;
	private RelativeLayout rlTrash;
	/**
	 * Static list, recreated in each onCreate; onActionToAddActivity leaves exactly this activity
	 * in it before opening the search page.
	 */
	public static List<Activity> listActvity;
	private UserDevice mUserDevice;
	private TextView tvTrash;
	private LinearLayout newMemberLl;
	/**
	 * Contacts added from the address book, filled by BS_APP_GET_ADDED_ADDRESS_LIST. While it is
	 * null or empty, fillNewMemberLayout draws nothing.
	 */
	private List<AddAddressBookData.AddressBookData> newMemberList;
	private Logger LOGGER = Logger.getLogger(NemoMemberActivity.class
			.getSimpleName());
	/**
	 * Number of address-book removal requests still waiting for a reply; the
	 * BS_APP_DELETE_ADDED_ADDRESS_MEMBER handler redraws once it is back to 0.
	 */
	private int deleteNewMemberCount = 0;
	/**
	 * True from the start of fillAdapter until the next updateView. It starts as true, so onResume
	 * and the bus handlers do not call fillAdapter before the service has connected and
	 * currentUser is known.
	 */
	private boolean isFillingAdapter = true;
	private LocalConfigPreferences localConfigPreference;
	private boolean isDuerShow;
	private MonitorHelper monitorHelper;

	/**
	 * Bus handler for privacy changes. It walks mModelColls in list order and updates the first
	 * entry whose device id (for NEMO entries) or user id (for USER entries) equals spModel's id.
	 * It then redraws and stops. If no entry matches, nothing is changed or redrawn.
	 */
	@Subscribe(tags = { @Tag("circle_update_private") }, thread = EventThread.MAIN_THREAD)
	public void updateMessageLocalPath(
			NemoCircleMemberUpatePrivateModel spModel) {
		for (NemoCircleCollModel co : mModelColls) {
			if (NemoCircleCollModel.Type.NEMO == co.getType()) {
				if (co.getUserDevice().getId() == spModel.getId()) {
					co.setActionPrivacyMode(spModel.isOpen());
				} else
					continue;
			} else if (NemoCircleCollModel.Type.USER == co.getType()) {
				if (co.getUserProfile().getId() == spModel.getId()) {
					co.setActionPrivacyMode(spModel.isOpen());
				} else
					continue;
			} else
				continue;
			updateView();
			return;
		}
	}

	/**
	 * Reloads the circle from the service unless a reload has not yet been drawn. fillAdapter only
	 * refreshes mModelColls; the rows change at the next updateView.
	 */
	@Subscribe(tags = { @Tag("UPDATE_CIRCLE_MEMBERS") }, thread = EventThread.MAIN_THREAD)
	public void UpdateMember(RxNullArgs spModel) {
		if (!isFillingAdapter) {
			fillAdapter();
		}

	}

	/**
	 * Same guarded reload as UpdateMember, triggered when authority rules change.
	 */
	@Subscribe(tags = { @Tag("AUTHORITY_RULES_CHANGE") }, thread = EventThread.MAIN_THREAD)
	public void authorityChange(NotificationContent notification) {
		if (!isFillingAdapter) {
			fillAdapter();
		}
	}

	/**
	 * Forwards every message to onMessage on the activity that SafeHandler references, then shows
	 * shared alerts for being kicked out, for no network and for a forced update.
	 */
	private static final class MessageHandler extends SafeHandler<NavigationBarActivity> {

		private MessageHandler(NavigationBarActivity refObj) {
			super(refObj);
		}

		@Override
		public void handleMessage(NavigationBarActivity refObj, Message msg) {
			// Message.obtain(msg) passes a copy, because the Looper recycles the original once
			// handleMessage returns, so onMessage may keep it.
			refObj.onMessage(Message.obtain(msg));
			if (Msg.Push.WS_KICKED_OUT == msg.what) {
				refObj.alertKickedOut(msg.arg1);
			}
			if (Msg.Network.NW_NO_NETWORK == msg.what) {
				AlertUtil.showNoNetworkToast();
			}
			if (Msg.Push.WS_MUST_UPDATE == msg.what) {
				refObj.alartMustUpdate();
			}
		}

	}

	/**
	 * Each call builds a new Messenger around a new MessageHandler for this activity.
	 */
	@Override
	protected Messenger getMessenger() {

		return new Messenger(new MessageHandler(this));
	}

	/**
	 * The content view has to be set before initBottomItem and the findViewById calls can find
	 * their views. The first memberLl is only a placeholder, because updateView replaces the whole
	 * layout. Bus registration comes last. Events that arrive before the service connects are
	 * skipped by the isFillingAdapter guard or find an empty mModelColls.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_nemo_member);
		createTitleBar();

		deviceId = getIntent().getLongExtra("ep_id", 0l);
		isDuerShow = getIntent().getBooleanExtra("is_duershow", false);
		LOGGER.info("isDuerShow >>> " + isDuerShow);
		imageLoader = ImageLoader.getInstance();
		selected = new HashSet<View>();
		mModelColls = new ArrayList<NemoCircleCollModel>();
		addChildrenLinearLayout = new AddChildrenLinearLayout(this);
		mainView = (RelativeLayout) findViewById(R.id.main_view);
		mainView.addView(addChildrenLinearLayout.getOutsideLayout());
		memberLl = new LinearLayout(this);
		memberLl.setOrientation(LinearLayout.VERTICAL);

		addChildrenLinearLayout.addView(memberLl,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		initBottomItem();
		localConfigPreference = new LocalConfigPreferences(this
				.getApplicationContext());
		listActvity = new ArrayList<Activity>();
		RxBus.get().register(this);
	}

	/**
	 * Builds the orange right-hand title item. It starts INVISIBLE, so it keeps its space in the
	 * bar, and setDelete hides it with GONE. When tapped, it shows a download dialog if the device
	 * remembered from the index-0 row reports isDuerShow. Otherwise it opens a web page built from
	 * deviceId and the app's version name.
	 */
	private void createTitleBar() {
		setNavigationTitle(R.string.nemo_member_all);
		rightTv = new AlphaTextView(this);

		rightTv.setVisibility(View.INVISIBLE);

		rightTv.setText(R.string.nemo_member_right_menu);
		rightTv.setTextSize(13);
		rightTv.setTextColor(ContextCompat.getColor(this, R.color.color_fa8224));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 10, 0);
		rightTv.setLayoutParams(params);
		rightTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mUserDevice != null && mUserDevice.isDuerShow()) {
					DialogUtils.showDownloadDialog(NemoMemberActivity.this);
				} else {
					RxBus.get().post(
							new StatIncrease("circle_open_accompany_record"));
					String versionName = CommonConfig
							.getVersionName(NemoMemberActivity.this);
					String ipeibanUrl = ServerUris.ipeibanViewUri(
							String.valueOf(deviceId), versionName).toString();
					IntentUtil.openWebPage(NemoMemberActivity.this, ipeibanUrl,
							getString(R.string.ipeiban));
				}

			}

		});
		setNavigationBarRightItem(rightTv);
		setNavigationBarType(3);

	}

	/**
	 * A first back press only leaves delete mode; a second press closes the screen. The
	 * repeat-count check ignores key auto-repeat, so holding the key does not do both at once.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isDelete) {
				setDelete(false);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Dispatches on msg.what. For server results, arg1 carries the HTTP status and obj carries the
	 * payload, a RestMessage on HTTP 400. Every branch posts numeric StatIncrease codes for
	 * success or failure.
	 */
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		if (msg.what == Msg.Business.BS_DELETE_CIRCLE_MEMBER_RESULT) {
			if (msg.arg1 == HttpURLConnection.HTTP_OK) {
				if (toRemove != null) {
					mModelColls.remove(toRemove);
					updateView();
				}
				RxBus.get().post(
						new StatIncrease("10271"));
			} else {
				AlertUtil.showAlert(R.string.delete_members_failed);
				RxBus.get().post(
						new StatIncrease("10272"));
			}

		}

		else if (msg.what == Msg.Business.BS_ADD_CIRCLE_MEMBER_RESULT) {
			if (msg.arg1 == HttpURLConnection.HTTP_OK) {
				fillByDataBase();
				RxBus.get().post(
						new StatIncrease("10268"));
			} else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
				RestMessage message = (RestMessage) msg.obj;
				switch (message.getErrorCode()) {
				case 7003:
					AlertUtil.showAlert(R.string.error_7003);
					break;
				default:
					AlertUtil.showAlert(R.string.add_members_failed);
					break;
				}
				RxBus.get().post(
						new StatIncrease("10269"));
			} else {
				AlertUtil.showAlert(R.string.add_members_failed);
				RxBus.get().post(
						new StatIncrease("10269"));
			}
			if (todoCount > 1) {
				todoCount--;
			}
		} else if (msg.what == Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE) {
			LOGGER.info("connect" + msg);
		} else if (msg.what == Msg.Business.BS_NEMO_CIRCLE_SAVE_RESULT) {
			if (msg.arg1 == HttpURLConnection.HTTP_OK) {
				// The insertion index size() - 2 needs at least two entries, and each fill
				// provides them (main device and manager). With 5 entries, addedList goes in at
				// index 3; with exactly 2, it goes in at index 0.
				mModelColls.addAll(mModelColls.size() - 2, addedList);
				fillByDataBase();
				addedList.clear();
				hideDialog();
			} else {
				addedList.clear();
				hideDialog();
				AlertUtil.showAlert(R.string.add_members_failed);
			}
		} else if (msg.what == Msg.Business.BS_OPT_CIRCLE_MEMBER_AUTH) {
			fillByDataBase();
		}

		else if (msg.what == Msg.Business.BS_ADD_NEMO_BY_NUMBER) {
			if (msg.arg1 == HttpURLConnection.HTTP_OK) {
				fillByDataBase();
				RxBus.get().post(
						new StatIncrease("10268"));
			} else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
				RestMessage message = (RestMessage) msg.obj;
				switch (message.getErrorCode()) {
				case 4108:
					DownloadPromptUtils.showDownloadPrompt(this, getFragmentManager(),
							getString(R.string.scan_error_4108));
					break;
				default:
					AlertUtil.showAlert(R.string.add_members_failed);
					break;
				}
				RxBus.get().post(
						new StatIncrease("10269"));
			} else {
				AlertUtil.showAlert(R.string.add_members_failed);
				RxBus.get().post(
						new StatIncrease("10269"));
			}
		}

		else if (msg.what == Msg.Business.BS_DELETE_CIRCLE_MEMBERS_RESULT) {
			setDelete(false);
			if (msg.arg1 == HttpURLConnection.HTTP_OK) {
				@SuppressWarnings("unchecked")
				List<NemoCircleCollModel> toList = (List<NemoCircleCollModel>) msg
						.getData().getSerializable("del");
				if (toList == null) {
					LOGGER.info("List<NemoCircleCollModel is null>");
					return;
				}
				for (NemoCircleCollModel model : toList)
					mModelColls.remove(model);
				updateView();
				RxBus.get().post(
						new StatIncrease("10271"));
			} else if (msg.obj instanceof Exception) {
				L.e("failure with exception, unknown.", (Exception) msg.obj);
				RxBus.get().post(
						new StatIncrease("10272"));
			}
			this.hideDialog();
			NemoCircleMemberModel spModel = new NemoCircleMemberModel();
			spModel.setCircleId(circleId);
			spModel.setCollMode(mModelColls);
			RxBus.get().post("nemo_circle_update_member", spModel);
		} else if (msg.what == Msg.Business.BS_APP_GET_ADDED_ADDRESS_LIST) {
			// On failure the rows are still redrawn, using whatever newMemberList already held.
			if (msg.arg1 == HttpURLConnection.HTTP_OK) {
				AddAddressBookData data = (AddAddressBookData) msg.obj;
				if (data != null) {
					newMemberList = data.getContacts();
					updateView();
				}
			} else {
				updateView();
			}
		} else if (Msg.Business.BS_QUERY_USER_RESPONSE == msg.what) {
			if(!isThisOnTop())
				return;
			hideDialog();
			if (msg.obj instanceof FriendResp) {

				FriendResp result = (FriendResp) msg.obj;
				UserProfile profile = result.userProfile;
				goUserOperation(profile, profile.getId() == currentUser.getId(),
						profile.getId() == mNemoCircle.getManager().getId());

			} else if (msg.obj instanceof RestMessage) {
			} else if (msg.obj instanceof Exception) {
				L.e("failure with exception, unknown.", (Exception) msg.obj);
			}
		} else if (Msg.Business.BS_APP_DELETE_ADDED_ADDRESS_MEMBER == msg.what) {
			deleteNewMemberCount--;
			if (msg.arg1 == HttpURLConnection.HTTP_OK) {
				long idq = (Long) msg.obj;
				for (int i = 0; i < newMemberList.size(); i++) {
					if (idq == newMemberList.get(i).getId()) {
						newMemberList.remove(newMemberList.get(i));
					}
				}
			} else {
				AlertUtil.showAlert(R.string.delete_members_failed);
			}
			if (deleteNewMemberCount == 0)
				updateView();
		}

	}

	@Override
	protected void onServiceDisconnected() {
		super.onServiceDisconnected();
		destroyMonitorHelper();
	}

	/**
	 * The current profile has to be fetched first, because fillAdapter and all rendering compare
	 * ids against currentUser. If the remote call fails, the screen closes.
	 */
	@Override
	protected void onServiceConnected(INemoCallService aidlService) {
		try {
			currentUser = aidlService.getCurrentProfile();
		} catch (RemoteException e) {
			LOGGER.warning("remote remote exception");
			finish();
			return;
		}
		L.i("onServiceConnected, currentUser:" + currentUser);
		getMonitorHelper();
		monitorHelper.setNetworkPolicy(localConfigPreference);
		fillAdapter();
	}

	/**
	 * Reloads mModelColls from the service for deviceId. It does not redraw, so isFillingAdapter
	 * stays true until some later path calls updateView. If the circle cannot be loaded, the
	 * activity finishes. Unlike fillByDataBase, it also refreshes isPrivacy, circleId and
	 * isMydevice.
	 */
	public void fillAdapter() {
		isFillingAdapter = true;
		try {
			mNemoCircle = getAIDLService().getCircle(deviceId);
			isPrivacy = getAIDLService().isDeviceOnline(deviceId);
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}
		if(mNemoCircle == null){
			LOGGER.info("mNemoCircle is null");
			finish();
			return;
		}
		circleId = mNemoCircle.getId();
		if (currentUser.getId() == mNemoCircle.getManager().getId()) {
			isMydevice = true;
		}
		try {
			// The version comes from the cached holder; when isDuerShow is set, its UI version is
			// overridden to "DuerShowUI" before it is attached to the main device.
			NemoVersion nemoVersion = StaticValueHolder.getValue().getVersion(
					deviceId);
			if (isDuerShow) {
				nemoVersion.setFishUIVersion("DuerShowUI");
			}
			mNemoCircle.getNemo().setNemoVersion(nemoVersion);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// The first two entries are fixed: the main device with privacy false, then the manager,
		// built with the four-argument constructor. createUserOrNemoItem and the save-result
		// handler depend on this order.
		mModelColls.clear();
		mModelColls.add(new NemoCircleCollModel(
				NemoCircleCollModel.Type.NEMO, mNemoCircle.getNemo(), false));
		mModelColls.add(new NemoCircleCollModel(
				NemoCircleCollModel.Type.USER, mNemoCircle.getManager(), true,
				isMydevice));
		// The manager sees private members before non-private ones, each group sorted by entry id
		// and keeping its own privacy flag. Other users see every member in one sorted group with
		// privacy forced to false, so no privacy badges appear for them.
		if (isMydevice) {
			for (UserNemoCircle user : getSortedUserNemoCircleList(
					mNemoCircle, 1)) {
				mModelColls.add(new NemoCircleCollModel(
						NemoCircleCollModel.Type.USER, user.getUser(), user
								.getPrivacy()));
			}
			for (UserNemoCircle user : getSortedUserNemoCircleList(
					mNemoCircle, 2)) {
				mModelColls.add(new NemoCircleCollModel(
						NemoCircleCollModel.Type.USER, user.getUser(), user
								.getPrivacy()));
			}
		} else {
			for (UserNemoCircle user : getSortedUserNemoCircleList(
					mNemoCircle, 3)) {
				mModelColls.add(new NemoCircleCollModel(
						NemoCircleCollModel.Type.USER, user.getUser(), false));
			}
		}

		// Adds the circle's other devices. Entries without a device are skipped, and so is the
		// main device, which is already at index 0. Privacy flags are kept only when the current
		// user is the manager.
		for (DeviceNemoCircle model : mNemoCircle.getNemos()) {
			if (model.getDevice() == null) {
				L.e("dp is null !, dp:" + model.toString());
				continue;
			}
			if (model.getDevice().getId() != mNemoCircle.getNemo()
					.getId()) {
				L.e("dp is isMydevice !, isMydevice:" + model.toString());
				if (!isMydevice) {
					mModelColls.add(new NemoCircleCollModel(
							NemoCircleCollModel.Type.NEMO,
							model.getDevice(), false));
				} else
					mModelColls.add(new NemoCircleCollModel(
							NemoCircleCollModel.Type.NEMO,
							model.getDevice(), model.getPrivacy()));
			}
		}
		try {
			getAIDLService().cancelCall(deviceId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reloads the circle by circleId, trying the StaticValueHolder cache first and falling back to
	 * the service. It then rebuilds mModelColls the same way fillAdapter does and redraws at once.
	 * Any exception only logs, and a circle that is still null closes the screen.
	 */
	public void fillByDataBase() {
		// This local shadows the mNemoCircle field while loading. Once loaded, the field is set to
		// it, so updateView and the click handlers read the refreshed circle.
		NemoCircle mNemoCircle = null;
		try {
			if (StaticValueHolder.getValue() != null) {
				mNemoCircle = StaticValueHolder.getValue().getCircleDetail(
						circleId);
			}

			mNemoCircle = mNemoCircle == null ? getAIDLService()
					.getCircleDetail(circleId) : mNemoCircle;

		} catch (Exception e) {
			LOGGER.info("remote exception");
		}
		if (mNemoCircle == null) {
			finish();
			return;
		}
		this.mNemoCircle = mNemoCircle;

		// Here the version is looked up by the loaded main device's id instead of deviceId.
		try {
			NemoVersion version = StaticValueHolder.getValue().getVersion(
					mNemoCircle.getNemo().getId());
			if (isDuerShow) {
				version.setFishUIVersion("DuerShowUI");
			}
			mNemoCircle.getNemo().setNemoVersion(version);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mModelColls.clear();
		mModelColls.add(new NemoCircleCollModel(
				NemoCircleCollModel.Type.NEMO, mNemoCircle.getNemo(), false));
		mModelColls.add(new NemoCircleCollModel(
				NemoCircleCollModel.Type.USER, mNemoCircle.getManager(), true,
				isMydevice));
		if (isMydevice) {
			for (UserNemoCircle user : getSortedUserNemoCircleList(
					mNemoCircle, 1)) {
				mModelColls.add(new NemoCircleCollModel(
						NemoCircleCollModel.Type.USER, user.getUser(), user
								.getPrivacy()));
			}
			for (UserNemoCircle user : getSortedUserNemoCircleList(
					mNemoCircle, 2)) {
				mModelColls.add(new NemoCircleCollModel(
						NemoCircleCollModel.Type.USER, user.getUser(), user
								.getPrivacy()));
			}
		} else {
			for (UserNemoCircle user : getSortedUserNemoCircleList(
					mNemoCircle, 3)) {
				mModelColls.add(new NemoCircleCollModel(
						NemoCircleCollModel.Type.USER, user.getUser(), false));
			}
		}

		for (DeviceNemoCircle model : mNemoCircle.getNemos()) {

			if (model.getDevice() == null) {
				L.e("dp is null !, dp:" + model.toString());
				continue;
			}
			if (model.getDevice().getId() != mNemoCircle.getNemo()
					.getId()) {
				L.e("dp is isMydevice !, isMydevice:" + model.toString());
				if (!isMydevice) {
					mModelColls.add(new NemoCircleCollModel(
							NemoCircleCollModel.Type.NEMO,
							model.getDevice(), false));
				} else
					mModelColls.add(new NemoCircleCollModel(
							NemoCircleCollModel.Type.NEMO,
							model.getDevice(), model.getPrivacy()));
			}
		}
		updateView();
	}

	/**
	 * True when the profile is the circle's manager or matches the user of any circle entry;
	 * entries without a user are skipped, and the result is false while no circle is loaded.
	 */
	private boolean exitsInCurrentCircle(UserProfile userProfile) {
		if (mNemoCircle == null)
			return false;
		if (mNemoCircle.getManager().getId() == userProfile.getId())
			return true;
		for (UserNemoCircle us : mNemoCircle.getUsers()) {
			if (us.getUser() != null && us.getUser().getId() == userProfile.getId()) {
				return true;
			}
		}
		return false;
	}

	// insertion sort by circle entry id
	private LinkedList<UserNemoCircle> sortUsersList(
			LinkedList<UserNemoCircle> List) {
		// Sorts in place in ascending order of getId. Each element moves left by inserting it one
		// slot earlier and removing the old copy, which has shifted to j+1. For example, ids
		// [5,2,9,1] become [2,5,9,1] at i=1 and [1,2,5,9] at i=3. Equal ids keep their order,
		// because the comparison is strict.
		int size = List.size();
		for (int i = 0; i < size; i++) {
			UserNemoCircle toAdd = List.get(i);
			int j = i;
			while (j > 0) {
				if (toAdd.getId() < List.get(j - 1).getId()) {
					List.add(j - 1, toAdd);
					List.remove(j + 1);
					j--;
				} else
					break;
			}
		}
		return List;
	}

	// type 1: private members, 2: non-private members, 3: all members (manager excluded)
	private LinkedList<UserNemoCircle> getSortedUserNemoCircleList(
			NemoCircle circle, int type) {
		// Skips null entries, entries without a user and the manager, who is always listed
		// separately. Any type other than 1, 2 or 3 gives an empty list.
		LinkedList<UserNemoCircle> arrayList = new LinkedList<UserNemoCircle>();
		for (UserNemoCircle user : circle.getUsers()) {
			if (user != null) {
				if (user.getUser() == null)
					continue;
				if (user.getUser().getId() != circle.getManager()
						.getId()) {
					if (type == 1 && user.getPrivacy())
						arrayList.add(user);
					if (type == 2 && !user.getPrivacy())
						arrayList.add(user);
					if (type == 3)
						arrayList.add(user);
				}
			}
		}
		return sortUsersList(arrayList);
	}

	public void popupDialog(CharSequence message) {
		popupDialog("", message);
	}

	public void popupDialog(int message) {
		popupDialog("", getResources().getString(message));
	}

	/**
	 * Closes any dialog already showing before opening a new one, so only one spinner is visible.
	 * The dialog cannot be cancelled, so only hideDialog or another popupDialog call dismisses it.
	 */
	public void popupDialog(CharSequence title, CharSequence message) {
		if (dialog != null)
			dialog.dismiss();
		dialog = new ProgressDialog(NemoMemberActivity.this);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.setOnCancelListener(null);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.show();

	}

	/**
	 * Dismisses the current dialog if there is one; the reference is kept, so calling this twice
	 * is harmless.
	 */
	public void hideDialog() {
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * True only when the current user manages the circle and the circle's privacy flag is on; it
	 * decides whether privacy badges and authority text appear on rows.
	 */
	private boolean canShowPermissionTip() {
		if (mNemoCircle.getManager().getId() == currentUser
				.getId()) {
			return mNemoCircle.getPrivacy();
		} else {
			return false;
		}
	}

	/**
	 * Appends a section header to memberLl and then one row per entry in mModelColls, tagging each
	 * row with its model. index counts the rows, so index 0 is always the main device. A name's
	 * maximum width shrinks as badges are added: 8 ems by default, 5 beside the manager badge, 4
	 * beside the privacy badge.
	 */
	private void createUserOrNemoItem() {
		View v = LayoutInflater.from(this).inflate(
				R.layout.familylist_divide_text_layout, null);
		TextView title = (TextView) v
				.findViewById(R.id.family_list_text);
		title.setText(R.string.nemo_circle);
		memberLl.addView(v);
		boolean canShow = canShowPermissionTip();
		LOGGER.info("createUserOrNemoItem count " + mModelColls.size()
				+ " can " + canShow);
		int index = 0;
		for (final NemoCircleCollModel model : mModelColls) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.nemo_member_list_item, null);
			DeviceAvatarView iv = (DeviceAvatarView) view
					.findViewById(R.id.avatar_view);
			TextView tvName = (TextView) view
					.findViewById(R.id.member_name_text);
			TextView authorityDesc = (TextView) view
					.findViewById(R.id.authority_desc_text);
			TextView call = (TextView) view
					.findViewById(R.id.call_text);

			RelativeLayout llManager = (RelativeLayout) view
					.findViewById(R.id.nemo_member_manager);
			RelativeLayout llPrivate = (RelativeLayout) view
					.findViewById(R.id.nemo_member_private);
			RelativeLayout llOneself = (RelativeLayout) view
					.findViewById(R.id.nemo_member_oneself);
			TextView oneSelfText = (TextView) view
					.findViewById(R.id.oneself_text);

			ImageView cbSelected = (ImageView) view
					.findViewById(R.id.nemo_member_checkbox);
			view.setTag(model);
			// User rows: the manager badge follows the profile id. The authority text is shown
			// only when canShow is true: with the privacy badge for private members, or as the
			// no-private text for the others. The manager's entry never gets either.
			if (model.getType() == NemoCircleCollModel.Type.USER) {
				iv.setAvatar(
						DeviceUtils
								.getAvatarUrl(model.getUserProfile().getProfilePicture()),
						0);
				tvName.setText(model.getUserProfile().getDisplayName());
				tvName.setMaxEms(8);
				if (model.getUserProfile().getId() == mNemoCircle.getManager()
						.getId()) {
					llManager.setVisibility(View.VISIBLE);
					tvName.setMaxEms(5);
				} else
					llManager.setVisibility(View.GONE);

				if (model.isManager()) {
					llPrivate.setVisibility(View.GONE);
					authorityDesc.setVisibility(View.GONE);
				} else if (model.isActionPrivacyMode() && !model.isManager()) {
					if (canShow) {
						llPrivate.setVisibility(View.VISIBLE);
						authorityDesc.setVisibility(View.VISIBLE);
						tvName.setMaxEms(4);
					} else {
						llPrivate.setVisibility(View.GONE);
						authorityDesc.setVisibility(View.GONE);
					}
				} else if (!model.isActionPrivacyMode() && !model.isManager()) {
					if (canShow) {
						llPrivate.setVisibility(View.GONE);
						authorityDesc.setVisibility(View.VISIBLE);
						authorityDesc
								.setText(R.string.nemo_member_authority_no_private);
					} else {
						llPrivate.setVisibility(View.GONE);
						authorityDesc.setVisibility(View.GONE);
					}
				}

				// On the current user's own row the call button is hidden and the "我" label is
				// shown instead.
				if (model.getUserProfile().getId() == currentUser
						.getId()) {
					call.setVisibility(View.GONE);
					llOneself.setVisibility(View.VISIBLE);
					oneSelfText.setText("我");
				} else
					llOneself.setVisibility(View.GONE);

			} else if (model.getType() == NemoCircleCollModel.Type.NEMO) {
				tvName.setText(model.getUserDevice().getDisplayName());
				iv.setAvatar(model.getUserDevice().getAvatar(), model
						.getUserDevice().getDeviceType());
				llPrivate.setVisibility(View.GONE);
				authorityDesc.setVisibility(View.GONE);
				if (index == 0) {
					authorityDesc.setVisibility(View.VISIBLE);
					authorityDesc.setText(getResources().getString(
							R.string.nemo_number_is, mNemoCircle.getNemo()
									.getNemoNumber()));
					llOneself.setVisibility(View.VISIBLE);
					oneSelfText.setText("本机");
					mUserDevice = model.getUserDevice();
				} else {
					llOneself.setVisibility(View.GONE);
				}
				// Other devices lose the call button unless their model is flagged as manager.
				if (model.getUserDevice().getId() != deviceId
						&& !model.isManager()) {
					call.setVisibility(View.GONE);
				}
				llManager.setVisibility(View.GONE);
				if (model.isManager()) {
					llPrivate.setVisibility(View.GONE);
					authorityDesc.setVisibility(View.GONE);
				} else if (model.isActionPrivacyMode() && !model.isManager()) {
					if (canShow) {
						llPrivate.setVisibility(View.VISIBLE);
						authorityDesc.setVisibility(View.VISIBLE);
						tvName.setMaxEms(4);
					} else if (index != 0) {
						llPrivate.setVisibility(View.GONE);
						authorityDesc.setVisibility(View.GONE);
					}
				} else if (!model.isActionPrivacyMode() && !model.isManager()) {
					// A non-private device as seen by the manager: row 0 keeps its number text,
					// other rows get the no-private text if canShow is true. Non-managers only
					// hide the text on rows after the first.
					if (mNemoCircle.getManager().getId() == currentUser
							.getId()) {
						llPrivate.setVisibility(View.GONE);
						if (index == 0) {
							authorityDesc.setVisibility(View.VISIBLE);
							authorityDesc.setText(getResources().getString(
									R.string.nemo_number_is,
									mNemoCircle.getNemo().getNemoNumber()));
						} else if (canShow) {
							authorityDesc.setVisibility(View.VISIBLE);
							authorityDesc
									.setText(R.string.nemo_member_authority_no_private);
						} else {
							authorityDesc.setVisibility(View.GONE);
						}
					} else {
						if (index != 0) {
							authorityDesc.setVisibility(View.GONE);
						}
					}
				}

			}

			// Applies delete mode to the new rows. Manager rows are dimmed, and their checkbox is
			// INVISIBLE rather than GONE, so the rows stay aligned. A checkbox shows as selected
			// only when this exact view is in the selected set.
			if (isDelete) {
				if (model.isManager()) {
					iv.setAlpha(0.5f);
					cbSelected.setVisibility(View.INVISIBLE);
				} else {
					cbSelected.setVisibility(View.VISIBLE);
				}
				if (selected.contains(view)) {
					cbSelected.setSelected(true);
				} else {
					cbSelected.setSelected(false);
				}
			} else {
				iv.setAlpha(1.0f);
				cbSelected.setVisibility(View.GONE);
			}

			// Starts the RTC statistics session and logs the event before handing the model to
			// onActionClick.
			call.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					RtcStatSdk.start();
					RtcStatSdk.statWithEvent("CallStartFromContacts", 0);
					onActionClick(model);
				}
			});
			setUserOrNemoItemClickEvent(model, view);
			memberLl.addView(view);
			index += 1;
		}
	}

	private void setUserOrNemoItemClickEvent(final NemoCircleCollModel model,
			View view) {
		// isDelete is read when the row is clicked, not when the listener is attached, so the same
		// listener serves both modes.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isDelete) {
					isDeleteModeClick(v, model);
				} else {
					NormalModeClick(model);
				}
			}
		});
	}

	/**
	 * Posts a role label with event 12210, then opens a detail page. User rows always open one.
	 * Device rows pick a type_show code from whether the device is the main device, whether the
	 * current user owns it and whether the current user is the manager. For example, a non-manager
	 * tapping another member's secondary device takes the last branch and opens nothing.
	 */
	private void NormalModeClick(NemoCircleCollModel model) {
		RxBus.get().post(
				new StatIncrease("circle_open_item_detail_info"));
		if (model.getType() == NemoCircleCollModel.Type.USER) {
			goUserOperation(
					model.getUserProfile(),
					model.getUserProfile().getId() == currentUser
							.getId(),
					currentUser.getId() == mNemoCircle.getManager()
							.getId());
			String modelText = null;
			if (model.getUserProfile().getId() == mNemoCircle.getManager()
					.getId()) {
				modelText = "管理员";
			} else {
				if (model.isActionPrivacyMode())
					modelText = "私密成员";
				else
					modelText = "普通成员";

			}
			RxBus.get().post(
					new StatEvent("12210",
							new String[] { modelText }));
		} else if (model.getType() == NemoCircleCollModel.Type.NEMO) {
			String modelText = null;
			if (deviceId == model.getUserDevice().getId()) {
				modelText = "本机";
			} else {
				modelText = "其他机器";
			}
			RxBus.get().post(
					new StatEvent("12210",
							new String[] { modelText }));
			if (model.getUserDevice().getUserProfileID() == currentUser
					.getId()
					&& model.getUserDevice().getId() == deviceId) {
				goNemoOperation(model.getUserDevice(), 0);
			} else if (model.getUserDevice().getId() != deviceId
					&& model.getUserDevice().getUserProfileID() == currentUser
							.getId()) {
				if (mNemoCircle.getManager().getId() == currentUser
						.getId()) {
					goNemoOperation(model.getUserDevice(), 1);
				} else {
					goNemoOperation(model.getUserDevice(), 10);
				}
			} else if (model.getUserDevice().getId() == deviceId) {
				if (model.getUserDevice().getUserProfileID() == currentUser
						.getId()) {
					goNemoOperation(model.getUserDevice(), 4);
				} else {
					goNemoOperation(model.getUserDevice(), 5);
				}
			} else {
				if (mNemoCircle.getManager().getId() == currentUser
						.getId()) {
					goNemoOperation(model.getUserDevice(), 1);
				}
			}
		}
	}

	/**
	 * Builds the user detail intent. A profile outside the circle gets type_show 16, request type
	 * 0 and the permission flag. Inside the circle, a manager viewer gets 2 for their own profile
	 * and 3 for others. Other viewers get 6/7 when isManager is true and 8/9 otherwise, own
	 * profile first. isManager is read only when the current user is not the manager.
	 */
	private void goUserOperation(UserProfile profile, boolean isOwn,
			boolean isManager) {

		Intent intent = new Intent(NemoMemberActivity.this,
				OperationDetailActivity.class);
		intent.putExtra("m_user", (Parcelable) profile);
		if (!exitsInCurrentCircle(profile)) {
			intent.putExtra("m_user", (Parcelable) profile);
			intent.putExtra("m_requestType", 0);
			intent.putExtra("type_show", 16);
			intent.putExtra("m_permission",
					canShowPermissionTip());
		} else {
			if (currentUser.getId() == mNemoCircle.getManager()
					.getId()) {
				if (isOwn) {
					intent.putExtra("type_show", 2);
				} else {
					intent.putExtra("type_show", 3);
				}
			} else {
				if (isManager) {
					if (isOwn) {
						intent.putExtra("type_show",
								6);
					} else {
						intent.putExtra("type_show",
								7);
					}
				} else {
					if (isOwn) {
						intent.putExtra("type_show",
								8);
					} else {
						intent.putExtra("type_show",
								9);
					}
				}
			}
		}
		intent.putExtra("m_requestNemo", (Parcelable) mNemoCircle.getNemo());
		intent.putExtra("m_circleId", circleId);
		startActivity(intent);

	}

	/**
	 * Opens device details with the given type_show code, and attaches the circle entry whose
	 * device id matches, so the detail page receives that device's circle data.
	 */
	private void goNemoOperation(UserDevice deviceNemo, int type) {
		Intent intent = new Intent(NemoMemberActivity.this,
				OperationDetailActivity.class);
		intent.putExtra("m_nemo", (Parcelable) deviceNemo);
		intent.putExtra("type_show", type);
		intent.putExtra("m_circleId", circleId);
		intent.putExtra("m_requestNemo", (Parcelable) mNemoCircle.getNemo());
		DeviceNemoCircle deviceToCircle = null;
		for (DeviceNemoCircle m : mNemoCircle.getNemos()) {
			// Entries with no device are skipped. The extra is added only when a match is found.
			if (m.getDevice() == null) {
				continue;
			}
			if (deviceNemo.getId() == m.getDevice().getId()) {
				deviceToCircle = m;
				break;
			}
		}
		if (deviceToCircle != null) {
			intent.putExtra("m_deviceNemoCircle", (Parcelable) deviceToCircle);
		}
		startActivity(intent);
	}

	/**
	 * Unregistered contacts get no picture extra; only entries with getIsRegister() == 1 pass one.
	 */
	private void goNewMemberDetailPage(AddAddressBookData.AddressBookData member) {
		Intent intent = new Intent(NemoMemberActivity.this,
				SearchNotFoundActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("from", "is_added");
		if (member.getIsRegister() == 1) {
			intent.putExtra("touxiang", member.getProfilePicture());
		}
		intent.putExtra("m_phone", member.getCellPhone());
		intent.putExtra("m_name", member.getDisplayName());
		intent.putExtra("m_device", (Parcelable) mNemoCircle.getNemo());
		startActivity(intent);
	}

	/**
	 * Offers to turn on data-saving mode at most once, and only on a mobile network when saving
	 * mode is off. The notify flag is cleared before the dialog opens, so closing it either way
	 * prevents it from showing again. Only the right button turns saving mode on.
	 */
	private void alert34gSaveNetModeOnce() {
		// 不是移动网络
		if (!isMobileNetType()) {
			return;
		}
		// 已经是节省模式了
		if (localConfigPreference.isSaveNetMode()) {
			return;
		}
		// 是否通知过了
		if (!localConfigPreference.isSaveNetModeNotify()) {
			return;
		}

		localConfigPreference.setSaveNetModeNotify(false);

		CustomAlertDialog dialog = new CustomAlertDialog(NemoMemberActivity.this);
		dialog.setMessage(getString(R.string.save_net_diglog_prompt))
				.setLeftText(getString(R.string.save_net_cancel))
				.setRightText(getString(R.string.save_net_sure))
				.setCallback(new AlertDialogCallback() {
					@Override
					public void customAlertDialogOnClick(
							CustomAlertDialog alertDialog, boolean left) {
						if (!left) {
							updateLocalConfig(true, false);
							AlertUtil.showAlert(R.string.save_net_promot);
						}
					}
				}).show();
	}

	/**
	 * Saves the saving-mode flag locally and sends the same flag to the service's
	 * setNotificationsEnabled; a remote failure only logs.
	 */
	private void updateLocalConfig(boolean isSaveNetMode,
			boolean isNotificationsEnabled) {

		localConfigPreference.setSaveNetMode(isSaveNetMode);
		try {
			getAIDLService().setNotificationsEnabled(isSaveNetMode);
		} catch (RemoteException e) {
			L.e("aidl error");
		}
	}

	/**
	 * Device entries start a call only for the main device or for devices the current user owns;
	 * the statistics below are posted either way. A user entry goes through onCallButtonPressed.
	 */
	@Override
	public void onActionClick(NemoCircleCollModel model) {
		RxBus.get().post(
				new StatIncrease("circle_click_list_item_to_call"));
		if (model.getType() == NemoCircleCollModel.Type.NEMO) {
			if (deviceId == model.getUserDevice().getId()
					|| model.getUserDevice().getUserProfileID() == currentUser
							.getId()) {
				UserDevice device = model.getUserDevice();
				if (device != null) {
					alert34gSaveNetModeOnce();
					Config config = model.getUserDevice().getConfig();
					// A missing config counts as reminders enabled, and the extra is the inverse
					// of the disable flag, so true means the call will ring with a reminder.
					boolean noRingPhone = config != null ? config
							.isDisableReminderIncall() : false;
					getStateManager().setPaused(true);

					L.e("NEMO_UI", "Going to CallActivity from DeviceListFragment.");
					Intent intent = new Intent(NemoMemberActivity.this,
							CallActivity.class);
					CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call",
							null, model.getUserDevice(),
							PeerType.PeerType_Peer,
							CallMode.CallMode_AudioVideo, new RemoteUri(String
									.valueOf(device.getId()), DeviceType.HARD),
							"", "app_contact");
					intent.putExtra("key_ring_reminder", !noRingPhone);
					CallRecordReport.CALL_PROPERTY.scene = "family_list";
					CallRecordReport.CALL_PROPERTY.trigger = System
							.currentTimeMillis();
					startActivity(intent);
				}
			}
			RxBus.get().post(
					new StatIncrease("makecall_from_idcard"));
			RxBus.get().post(
					new StatEvent(
							"circle_click_list_item_to_call_event",
							new String[] {
									String.valueOf("NEMO"),
									String.valueOf(model.getUserDevice()
											.getId()) }));
		} else if (model.getType() == NemoCircleCollModel.Type.USER) {
			onCallButtonPressed(model.getUserProfile());
			RxBus.get().post(
					new StatIncrease("makecall_from_idcard"));
			RxBus.get()
					.post(new StatEvent(
							"circle_click_list_item_to_call_event",
							new String[] { String.valueOf("USER"),
									String.valueOf(model.getUserProfile()
											.getId()) }));
		}
	}

	/**
	 * Wires the bottom bar. Add opens the search page, and Delete toggles delete mode. Trash sends
	 * the selected circle members as one updateCircleCollections batch, and sends a separate
	 * joinCircle request for each selected address-book row. With nothing selected, Trash just
	 * leaves delete mode.
	 */
	private void initBottomItem() {
		bottomView = findViewById(R.id.nemo_member_list_item_action_view);
		ivAdd = (TextView) findViewById(R.id.nemo_member_add);
		ivDel = (TextView) findViewById(R.id.nemo_member_del);
		rlTrash = (RelativeLayout) findViewById(R.id.nemo_member_trash_rl);
		tvTrash = (TextView) findViewById(R.id.tv_trash);
		ivTrash = (ImageView) findViewById(R.id.iv_trash);
		ivAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onActionToAddActivity();
			}
		});
		ivDel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RxBus.get().post(
						new StatIncrease("circle_delete_contact"));
				setDelete(!isDelete);
			}
		});
		rlTrash.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selected.size() > 0) {
					popupDialog(R.string.loading);
					List<NemoCircleCollModel> itemModel = new ArrayList<NemoCircleCollModel>();
					for (View view : selected) {
						if (view.getTag() instanceof NemoCircleCollModel) {
							itemModel
									.add((NemoCircleCollModel) view.getTag());
						} else {
							AddAddressBookData.AddressBookData newMemberData = (AddAddressBookData.AddressBookData) view
									.getTag();
							try {
								getAIDLService().joinCircle(deviceId,
										newMemberData.getId());
								// Counted only when the call returned without a RemoteException.
								// The BS_APP_DELETE_ADDED_ADDRESS_MEMBER handler waits for this
								// many replies.
								deleteNewMemberCount++;
							} catch (RemoteException e) {
							}
						}
					}
					try {
						getAIDLService().updateCircleCollections(deviceId,
								itemModel);
					} catch (RemoteException e) {
						LOGGER.info("remoteException");
						hideDialog();
					}
				} else {
					setDelete(false);
				}
			}
		});
	}

	/**
	 * Switches delete mode on the existing rows without rebuilding them. Loops start at child 1 to
	 * skip each section's header. The main device and the manager cannot be selected: their
	 * checkbox is invisible and the row is dimmed. Leaving the mode restores full opacity, clears
	 * the checkboxes and brings back call buttons, except on the current user's own row.
	 */
	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
		for (int i = 1; i < memberLl.getChildCount(); i++) {
			View view = memberLl.getChildAt(i);
			NemoCircleCollModel model = (NemoCircleCollModel) view.getTag();
			if (this.isDelete) {
				if (model.getType() == NemoCircleCollModel.Type.NEMO) {
					if (model.getUserDevice().getId() == deviceId) {
						view.findViewById(R.id.nemo_member_checkbox)
								.setVisibility(View.INVISIBLE);
						view.setAlpha(0.5f);
					} else {
						view.findViewById(R.id.nemo_member_checkbox)
								.setVisibility(View.VISIBLE);
					}
				} else {
					if (model.isManager()) {
						view.findViewById(R.id.nemo_member_checkbox)
								.setVisibility(View.INVISIBLE);
						view.setAlpha(0.5f);
					} else {
						view.findViewById(R.id.nemo_member_checkbox)
								.setVisibility(View.VISIBLE);
					}
				}
				view.findViewById(R.id.hr).setVisibility(View.GONE);
				view.findViewById(R.id.del_hr).setVisibility(View.VISIBLE);
				view.findViewById(R.id.call_text).setVisibility(View.GONE);
				rightTv.setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.hr).setVisibility(View.VISIBLE);
				view.findViewById(R.id.del_hr).setVisibility(View.GONE);
				view.setAlpha(1.0f);
				view.findViewById(R.id.nemo_member_checkbox).setVisibility(
						View.GONE);
				view.findViewById(R.id.nemo_member_checkbox)
						.setSelected(false);
				if (model.getType() == NemoCircleCollModel.Type.USER) {
					if (currentUser.getId() != model.getUserProfile()
							.getId()) {
						view.findViewById(R.id.call_text).setVisibility(
								View.VISIBLE);
					}
				} else {
					view.findViewById(R.id.call_text).setVisibility(
							View.VISIBLE);
				}
			}
		}
		for (int i = 1; i < newMemberLl.getChildCount(); i++) {
			View view = newMemberLl.getChildAt(i);
			if (this.isDelete) {
				view.findViewById(R.id.nemo_new_member_checkbox)
						.setVisibility(View.VISIBLE);
				view.findViewById(R.id.hr).setVisibility(View.GONE);
				view.findViewById(R.id.del_hr).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.nemo_new_member_checkbox)
						.setVisibility(View.GONE);
				view.findViewById(R.id.nemo_new_member_checkbox)
						.setSelected(false);
				view.findViewById(R.id.hr).setVisibility(View.VISIBLE);
				view.findViewById(R.id.del_hr).setVisibility(View.GONE);
			}
		}
		// Entering delete mode empties the selection, so the trash button always starts disabled.
		if (this.isDelete) {
			ivAdd.setVisibility(View.GONE);
			ivDel.setVisibility(View.GONE);
			rlTrash.setVisibility(View.VISIBLE);

			selected.clear();
			if (selected.size() == 0) {
				setTrashState(false);
			} else {
				setTrashState(true);
			}
		} else {
			ivAdd.setVisibility(View.VISIBLE);
			ivDel.setVisibility(View.VISIBLE);
			rlTrash.setVisibility(View.GONE);
		}
		if (this.isDelete) {
			selected.clear();
		}
	}

	/**
	 * Outside delete mode, the manager gets add and delete. Other users get add only when
	 * isPrivacy is true, and otherwise the whole bar is hidden. In delete mode only Trash is
	 * shown.
	 */
	private void updateBottomItem() {
		if (isDelete) {
			bottomView.setVisibility(View.VISIBLE);
			ivAdd.setVisibility(View.GONE);
			ivDel.setVisibility(View.GONE);
			rlTrash.setVisibility(View.VISIBLE);
		} else {
			if (mNemoCircle.getManager().getId() == currentUser
					.getId()) {
				bottomView.setVisibility(View.VISIBLE);
				ivAdd.setVisibility(View.VISIBLE);
				ivDel.setVisibility(View.VISIBLE);
			} else if (isPrivacy) {
				bottomView.setVisibility(View.VISIBLE);
				ivAdd.setVisibility(View.VISIBLE);
				ivDel.setVisibility(View.GONE);
			} else {
				bottomView.setVisibility(View.GONE);
				ivAdd.setVisibility(View.GONE);
				ivDel.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Redraws everything from mModelColls and newMemberList. It marks the pending reload as
	 * finished, removes all rows, creates new containers that wrap their content, and then adds
	 * circle rows, address-book rows and the bottom bar in that order. showBottom follows the same
	 * role rule as updateBottomItem.
	 */
	public void updateView() {
		isFillingAdapter = false;
		addChildrenLinearLayout.removeAllViewsInLayout();
		boolean showBottom;
		if (mNemoCircle.getManager().getId() == currentUser.getId()) {
			showBottom = true;
		} else {
			showBottom = isPrivacy;
		}
		addChildrenLinearLayout.setHasBottomBar(showBottom);
		memberLl = new LinearLayout(this);
		memberLl.setOrientation(LinearLayout.VERTICAL);
		addChildrenLinearLayout.addView(memberLl,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		newMemberLl = new LinearLayout(this);
		newMemberLl.setOrientation(LinearLayout.VERTICAL);
		addChildrenLinearLayout.addView(newMemberLl,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		createUserOrNemoItem();
		fillNewMemberLayout(showBottom);
		updateBottomItem();
	}

	@Override
	public void onActionToAddActivity() {

		listActvity.clear();
		if (!listActvity.contains(this))
			listActvity.add(this);

		RxBus.get().post(new StatIncrease("circle_add_contact"));
		Intent intent = new Intent(NemoMemberActivity.this,
				NemoSearchActivity.class);
		intent.putExtra("m_nemoDevice", (Parcelable) mNemoCircle.getNemo());
		intent.putExtra("m_circleId", circleId);
		intent.putExtra("m_requestNemo", (Parcelable) mNemoCircle.getNemo());
		intent.putExtra("m_permission",
				canShowPermissionTip());
		intent.putExtra("from", FROM);
		startActivity(intent);
	}

	/**
	 * Both back views follow onKeyUp: they leave delete mode first and close the screen only when
	 * not in delete mode.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_view:
		case R.id.back_title:
			if (isDelete) {
				setDelete(false);
			} else {
				finish();
			}
			break;
		}
	}

	/**
	 * Reloads when returning to the screen, unless a reload is still waiting to be drawn or the
	 * service has not connected yet.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!isFillingAdapter) {
			fillAdapter();
		}
	}

	/**
	 * Builds a CallRecord for the member and passes it to saveOrUpdateCallRecord, then starts an
	 * outgoing call to the user's SOFT remote URI. The call mode is audio-video unless the debug
	 * setting enables telephone mode, and the member's cell phone is passed along with the call.
	 */
	private void onCallButtonPressed(UserProfile membro) {
		DebugPreferences debugConfig = new DebugPreferences(NemoMemberActivity.this);
		CallRecord callToSave = new CallRecord();
		callToSave.setCallType(2);
		callToSave.setDisplayName(membro.getDisplayName());
		callToSave.setStartTime(System.currentTimeMillis());
		callToSave.setUserPictureUrl(membro.getProfilePicture());
		callToSave.setDeviceId(membro.getId());
		callToSave.setCallStatus(1);
		callToSave.setRemoteUrl(RemoteUri.generateUri(
				String.valueOf(membro.getId()), DeviceType.SOFT));
		callToSave.setDailNumber(membro.getCellPhone());
		saveOrUpdateCallRecord(callToSave);

		CallMode callMode = CallMode.CallMode_AudioVideo;
		if (debugConfig.isTelEnabled()) {
			callMode = CallMode.CallMode_Tel;
		}
		Intent intent = new Intent(NemoMemberActivity.this, CallActivity.class);
		CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call", membro, null,
				PeerType.PeerType_Peer, callMode, new RemoteUri(
						String.valueOf(membro.getId()), DeviceType.SOFT),
				membro.getCellPhone(), "app_contact");
		CallRecordReport.CALL_PROPERTY.scene = "family_list";
		CallRecordReport.CALL_PROPERTY.trigger = System.currentTimeMillis();
		startActivity(intent);
	}

	// save/update call record
	private void saveOrUpdateCallRecord(CallRecord callToSave) {

	}

	/**
	 * Shared FragmentState singleton; onActionClick pauses it before opening a device call.
	 */
	private FragmentState getStateManager() {
		return FragmentState.getInstance();
	}

	/**
	 * Creates the helper lazily from the bound service and logs a warning when it cannot, so
	 * callers may get null. It is synchronized with destroyMonitorHelper, so the two do not
	 * interleave.
	 */
	private synchronized MonitorHelper getMonitorHelper() {
		if (null == monitorHelper) {
			if (null != this.getAIDLService()) {
				monitorHelper = MonitorHelper.getInstance(this.getAIDLService(), getApplicationContext());
			} else {
				L.w("MonitorDeviceListFragment getMonitorHelper, get is NULL!");
			}
		}
		if (null == monitorHelper) {
			L.w("MonitorDeviceListFragment getMonitorHelper is NULL, check reason.");
		}
		return monitorHelper;
	}

	/**
	 * Clears the field and resets the shared singleton, so a later getMonitorHelper builds a new
	 * instance.
	 */
	private synchronized void destroyMonitorHelper() {
		if (null != monitorHelper) {
			L.w("MonitorDeviceListFragment destroyMonitorHelper");
			monitorHelper = null;
			MonitorHelper.resetInstance();
		}
	}

	/**
	 * Draws the address-book section: a header and then one row per contact, tagged with its
	 * AddressBookData. That tag type is how the trash handler and isDeleteModeClick tell these
	 * rows apart from circle rows. Registered contacts show their avatar; the others show the
	 * first character of their name, so "Anna" shows "A".
	 */
	private void fillNewMemberLayout(boolean isManager) {
		if (newMemberList == null || newMemberList.size() == 0)
			return;
		View v = LayoutInflater.from(this).inflate(
				R.layout.new_familylist_divide_text_layout, null);
		TextView title = (TextView) v
				.findViewById(R.id.family_list_text);
		title.setText(R.string.nemo_circle_new_add);
		newMemberLl.addView(v);
		for (final AddAddressBookData.AddressBookData member : newMemberList) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.nemo_new_member_list_item, null);
			DeviceAvatarView iv = (DeviceAvatarView) view
					.findViewById(R.id.avatar_view);
			TextView tvName = (TextView) view
					.findViewById(R.id.member_name_text);
			RelativeLayout img_header_layout = (RelativeLayout) view
					.findViewById(R.id.img_header_layout);
			TextView head_text = (TextView) view.findViewById(R.id.head_text);
			TextView status_text = (TextView) view
					.findViewById(R.id.status_text);
			TextView user_phone = (TextView) view
					.findViewById(R.id.user_phone);
			view.setTag(member);
			if (member.getIsRegister() == 1) {
				iv.setVisibility(View.VISIBLE);
				img_header_layout.setVisibility(View.GONE);
				iv.loadAvatar(member.getProfilePicture());
			} else {
				iv.setVisibility(View.GONE);
				img_header_layout.setVisibility(View.VISIBLE);
				// For a null or empty name the name is set as it is, which avoids calling
				// substring on it.
				if (!TextUtils.isEmpty(member.getDisplayName())
						&& member.getDisplayName().length() > 0) {
					head_text.setText(member.getDisplayName().substring(0, 1));
				} else {
					head_text.setText(member.getDisplayName());
				}

			}
			tvName.setText(member.getDisplayName());
			status_text
					.setText(member.getIsRegister() == 0 ? R.string.nemo_new_menber_not_registered
							: R.string.nemo_new_menber_registered);
			user_phone.setText(member.getCellPhone());

			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isDelete) {
						isDeleteModeClick(v, null);
					} else {
						normalClick(v);
					}
				}
			});
			newMemberLl.addView(view);
		}
	}

	/**
	 * Unregistered contacts open SearchNotFoundActivity with their name, phone, main device and
	 * permission flag. Registered contacts show the loading dialog and send their phone number
	 * through sendFeedback2, and a remote failure closes the dialog again.
	 */
	private void normalClick(View v) {
		AddAddressBookData.AddressBookData data = (AddAddressBookData.AddressBookData) v.getTag();
		if (data.getIsRegister() != 1) {// 未注册
			RxBus.get().post(
					new StatEvent("12210",
							new String[] { "未注册" }));
			Intent intent = new Intent(NemoMemberActivity.this,
					SearchNotFoundActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("m_name", data.getDisplayName());
			intent.putExtra("from", "is_added");
			intent.putExtra("m_phone", data.getCellPhone());
			intent.putExtra("m_device", (Parcelable) mNemoCircle.getNemo());
			intent.putExtra("m_permission",
					canShowPermissionTip());
			startActivity(intent);
		} else {
			RxBus.get().post(
					new StatEvent("12210",
							new String[] { "已注册" }));
			popupDialog(R.string.loading);
			try {
				getAIDLService().sendFeedback2(data.getCellPhone());
			} catch (RemoteException e) {
				e.printStackTrace();
				hideDialog();
			}
		}

	}

	/**
	 * Toggles a row's checkbox and its place in selected; address-book rows arrive here with a
	 * null model. Circle rows for the main device or the manager can show a checked box, but they
	 * never enter selected, so the trash handler never sends them. The trash button is enabled
	 * exactly when selected is not empty.
	 */
	private void isDeleteModeClick(View v, NemoCircleCollModel model) {
		if (model == null) {
			if (v.findViewById(R.id.nemo_new_member_checkbox)
					.isSelected()) {
				v.findViewById(R.id.nemo_new_member_checkbox)
						.setSelected(false);
				selected.remove(v);
			} else {
				v.findViewById(R.id.nemo_new_member_checkbox)
						.setSelected(true);
				selected.add(v);
			}
		} else {
			if (v.findViewById(R.id.nemo_member_checkbox)
					.isSelected()) {
				v.findViewById(R.id.nemo_member_checkbox)
						.setSelected(false);
				selected.remove(v);
			} else {
				v.findViewById(R.id.nemo_member_checkbox)
						.setSelected(true);
				if (model.getType() == NemoCircleCollModel.Type.NEMO) {
					if (model.getUserDevice().getId() != deviceId)
						selected.add(v);
				} else if (model.getType() == NemoCircleCollModel.Type.USER) {
					if (!model.isManager()) {
						selected.add(v);
					}
				}
			}
		}

		if (selected.size() == 0) {
			setTrashState(false);
		} else {
			setTrashState(true);
		}
	}

	/**
	 * Enables the trash row and swaps its background to match its state.
	 */
	private void setTrashState(boolean enable) {
		rlTrash.setEnabled((enable));
		if (enable) {
			rlTrash.setBackgroundResource(R.drawable.nemo_member_trash_shape);
		} else {
			rlTrash.setBackgroundResource(R.drawable.nemo_member_trash_shape_on);
		}
	}

	/**
	 * True only when the service is bound and reports a MOBILE network. No service, a remote
	 * failure or a null state all count as not mobile.
	 */
	private boolean isMobileNetType() {
		NetworkState network = null;
		if (getAIDLService() != null) {
			try {
				network = getAIDLService().getNetworkState();
			} catch (RemoteException e) {
				// no operate
			}
			if (network != null && network.getType() == NetworkState.NetworkType.MOBILE) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Dismissing the dialog before teardown keeps the window from outliving the activity, and
	 * unregistering stops bus events from reaching a destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		hideDialog();
		RxBus.get().unregister(this);
		listActvity.remove(this);
		super.onDestroy();
	}

	/**
	 * Compares the class name of the top activity in the most recent running task with this class;
	 * another instance of the same class would also count as on top.
	 */
	private boolean isThisOnTop(){
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cName = manager.getRunningTasks(1).get(0).topActivity;
		return cName.getClassName().equals(getClass().getName());
	}
}
