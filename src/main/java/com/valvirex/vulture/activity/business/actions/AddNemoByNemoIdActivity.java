/*
 * Lets the user type a nemo number and asks the bound service to create a share for it, then
 * routes the service's reply. Input goes from attemptAddNemo through checkVirtualNemo to addNemo,
 * which remembers the requested device id in recoverDevId before calling createShare. onMessage
 * hides the loading dialog and branches on the reply: an Integer means success, a SimpleNemoInfo
 * is checked against circle data loaded in onViewAndServiceReady to pick an
 * OperationDetailActivity mode, and a device list offers restore or a fresh add. onActivityResult
 * resends addNemo with a stored or returned device id.
 */
package com.valvirex.vulture.activity.business.actions;

import java.io.Serializable;

import android.os.Parcelable;

import android.aidl.INemoCallService;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.RestoreNemoActivity;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.business.BindDuerAccountActivity;
import com.valvirex.vulture.activity.business.OperationDetailActivity;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class AddNemoByNemoIdActivity extends BaseActivity {
	private static final Logger LOGGER = Logger.getLogger("AddNemoByNemoIdActivity");
	/**
	 * Read from the "m_nemo_device" extra and passed on as "m_requestNemo" by goOperationDetail.
	 */
	private UserDevice mUserDevice;
	/**
	 * Only changes the input hint, and only when it equals "nemoid" ignoring case.
	 */
	private String mCodeType;
	private AutoCompleteTextView textNemoNumber;
	private String mRequestType;
	private long mRequesterId;
	/**
	 * 0 when the extra is missing; a value above 0 switches matching from nemo numbers to device
	 * ids in several methods below.
	 */
	private long mCircleId;
	private Animation operatingAnim;
	/**
	 * Nemos of the circles whose manager is the login user; null until onViewAndServiceReady runs,
	 * then a list that may be empty.
	 */
	private List<UserDevice> nemosOfLoginUser;
	/**
	 * Detail of circle mCircleId, loaded in onViewAndServiceReady; stays null before that or if
	 * the service call fails.
	 */
	private NemoCircle nemoCircle;
	/**
	 * The last trimmed input; addNemo sends it, and the local lookups compare against it.
	 */
	private java.lang.String nemoNumber;
	/**
	 * Device id from the last addNemo call, passed to BindDuerAccountActivity and resent when
	 * onActivityResult gets requestCode 10000 with result 10001.
	 */
	private long recoverDevId;
	private UserProfile mLoginUser;

	/**
	 * oauth  百度clientID信息
	 * @param activity
	 */
	private void DuerOauthOper(Activity activity) {
		try {
			// Any exception here, including one from a null current device, is only logged, so the
			// user sees no alert.
			BindDuerAccountActivity.startActivityForResult(activity, getAIDLService().getCurrentDevice().getId(),recoverDevId,null,nemoNumber,null);
		}catch (Exception e) {
			LOGGER.warning("DuerOauthOper:" + e);
		}
	}

	/**
	 * 添加虚拟nemo
	 * @param m_requestType
	 */
	private void addNemo(long m_requestType,boolean isSetNoRecover) {
		// Stored first so that a later retry from onActivityResult, or the account binding path,
		// uses the same id.
		recoverDevId = m_requestType;
		// With true this only hides the soft keyboard.
		showProgress(true);
		java.lang.String deviceId = DeviceUtils.getDeviceId(this);
		try {
			getAIDLService().createShare(nemoNumber, m_requestType, deviceId,isSetNoRecover);
		} catch (RemoteException e) {
			e.printStackTrace();
			// On a failed remote call the loading dialog from attemptAddNemo is closed and a
			// generic error shown; otherwise the dialog stays up until onMessage hides it.
			hideDialog();
			popupAlert(R.string.query_nemo_by_number_error_unknown);
		}
	}

	/**
	 * 添加Nemo
	 */
	private void attemptAddNemo() {
		// Trimmed, so input of only spaces counts as empty and is rejected below.
		nemoNumber = textNemoNumber.getText().toString().trim();

		boolean cancel = false;
		View focusView = null;
		int messageTextId = 0;

		// Check that a nemo number was entered.
		if (TextUtils.isEmpty(nemoNumber)) {
			messageTextId = R.string.error_invalid_nemo_id;
			focusView = textNemoNumber;
			cancel = true;
		}

		if (cancel) {
			if (focusView != null) {
				focusView.requestFocus();
			}
			popupAlert(messageTextId);
		} else {
			// The loading dialog is shown before the request starts; onMessage hides the dialog
			// when the reply comes.
			popupDialog(R.string.loading);
			checkVirtualNemo();
		}
	}

	/**
	 * 判断nemo是否可以直接添加进家庭圈
	 * @param simpleNemoInfo
	 * @return
     */
	private boolean canAddNemo (SimpleNemoInfo simpleNemoInfo) {
		// Returns true when the nemo is in no local circle, when mRequestType is neither DEVICEID
		// nor USERID, when the circle detail is null, or when the service call fails and control
		// falls through.
		NemoCircle existNemoCircle = isExistInLocalNemoCircle(simpleNemoInfo);
		if (existNemoCircle != null) {
			if (mRequestType.equals(Notification.NemoRequestType.DEVICEID.getType())) {
				try {
					NemoCircle nemoCircle = getAIDLService().getCircleDetail(mCircleId);
					if (nemoCircle == null) {
						return true;
					}
					// Matches a nemo of circle mCircleId by device id when a circle id was given,
					// otherwise by the entered nemo number; any match means it is already there.
					for (DeviceNemoCircle nemo : nemoCircle.getNemos()) {
						boolean canKeep = false;
						if (mCircleId > 0) {
							canKeep = simpleNemoInfo.getDeviceId() == nemo.getDevice().getId();
						} else {
							canKeep = nemo.getDevice().getNemoNumber().equals(nemoNumber);
						}
						if (canKeep) {
							return false;
						}
					}
					// With no member match, the nemo is blocked only when the found circle's main
					// nemo has the entered number and is that same circle; for example found id 5,
					// detail id 5 and equal numbers give false.
					return !existNemoCircle.getNemo().getNemoNumber().equals(nemoNumber) ||
							nemoCircle.getId() != existNemoCircle.getId();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			else if(mRequestType.equals(Notification.NemoRequestType.USERID.getType())) {
				// For a USERID request any existing local circle blocks the add.
				return false;
			}
		}
		return true;
	}

	/**
	 * 生成虚拟nemo
	 */
	private void checkVirtualNemo() {
		// Device id 0 with isSetNoRecover true is the first attempt; retries from onMessage and
		// onActivityResult pass false.
		addNemo(0,true);
	}

	/**
	 * 去nemo详情页
	 * @param nemo
     */
	private void goNemoOperation(UserDevice nemo, boolean isHomeNemo) {
		Intent intent = new Intent(AddNemoByNemoIdActivity.this, OperationDetailActivity.class);
		// nemo may be null when the local lookup in onMessage found nothing.
		intent.putExtra("m_nemo", (Serializable) nemo);
		// Mode 6 here against mode 4 in goOperationDetail; OperationDetailActivity reads the mode.
		intent.putExtra("m_requestType", 6);
		// nemoCircle is filled in onViewAndServiceReady and may be null.
		intent.putExtra("m_requestNemo", (Serializable) (nemoCircle != null ? nemoCircle.getNemo() : null));
		intent.putExtra("m_circleId", mCircleId);
		intent.putExtra("m_mode_read_only", isHomeNemo);
		startActivity(intent);
	}

	/**
	 * 权限操作比较多的activity
	 * @param simpleNemoInfo
     */
	private void goOperationDetail(SimpleNemoInfo simpleNemoInfo, boolean read_only) {
		Intent intent = new Intent(AddNemoByNemoIdActivity.this,OperationDetailActivity.class);
		intent.putExtra("m_nemoInfo", (Parcelable) simpleNemoInfo);
		intent.putExtra("m_requestNemo", (Serializable) mUserDevice);
		intent.putExtra("m_requestType",4);
		intent.putExtra("m_mode_read_only", read_only);
		startActivity(intent);
		// This path closes the screen; goNemoOperation leaves it on the back stack.
		finish();
	}

	/**
	 * 判断nemo是否属于当前用户
	 * @param simpleNemoInfo
     */
	private boolean isCurrentUserNemo(SimpleNemoInfo simpleNemoInfo) {
		// With a circle id, the nemo counts as the user's only if it is in nemosOfLoginUser and is
		// also the main nemo of nemoCircle; this returns false until onViewAndServiceReady has
		// filled both.
		if (mCircleId > 0) {
			if (nemosOfLoginUser == null || nemoCircle == null) {
				return false;
			}
			for (UserDevice nemo : nemosOfLoginUser) {
				if (nemo.getNemoNumber().equals(simpleNemoInfo.getNemoNumber())) {
					if (nemoCircle.getNemo().getNemoNumber().equals(simpleNemoInfo.getNemoNumber())) {
						return true;
					}
				}
			}
		} else {
			if (nemosOfLoginUser != null) {
				for(UserDevice nemo : nemosOfLoginUser)
					if (nemo.getNemoNumber().equals(simpleNemoInfo.getNemoNumber()))
						return true;
			}
		}
		return false;
	}

	/**
	 * 判断本地是否存在此nemo(本地家庭圈)
	 * @param simpleNemoInfo
	 * @return
     */
	private NemoCircle isExistInLocalNemoCircle(SimpleNemoInfo simpleNemoInfo) {
		NemoCircle nemoCircle = null;
		try {
			// The first circle whose main nemo has the entered number wins; matching by device id
			// among its members only happens when mCircleId is above 0.
			for (NemoCircle nemoCircleLocal : getAIDLService().getCircleList()) {
				if (nemoCircleLocal.getNemo().getNemoNumber().equals(nemoNumber)) {
					return nemoCircleLocal;
				}
				if (mCircleId > 0) {
					boolean existNemoCircle = false;
					for (DeviceNemoCircle nemo : nemoCircleLocal.getNemos()) {
						if (simpleNemoInfo.getDeviceId() == nemo.getDevice().getId()) {
							existNemoCircle = true;
							break;
						}
					}
					if (existNemoCircle) {
						return nemoCircleLocal;
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// Still null when nothing matched or the remote call failed.
		return nemoCircle;
	}

	/**
	 *  提示框
	 * @param messageId
     */
	private void popupAlert(int messageId) {
		// One "re-enter" button and no callback, so the dialog only informs.
		new CustomAlertDialog(AddNemoByNemoIdActivity.this).setMessage(getString(messageId)).setLeftText(getString(R.string.button_text_reenter)).show();
	}

	/**
	 * 从当前用户的家庭圈查询是否存在nemo
	 * @param simpleNemoInfo
	 * @return
     */
	private UserDevice queryNemoByDeviceIdFromLoacl(SimpleNemoInfo simpleNemoInfo) {
		UserDevice device = null;
		try {
			NemoCircle nemoCircleDetail = getAIDLService().getCircleDetail(mCircleId);
			if (nemoCircleDetail == null) {
				return null;
			}
			for (DeviceNemoCircle nemo : nemoCircleDetail.getNemos()) {
				// The returned device is the service's object with its nemo number overwritten by
				// the one from simpleNemoInfo.
				if (simpleNemoInfo.getDeviceId() == nemo.getDevice().getId()) {
					device = nemo.getDevice();
					device.setNemoNumber(simpleNemoInfo.getNemoNumber());
					break;
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// null when the circle detail is missing, no device id matches, or the call failed.
		return device;
	}

	/**
	 * 从当前用户的home_nemo查询nemo
	 * @param nemoNumber
	 * @return
     */
	private UserDevice queryNemoByNemoNumberFromLoacl(String nemoNumber) {
		UserDevice userDevice = null;
		try {
			for (UserDevice device : getAIDLService().getUserDevices()) {

				// Returns the first device with an equal nemo number; null if none or on failure.
				if (device.getNemoNumber().equals(nemoNumber)) {
					userDevice = device;
					break;
				}
			}
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}
		return userDevice;
	}

	/**
	 * 显示加载时隐藏键盘
	 * @param show
     */
	private void showProgress(final boolean show) {
		// false does nothing, which is why onStart can call it safely.
		if (show) {
			hideSoftKeyboard();
		}
	}

	/**
	 * 隐藏键盘
	 */
	public void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token, so nothing is hidden.
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Retry after account binding: same device id as before, now with isSetNoRecover false.
		if (requestCode == 10000 && resultCode == 10001) {
			addNemo(recoverDevId,false);
		}
		if (requestCode == 100000 && resultCode == 100001) {
			// A missing result intent is ignored; a missing extra sends device id 0.
			if (data != null) {
				long requestDevId = data.getLongExtra("key_nemo_device_id",0);
				recoverDevId = requestDevId;
				addNemo(requestDevId,false);
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_nemo_by_nemoid);
		// Missing long extras default to 0, which makes mCircleId select number-based matching.
		mRequesterId = getIntent().getLongExtra("m_requester_id", 0);
		mRequestType = getIntent().getStringExtra("m_request_type");
		mCircleId = getIntent().getLongExtra("m_circle_id", 0);
		mCodeType = getIntent().getStringExtra("m_code_type");
		mUserDevice = (UserDevice) getIntent().getParcelableExtra("m_nemo_device");
		textNemoNumber = (AutoCompleteTextView) findViewById(R.id.text_nemo_id);
		textNemoNumber.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Reacting only to ACTION_DOWN makes one Enter press submit once rather than on
				// both down and up; returning true consumes the key.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					attemptAddNemo();
					return true;
				}
				return false;
			}
		});
		if(mCodeType != null && mCodeType.equalsIgnoreCase("nemoid")) {
			textNemoNumber.setHint(R.string.bind_nemo_enter_nemo_id);
		}
		setTitle(R.string.bind_nemo);
	}

	@Override
	public void onMessage(Message message) {



		if(Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE == message.what) {
			// Hidden first, so every branch below starts with the loading dialog closed.
			hideDialog();
			RestMessage restMessage = null;
			if (message.arg1 == HttpURLConnection.HTTP_OK) {
				// The type of obj picks the case: Integer means bound, SimpleNemoInfo needs
				// routing, and anything else is treated as a device list.
				if (message.obj instanceof Integer) {
					AlertUtil.showAlert(R.string.bind_nemo_succeed);
					goMainActivity();
				} else if (message.obj instanceof SimpleNemoInfo){
					SimpleNemoInfo simpleNemoInfo = (SimpleNemoInfo) message.obj;
					// The inverted canAddNemo result is stored on the info object that
					// goOperationDetail passes on.
					boolean isExistNemoCircle = !canAddNemo(simpleNemoInfo);
					simpleNemoInfo.setExistInMyNemoCircle(isExistNemoCircle);
					boolean read_only = isCurrentUserNemo(simpleNemoInfo);
					if (isExistNemoCircle) {
						UserDevice userDevice;
						// Same matching rule as canAddNemo: device id with a circle id, nemo
						// number without; userDevice may end up null.
						if (mCircleId > 0) {
							userDevice = queryNemoByDeviceIdFromLoacl(simpleNemoInfo);
						}else {
							userDevice = queryNemoByNemoNumberFromLoacl(simpleNemoInfo.getNemoNumber());
						}
						goNemoOperation(userDevice,read_only);
					}
					else {
						goOperationDetail(simpleNemoInfo,read_only);
					}
				}else {
					// A null obj casts to null and falls through to addNemo(0,false).
					final ArrayList<UserDevice> devList = (ArrayList<UserDevice>) message.obj;
					if (devList != null && devList.size() > 0){
						// Choosing ok posts a statistic and retries the add with device id 0; any
						// other choice opens RestoreNemoActivity with the existing devices.
						new CustomAlertDialog( AddNemoByNemoIdActivity.this).setMessage(getString(R.string.prompt_device_virtualnemo_exist)).setLeftText(getString(R.string.btn_restore_no)).setRightText(getString(R.string.btn_restore_yes)).setCallback(new AlertDialogCallback() {
							@Override
							public void customAlertDialogOnClick(CustomAlertDialog dlg, boolean ok) {
								if (ok){
									RxBus.get().post(new StatIncrease("11846"));
									addNemo(0,false);
								}else {
									RxBus.get().post(new StatIncrease("11844"));
									RestoreNemoActivity.start(AddNemoByNemoIdActivity.this,devList);
								}
							}
						}).show();
					}else {
						addNemo(0,false);
					}
				}
			} else if (message.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
				// A 400 reply carries a RestMessage whose error code picks the alert.
				restMessage = (RestMessage) message.obj;
				switch (restMessage.getErrorCode()) {
					case 2037:
						popupAlert(R.string.bind_nemo_error_2037);
						break;
					case 2038:
						popupAlert(R.string.bind_nemo_error_2038);
						break;
					case 4105:
						new CustomAlertDialog(AddNemoByNemoIdActivity.this).setMessage(getString(R.string.bind_nemo_error_4105)).setLeftText(getString(R.string.sure)).show();
						break;
					case 4108:
						new CustomAlertDialog(AddNemoByNemoIdActivity.this).setMessage(getString(R.string.homenemo_connect_officenemo_forbidden)).setLeftText(getString(R.string.sure)).show();
						break;
					case 4109:
						// This code starts account binding instead of showing an alert.
						DuerOauthOper( AddNemoByNemoIdActivity.this);
						break;
					case 8001:
						popupAlert(R.string.query_nemo_by_number_error_8001);
						break;
					case 8002:
						popupAlert(R.string.query_nemo_by_number_error_8002);
						break;
					default:
						try {
							// The generic alert is skipped only when network state is known and
							// inactive; a missing holder or state counts as active.
							if (StaticValueHolder.getValue() == null || StaticValueHolder.getValue().getNetworkState() == null || StaticValueHolder.getValue().getNetworkState().isActive()){
								popupAlert(R.string.query_nemo_by_number_error_unknown);
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}
						break;
				}
			} else {
				// Any status other than 200 or 400 shows the generic error.
				popupAlert(R.string.query_nemo_by_number_error_unknown);
			}
		} else if (Msg.Business.BS_QUERY_VIRTUAL_NEMO_BY_USERID_RESPONSE == message.what) {

			// Like the BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE branch, ok here posts the statistic and
			// calls addNemo. Any reply other than 200 still goes on with addNemo(0,false).
			if (message.arg1 == HttpURLConnection.HTTP_OK) {
				final ArrayList<UserDevice> devList = (ArrayList<UserDevice>) message.obj;
				if (devList != null && devList.size() > 0){
					new CustomAlertDialog( AddNemoByNemoIdActivity.this).setMessage(getString(R.string.prompt_device_virtualnemo_exist)).setLeftText(getString(R.string.btn_restore_no)).setRightText(getString(R.string.btn_restore_yes)).setCallback(new AlertDialogCallback() {
						@Override
						public void customAlertDialogOnClick(CustomAlertDialog dlg, boolean ok) {
							if (ok == false){
								RestoreNemoActivity.start(AddNemoByNemoIdActivity.this,devList);
								RxBus.get().post(new StatIncrease("11844"));
							}else {
								RxBus.get().post(new StatIncrease("11846"));
								addNemo(0,false);
							}
						}
					}).show();
				}else {
					// A null or empty list goes straight on with the add.
					addNemo(0,false);
				}
			}else {
				addNemo(0,false);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		showProgress(false);
	}

	@Override
	protected void onViewAndServiceReady(INemoCallService service) {
		try {
			// A failed call is only logged and leaves mLoginUser null, which leaves
			// nemosOfLoginUser empty below.
			mLoginUser = getAIDLService().getCurrentProfile();
		} catch (RemoteException e) {
			L.e("aidl getLoginUser error");
		}
		List<NemoCircle> nemoCircleList = null;
		try {
			nemoCircleList = getAIDLService().getCircleList();
		} catch (RemoteException e) {
			L.e("aidl queryNemoCircle error");
		}
		// Always replaced, so after this isCurrentUserNemo never sees a null list.
		nemosOfLoginUser = new ArrayList<>();
		if (mLoginUser == null || nemoCircleList == null || nemoCircleList.size() <= 0) {
		} else {
			for (NemoCircle nemo : nemoCircleList) {
				// Only circles managed by the login user contribute their main nemo.
				if (nemo.getManager().getId() == mLoginUser.getId())
					nemosOfLoginUser.add(nemo.getNemo());
			}
		}
		try {
			// A failed call leaves nemoCircle unchanged, null on first load.
			nemoCircle = getAIDLService().getCircleDetail(mCircleId);
		} catch (RemoteException e) {

		}
	}

}
