package com.valvirex.vulture.business;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.log.L;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.utils.ConvertUtils;
import android.utils.UploadLogType;
import android.utils.UploadLogUtil;
import com.valvirex.android.preference.LocationPreferences;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.DataLoadedRecorder;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.ToNotificationBar;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.utils.NotificationFactory;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.call.RegisterVersionInfo;
import com.valvirex.vulture.business.po.Provision;
import com.valvirex.vulture.business.rest.RestApiAccessor;
import com.valvirex.vulture.business.utils.DeskTopNotifyUtil;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.utils.ContextUtil;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;
import vulture.module.api.ModuleContainer;
import vulture.module.api.ModuleTag;

/**
 * 用户相关的逻辑等
 */
public class BusinessModuleProcessor implements Handler.Callback, Messager {

	private static final Logger LOGGER = Logger.getLogger(BusinessModuleProcessor.class.getSimpleName());
	
	private DataLoadedRecorder dataRecorder = new DataLoadedRecorder();
	
	private DatabaseAccessor mDatabaseAccessor;

	private RestApiAccessor mRestApiAccessor;

	private ModuleContainer mContainer;

	private Provision mProvision;

	private URI lastPushUri;

	private LocationPreferences appLocationPreference;

	private Context mContext;

	private boolean initDone;

	private int mMsgId = -1;

	private long mLastLBSTimestamp = System.currentTimeMillis();

	private SyncConfigManager mSyncConfigManager;

	/**
	 * 向AudioModule发送消息
	 * 
	 * @param config
	 */
	private void sendAudioConfig(Map<String, String> config) {
		Message msg = Message.obtain();
		msg.what = 4030;
		// Every config entry is copied as a string into the message's data bundle.
		for (String key : config.keySet()) {
			msg.getData().putString(key, config.get(key));
		}
		sendMessage2Audio(msg);
	}

	/**
	 * 将消息的副本转发给ActivityProxyModule
	 */
	private void sendClassroomList(Message msg) {
		// Forwards a copy, so the receiving module gets its own Message and not the one currently
		// being handled.
		mContainer.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, Message.obtain(msg));
	}

	/**
	 * 打包最近的日志并上传
	 */
	private void sendFeedback(String feedback) {
		new UploadLogUtil(null, null, ServerUris.uploadLogUri().toString(), UploadLogType.UploadTypeLog)
				.startZipLast2Logs(feedback, true);
	}

	/**
	 * 发送初始化结果
	 */
	private void sendInitResult() {
		// The flag is set before the result message is sent.
		initDone = true;

		Message msg = Message.obtain();
		msg.what = 5016;
		mContainer.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
	}


	private void sendMessage2Audio(Message msg) {
		mContainer.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.AUDIO_MODULE, msg);
	}

	private void sendMessage2Call(Message msg) {
		mContainer.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.CALL_MODULE, msg);
	}

	private void sendMessage2Push(Message msg) {
		mContainer.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.PUSH_MODULE, msg);
	}

	private void sendMyInfoToModule() {

		if (null == mDatabaseAccessor) {
			return;
		}
		// Nothing is sent until a login response exists. The same response goes to the sharing
		// module and on the RxBus.
		if (null == mDatabaseAccessor.getLoginResponse()) {
			return;
		}

		Message message = Message.obtain();
		message.what = 4524;
		message.obj = mDatabaseAccessor.getLoginResponse();
		mContainer.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.SHARING_MODULE, message);
		RxBus.get().post("BS_UPDATE_LOGIN_RESPONSE", message.obj);
	}


	/**
	 * Wraps a single item so both overloads send the same list-shaped message.
	 */
	private void sendNotificationBarMessage(ToNotificationBar toNotificationBar) {
		List<ToNotificationBar> toNotificationBars = new ArrayList<ToNotificationBar>();
		toNotificationBars.add(toNotificationBar);
		sendNotificationBarMessage(toNotificationBars);
	}

	private void sendNotificationBarMessage(List<ToNotificationBar> notificationBars) {
		L.d("BusinessModuleProcessor, sendNotificationBarMessage: " + notificationBars);

		Message msg = Message.obtain();
		msg.obj = notificationBars;
		msg.what = 4007;
		sendMessage2Activity(msg);
	}

	private void sendNotificationsMessage(List<Notification> notifications) {

		L.d("BusinessModuleProcessor, sendNotificationsMessage: " + notifications);

		Message msg = Message.obtain();
		msg.obj = notifications;
		msg.what = 4004;
		sendMessage2Activity(msg);
	}

	/**
	 * 发送通话配置
	 */
	private void sendProvision() {
		// The location is refreshed on every send, so the serialized provision carries the current
		// preference value.
		mProvision.setLocation(appLocationPreference.getFullLocation());

		Message msg = Message.obtain();
		msg.what = 4020;
		msg.obj = JsonUtil.toJson(mProvision);
		sendMessage2Call(msg);
	}

	private void sendPushNotificationToken(String os, Long defaultId, String token, String version) {
		mRestApiAccessor.sendPushNotificationToken(os, defaultId, token, version);
	}

	private void sendRemoteControlErrorChatBot(long deviceId) {

		UserDevice userDevice = mDatabaseAccessor.getDeviceById(deviceId);
		LOGGER.info("sendRemoteControlErrorChatBot deviceId : " + deviceId + " device : " + userDevice);
		if (userDevice == null)
			return;
		// 24-hour time of the failure, e.g. "14:05".
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		String dateString = formatter.format(new Date());
		String deviceName = userDevice.getDisplayName();
		// A missing display name becomes an empty string, so the formatted text never contains
		// "null".
		deviceName = deviceName == null ? "" : deviceName;

		String failText = mContext.getString(R.string.be_requested_control_error, deviceName,
				dateString);
		Notification notification = NotificationFactory.createChatBotNotification(deviceId, failText, mDatabaseAccessor);
		mDatabaseAccessor.createOrUpdateNotification(notification);
		sendChatBoxNotice(notification);
	}

	/**
	 * 向PushModule发送注册消息
	 */
	private void sendWSRegMsg() {
		RegisterVersionInfo regInfo = new RegisterVersionInfo();
		PackageInfo info = ContextUtil.getPackageInfo();
		// The version is left unset when package info is unavailable.
		if (info != null) {
			regInfo.setVersion(info.versionCode);
		}
		// The floor is the timestamp of the newest stored notification.
		regInfo.setFloor(mDatabaseAccessor.getLastNotificationTimestamp());
		// The leading "" makes this string concatenation. Manufacturer and model are joined with
		// no separator.
		regInfo.setHwVersion("" + Build.MANUFACTURER + Build.MODEL);
		regInfo.setOsVersion(Build.VERSION.RELEASE);
		regInfo.setSysType("android");
		regInfo.setAppType("home");
		regInfo.setLocation(appLocationPreference.getFullLocation());
		// Coordinates that cannot be converted fall back to 0.0.
		regInfo.setLongitude(ConvertUtils.toDoubleOr(appLocationPreference.getLongitude(), 0.0));
		regInfo.setLatitude(ConvertUtils.toDoubleOr(appLocationPreference.getLatitude(), 0.0));
		// Turns the Java locale form into a hyphenated tag, e.g. "zh_CN" becomes "zh-CN".
		regInfo.setLocale(Locale.getDefault().toString().replace("_", "-"));
		String jsonVersion = JsonUtil.toJson(regInfo);
		L.i("WSRegMsg", jsonVersion);

		Message msg = Message.obtain();
		msg.what = 4003;
		msg.getData().putString("common.def.unique.key", jsonVersion);
		sendMessage2Push(msg);
	}

	/**
	 * 通知CallModule是否支持content
	 * 
	 * @param isMeeting
	 */
	private void setContentSupport(boolean isMeeting) {
		Message msg = Message.obtain();
		msg.what = 3053;
		msg.getData().putBoolean("contentSupport", isMeeting);
		sendMessage2Call(msg);
	}

	/**
	 * 设置是否省流量模式给provis头文件
	 * 
	 * @param isSaveMode
	 */
	private void setSaveNetMode2Provision(boolean isSaveMode) {
		if (isSaveMode) {
			// Save mode caps both links at 500 * 1024 = 512000. Normal mode caps them at 10000 *
			// 1024 = 10240000.
			mProvision.setKEY_DBA_UP_LINK_LIMIT(500 * 1024L);
			mProvision.setKEY_DBA_DOWN_LINK_LIMIT(500 * 1024L);
		} else {
			mProvision.setKEY_DBA_UP_LINK_LIMIT(10000 * 1024L);
			mProvision.setKEY_DBA_DOWN_LINK_LIMIT(10000 * 1024L);
		}
	}

	/**
	 * 向PushModule发送开启推送消息
	 */
	private void startPush() {
		// The pushed URI is remembered in lastPushUri along with being sent.
		lastPushUri = ServerUris.pushUri();

		LOGGER.info("LBS: startPush"+lastPushUri);

		Message msg = Message.obtain();
		msg.what = 4000;
		msg.obj = lastPushUri;
		sendMessage2Push(msg);
	}

	/**
	 * 向PushModule发送停止推送消息
	 */
	private void stopPush() {
		Message msg = Message.obtain();
		msg.what = 4002;
		sendMessage2Push(msg);
	}


	/**
	 * 进行一系列异步的用户信息加载操作 rest调用 处理返回结果
	 */
	private void syncUserRelatedData() {

		L.i("start sync userRelatedData1");
		// Load flags are cleared before the requests go out, so checkDataLoaded reflects this
		// round rather than an earlier one.
		dataRecorder.reset();
		mRestApiAccessor.syncPromotion();
		mRestApiAccessor.syncOperationActivity();
		mRestApiAccessor.syncContact();
		mRestApiAccessor.syncDevicesList();
		mRestApiAccessor.syncContactsRequested();
		mRestApiAccessor.syncNemosRequested();
		mRestApiAccessor.syncNemoKeyEvents();
	}

	private void triggleLBSIfNeed() {
		LOGGER.info("LBS: triggleLBSIfNeed");
		long now = System.currentTimeMillis();
		// 100000 ms is 100 seconds. mLastLBSTimestamp starts at construction time, so the first
		// re-run of load balancing comes at least 100 s after this object is created. The log
		// prints the gap in whole seconds.
		if(now-mLastLBSTimestamp > 100000){
			LOGGER.info("LBS: triggleLBSIfNeed doing "+(now-mLastLBSTimestamp)/1000);
			mLastLBSTimestamp = now;
			initLoadBalanceServer(mLBSCallback);
		}
	}

	private void updateBadge() {
		// The desktop badge is not updated when the manufacturer is Xiaomi, compared
		// case-insensitively.
		if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
			updateBadge(mDatabaseAccessor.getDeskTopBadgeCount());
		}
	}

	private void updateBadge(int count) {
		DeskTopNotifyUtil.updateBadgeCount(mContext, count);
	}

	private void updateLoginRespExtend(String extendMap) {
		mDatabaseAccessor.updateLoginRespExtendMap(extendMap);
	}

	private void updateNemoConfig(Message msg) {
		String config = msg.getData().getString("nemoConfig");
		long nemoId = msg.getData().getLong("nemoId");
		mSyncConfigManager.updateNemoConfig(nemoId, config);
	}

	private void updateUserNemoConfig(Message msg) {
		String config = msg.getData().getString("Config");
		long nemoId = msg.getData().getLong("nemoId");
		mSyncConfigManager.updateUserNemoConfig(nemoId, config);
	}
	
	public void SyncUserConfig() {
		mSyncConfigManager.syncUserConfig();
	}
	
	public void SyncUserSotrage() {
		mRestApiAccessor.syncVodStorageSpace();
	}

	public void addFriend(Message msg) {
		long nemoId = msg.getData().getLong("friendUserId");
		String message = msg.getData().getString("message");
		long[] nemoIdArray = msg.getData().getLongArray("nemoIds");
		NemoPrivacy privacy = (NemoPrivacy) msg.getData().getParcelable("rules");
		mRestApiAccessor.addFriend(nemoId, message, nemoIdArray, privacy);
	}

	public void addNemoCircleMember(Message msg) {
		long nemoId = msg.getData().getLong("nemoId");
		long userId = msg.getData().getLong("memberId");
		String message = msg.getData().getString("type");
		CommunityRules[] rules = (CommunityRules[]) msg.getData().getParcelableArray("rules");
		mRestApiAccessor.addNemoCircleMember(nemoId, userId, message, rules);
	}

	public void agreeFriendReq(Message msg) {
		String userId = msg.getData().getString("friendUserId");
		long[] nemoIdArray = msg.getData().getLongArray("nemoIds");
		String appilyId = msg.getData().getString("msgId");
		mRestApiAccessor.agreeFriendReq(userId, appilyId);
	}

	public void agreeInviteFriend(Message msg) {
		long userId = msg.getData().getLong("userId");
		// The numeric user id is passed on as its decimal string.
		mRestApiAccessor.agreeInviteReq(Long.toString(userId));
	}

	public void changePassword(Message msg) {
		String account = mDatabaseAccessor.getLoginResponse().getIndentity();
		String oldPwd = msg.getData().getString("oldPwd");
		String newPwd = msg.getData().getString("newPwd");
		mRestApiAccessor.changePassword(oldPwd, newPwd, account);
	}

	public void changePasswordReset(Message msg) {
		String account = msg.getData().getString("account");
		String verifyCode = msg.getData().getString("verificationCode");
		String newPwd = msg.getData().getString("newPassword");
		mRestApiAccessor.changePasswordReset(account, verifyCode, newPwd);
	}

	public boolean checkDataLoaded(int requestType) {
		
		return dataRecorder.getLoaded(requestType);
	}

	public void checkVerificationCode(Message msg) {
		String phone = msg.getData().getString("phone");
		String verification = msg.getData().getString("code");
		mRestApiAccessor.checkVerificationCode(phone, verification);
	}

	public void clearNotifications() {
		List<Notification> notifications = mDatabaseAccessor.getAllNotifications();
		// Deletes and notifies only when there is something to delete. The activity side receives
		// a null list afterwards.
		if (notifications != null && notifications.size() > 0) {
			mDatabaseAccessor.deleteNotifications(notifications);
			sendNotificationsMessage(null);
		}
	}

	/**
	 * 进行一些登陆后的用户信息的处理
	 * @param loginResponse  用户信息
	 */
	public void configUri(LoginResponse loginResponse) {
		ServerUris.setSecurityKey(loginResponse.getSecurityKey());
		// The current user id is only set when the response carries a user profile. The security
		// key is always set.
		if (loginResponse.getUserProfile() != null) {
			ServerUris.setCurrentUserId(loginResponse.getUserProfile().getId());
		}
	}

	public long countNewNotification(long deviceId) {
		return mDatabaseAccessor.countNewNotification(deviceId);
	}

	public void deleteNemoCircleMember(Message msg) {
		long nemoId = msg.getData().getLong("nemoId");
		long userId = msg.getData().getLong("memberId");
		String message = msg.getData().getString("type");
		mRestApiAccessor.deleteNemoCircleMember(nemoId, userId, message);
	}

	public void deleteNemoCircleMembers(Message msg) {
		long nemoId = msg.getData().getLong("nemoId");
		List<NemoCircleCollModel> model = (List<NemoCircleCollModel>) msg.getData().getSerializable("del");
		mRestApiAccessor.deleteNemoCircleMembers(nemoId, model);
	}

	public List<Notification> getAllNotifications() {
		return mDatabaseAccessor.getAllNotifications();
	}


	public DatabaseAccessor getDbAccessor() {
		return mDatabaseAccessor;
	}

	public void getInstructionVersion() {

		mRestApiAccessor.getInstructionVersion();

	}

	public int getMsgId() {
		// -1 marks the counter as not yet loaded, so the database is read only on the first call.
		// Later ids come from memory by post-increment: if the database returns 7, successive
		// calls return 7, 8, 9.
		if (mMsgId == -1) {
			mMsgId = mDatabaseAccessor.getMsgId();
		}

		return mMsgId++;
	}

	public Config getNemoConfig(long nemoId) {
		if (mSyncConfigManager != null) {
			return mSyncConfigManager.getNemoConfigFromDB(nemoId);
		}
		return null;
	}

	public List<Notification> getNewNotifications() {
		return getNotificationsByStatus(0);
	}

	public List<Notification> getNewNotificationsByDeviceId(long deviceId) {
		return mDatabaseAccessor.getNotificationByReadStatus(deviceId, 2);
	}

	public List<Notification> getNewNotificationsByDeviceIdInList(long deviceId) {
		return mDatabaseAccessor.getNotificationByReadStatusInList(deviceId);
	}

	public List<Notification> getNotificationsByStatus(int status) {
		return mDatabaseAccessor.getNotificationByReadStatus(status);
	}

	/**
	 * Owned device: privacy comes from the circle entry of that device. Otherwise: privacy comes
	 * from the logged-in user's entry in that circle. Returns false when no matching entry is
	 * found.
	 */
	public boolean getPrivacyInDevice(long nemoUserId) {
		// 遍历用户是否加入家,确定nemo是否加密
		if (getDbAccessor().isMyDevice(nemoUserId)) {
			List<NemoCircle> nemosCircle = mDatabaseAccessor.queryNemoCircleByDeviceId(nemoUserId);
			if (nemosCircle != null) {
				for (NemoCircle nemoCircle : nemosCircle) {
					if (nemoCircle.getNemo().getId() == nemoUserId) {
						LOGGER.severe("getPrivacyInDevice#circle.getPrivacy()="
								+ nemoCircle.getPrivacy());
						return nemoCircle.getPrivacy();
					}
				}
			}
		} else {
			LoginResponse loginResponse = mDatabaseAccessor.getLoginResponse();
			List<NemoCircle> nemosCircle = mDatabaseAccessor.queryNemoCircleByDeviceId(nemoUserId);
			if (nemosCircle == null)
				return false;
			for (NemoCircle nemoCircle : nemosCircle) {
				if (nemoCircle.getNemo().getId() == nemoUserId) {
					// Entries without a user are skipped. A matching entry with null privacy does
					// not end the search.
					for (UserNemoCircle userCircle : nemoCircle.getUsers()) {
						if (userCircle.getUser() != null) {
							if (userCircle.getUser().getId() == loginResponse.getUserProfile()
									.getId()) {
								if (userCircle.getPrivacy() != null) {
									return userCircle.getPrivacy();
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	public void getRemoteUriInfo(String address, boolean isHome, boolean force, String extra) {

		mRestApiAccessor.getRemoteUriInfo(address, isHome, force, extra);

	}

	public int getSeqId() {
		return mDatabaseAccessor.getSeqId();
	}

	public UserConfig getUserConfig() {
		if (mSyncConfigManager != null) {
			return mSyncConfigManager.getUserConfigFromDB();
		}
		return null;
	}

	/**
	 * The playback link is signed before being returned.
	 */
	public String getVodUri(long vodFileId, String cameraID) {
		URI uri = ServerUris.vodPlayLinkUri(cameraID, vodFileId);
		return net.http.HttpClient2.signUri(uri, null).toString();
	}

	public void getYouzanAuth(String nemoId) {
		mRestApiAccessor.getYouzanAuth(nemoId);
	}

	public void handleDeleteAlbumFromNemoResponse(Message msg) {
		// The local album is removed only on HTTP 200. The activity side is told the result either
		// way.
		if (msg.arg1 == 200) {
			String id = (String) msg.obj;
			mDatabaseAccessor.deleteAlbum(id);
		}

		// 发送消息到VC
		sendMessage(4202, msg.arg1, msg.obj);
	}

	public void handleDeleteAlbumItemFromNotification(String jsonAlbumItem) {
		AlbumItem albumItem = JsonUtil.fromJson(jsonAlbumItem, AlbumItem.class);

		if (albumItem != null) {
			handleDeleteOneAlbumItem(albumItem.getId());
		}
	}

	public void handleDeleteAlbumItemResponse(Message msg) {
		if (msg.arg1 == 200) {

			String albumItemId = (String) msg.obj;

			if (albumItemId != null) {
				handleDeleteOneAlbumItem(albumItemId);
			}
		} else {
			RxBus.get().post("delete_album_item_failed", msg);

		}
	}

	public void handleDeleteMembers(Message msg) {

		if (msg.arg1 == 200) {
			List<NemoCircleCollModel> members = (List<NemoCircleCollModel>) msg.getData().getSerializable("del");
			List<UserNemoCircle> userList = null;
			List<DeviceNemoCircle> deviceList = null;
			if (members != null) {
				userList = new ArrayList<UserNemoCircle>();
				deviceList = new ArrayList<DeviceNemoCircle>();
				UserNemoCircle user;
				DeviceNemoCircle device;
				for (NemoCircleCollModel member : members) {
					if (member.getType() == NemoCircleCollModel.Type.USER) {
						user = new UserNemoCircle();
						user.setUser(member.getUserProfile());
						userList.add(user);
					} else if (member.getType() == NemoCircleCollModel.Type.NEMO) {
						device = new DeviceNemoCircle();
						device.setDevice(member.getUserDevice());
						deviceList.add(device);
					}
				}
				// A delete is only issued for a kind that actually had members. Members of any
				// other type are ignored.
				if (userList.size() > 0)
					mDatabaseAccessor.deleteUserNemoCircle(userList);
				if (deviceList.size() > 0)
					mDatabaseAccessor.deleteDeviceNemoCircle(deviceList);
			}

			// 发送消息到VC
			Message vcMsg = Message.obtain();
			vcMsg.what = 4126;
			vcMsg.arg1 = 200;
			// Passes on the original "del" payload, so the receiver sees exactly the members that
			// were requested.
			vcMsg.getData().putSerializable("del", msg.getData().getSerializable("del"));
			sendMessage2Activity(vcMsg);
		} else {
			// Any non-200 result is reported to the activity side as 500.
			msg.arg1 = 500;
			// 发送消息到VC
			sendMessage(4126, msg.arg1, msg.obj);
		}
	}

	public void handleDeleteRecordFileResponse(Message msg) {
		if (msg.arg1 == 200) {
			// On success obj is expected to be a list holding the vod element id at index 0 and
			// the play id at index 1.
			ArrayList<Long> ids = (ArrayList<Long>) msg.obj;
			long vodElementId = ids.get(0);
			long playId = ids.get(1);
			// The vod file is read before it is deleted, so it can still be posted on the bus
			// afterwards.
			VodFile vodFile = mDatabaseAccessor.getVodFileByFavoriteId(vodElementId);
			mDatabaseAccessor.deleteVodFile(vodElementId);
			mDatabaseAccessor.removeAutoRecordEventFavoritieStatus(playId);
			sendMessage(4045, msg.arg1, Long.valueOf(vodElementId));
			if (vodFile != null) {
				RxBus.get().post("BS_REMOVE_FAVORITE_VOD", vodFile);
			}
		} else {
			// The failure event carries a fresh Message holding only arg1 and obj, not the
			// incoming message.
			Message tmp = Message.obtain();
			tmp.arg1 = msg.arg1;
			tmp.obj = msg.obj;
			sendMessage(4045, msg.arg1, msg.obj);
			RxBus.get().post("BS_REMOVE_FAVORITE_VOD_FAILED", tmp);
		}
	}

	public void handleGetAdvertUrl(Message msg) {
		// A non-200 result sends nothing onward.
		if (msg.arg1 == 200) {
			sendMessage(4222, msg.arg1, msg.obj);
		}
	}

}
