/*
 * Gives other code one entry point to the business layer. Most public calls pack their arguments
 * into an android Message and post it to the business thread. The Message holds a BusinessMsg code
 * in what and values in its Bundle, obj or arg fields. Read-style calls instead query the
 * processor's database accessor or the ConfigManager cache directly, on the caller's thread.
 * setContainer builds the processor and the thread, so it must run before any call that posts a
 * message or touches mProcessor, and destroy stops the thread and clears the field again. Messages
 * from other modules arrive through onMessage and REST results through BMRestApiListener, and both
 * are passed on to the same business thread, while image uploads first read sizes off the calling
 * thread in AsyncTask, shrink the files with ImageUtils.smallJpeg and then post the resulting
 * paths.
 */
package com.valvirex.vulture.business;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.log.L;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.utils.ThreadedHandler;

import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.BaiduAccount;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.IMSessionData;
import com.valvirex.android.rest.model.IotDevice;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MessageItem;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.NemoVersion;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.RegisterParams;
import com.valvirex.android.rest.model.UnicomAuthReq;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.VodStorageSpace;
import com.valvirex.android.rest.model.WelcomeOperation;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.Msg;
import com.valvirex.vulture.activity.call.CameraStatusManager;
import com.valvirex.vulture.api.business.CallRecord;
import com.valvirex.vulture.business.rest.RestApiAccessor;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.rest.model.req.ImPullAllUnreadReq;
import com.valvirex.vulture.rest.model.req.ImSendMsgReq;
import com.valvirex.vulture.utils.ConfigManager;
import com.valvirex.vulture.utils.ImageUtils;
import com.eldeza.xiaodu.R;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import vulture.module.api.Module;
import vulture.module.api.ModuleContainer;
import vulture.module.api.ModuleTag;

public class BusinessModule implements Module {

    /**
     * java.util.logging logger named after the simple class name; only a few info lines use it,
     * while most logging here goes through L.
     */
    private static final Logger LOGGER = Logger.getLogger(BusinessModule.class.getSimpleName());
    /**
     * Thread name given to ThreadedHandler.create and repeated in the log lines written by
     * destroy.
     */
    private final String THREAD_NAME = "BusinessModuleThread";

    /**
     * Built in setContainer and passed to ThreadedHandler.create when the business thread is made;
     * it also supplies the database accessor behind the synchronous getters. Null until
     * setContainer runs, so every direct mProcessor call needs that order.
     */
    private BusinessModuleProcessor mProcessor;
    /**
     * Target of every sendThreadMessage post; null before setContainer and again after destroy,
     * and BMRestApiListener reads it to decide whether a REST result can still be forwarded.
     */
    private ThreadedHandler mBusinessThread;
    /**
     * Container used to send messages to other modules, such as the kicked-out, must-update and
     * no-network notices sent to the activity proxy module.
     */
    private ModuleContainer mContainer;
    /**
     * Held weakly so the module does not keep the Context alive; each use calls get(), which
     * returns null once the Context has been collected.
     */
    private WeakReference<Context> mContext;
    /**
     * Lock for the double-checked shutdown in destroy, so two concurrent destroy calls stop the
     * thread only once.
     */
    private Object mModuleLock = new Object();
    private static final int MAX_RESO = 1024 * 1000;

    /**
     * Joins the ints with the separator and no trailing separator, for use in an SQL IN list; for
     * example {12, 40} with ',' gives "12,40", because the separator is skipped when i reaches
     * array.length - 1.
     */
    private static String joinArray(final int[] array, final char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            sb.append(array[i]);
            if (i != array.length - 1) {
                sb.append(separator);
            }
        }

        return sb.toString();

    }

    /**
     * Maps the EXIF orientation tag of the file at path to a rotation in degrees: ROTATE_90 gives
     * 90, ROTATE_180 gives 180 and ROTATE_270 gives 270. A missing tag falls back to
     * ORIENTATION_NORMAL, and normal, flipped or any other value returns 0. If the EXIF data
     * cannot be read, the IOException is printed and 0 is returned, so a caller cannot tell an
     * unreadable file from an upright one.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    /**
     * Only stores the context and hands the weak reference to CameraStatusManager.getInstance; the
     * processor and thread do not exist until setContainer, so nothing may be posted yet.
     */
    public BusinessModule(Context context) {
        mContext = new WeakReference<Context>(context);
        CameraStatusManager.getInstance(mContext);
    }

    /**
     * Passes every message from other modules unchanged to the business thread; the source tag is
     * ignored, so routing rests only on msg.what. This needs setContainer to have run, because
     * sendThreadMessage uses mBusinessThread.
     */
    @Override
    public void onMessage(ModuleTag source, Message msg) {
        sendThreadMessage(msg);
    }

    /**
     * Builds the pipeline in a fixed order. The REST listener comes first because the processor's
     * constructor takes it, then the processor, then the thread created with that processor.
     * setHandler then tells the processor about its thread, and init runs only after both links
     * exist. mContext.get() may already be null here if the Context was collected.
     */
    @Override
    public void setContainer(ModuleContainer container) {
        LOGGER.info("robin:setContainer");
        mContainer = container;
        final BMRestApiListener restApiListener = new BMRestApiListener(this);
        mProcessor = new BusinessModuleProcessor(mContainer, mContext.get(), restApiListener);
        mBusinessThread = ThreadedHandler.create(THREAD_NAME, 10, mProcessor);

        mProcessor.setHandler(mBusinessThread);
        mProcessor.init();
    }

    /**
     * The first null check is a cheap early exit without the lock, and the second one inside
     * mModuleLock makes sure only one caller stops the thread. The processor's LBS timer is
     * cancelled before the thread stops. Setting the field to null is what makes BMRestApiListener
     * drop later REST results.
     */
    @Override
    public void destroy() {
        if (mBusinessThread != null) {
            synchronized (mModuleLock) {
                if (mBusinessThread != null) {
                    L.i("Stoping " + THREAD_NAME + "...");
                    mProcessor.cancelLBSTimer();
                    mBusinessThread.stop();
                    mBusinessThread = null;
                    L.i(THREAD_NAME + " quitted.");
                }
            }
        }

    }

    /**
     * Tags this module as BUSINESS_MODULE for the container; BMRestApiListener also uses this tag
     * as the sender of the kicked-out notice.
     */
    @Override
    public ModuleTag getModuleTag() {
        return ModuleTag.BUSINESS_MODULE;
    }

    // -------------------------------------------------------------------------------------------------
    // BUSINESS API

    public void login(LoginParams params) {
        // Posts LOGIN with the params in msg.obj and returns at once; the login itself runs later
        // on the business thread, so any outcome comes back as messages rather than a return
        // value.
        sendThreadMessage(BusinessMsg.LOGIN, params);
    }

    /**
     * Posts LOGOUT with a null obj, so the handler needs no payload.
     */
    public void logout() {
        sendThreadMessage(BusinessMsg.LOGOUT, null);
    }

    /**
     * A separate code from LOGOUT, also with a null obj; the constant's spelling LOGOUT_QUIETYLY
     * is as defined in BusinessMsg.
     */
    public void logoutQuietly() {
        sendThreadMessage(BusinessMsg.LOGOUT_QUIETYLY, null);
    }

    public void register(RegisterParams params) {
        sendThreadMessage(BusinessMsg.REGISTER, params);
    }

    /**
     * The serial number goes into the Bundle under "sn". The handler reads payloads back by these
     * key strings, so the keys used here and on the processor side must stay in step.
     */
    public void getBdussTempCodeSN(String sn) {
        Message message = Message.obtain();
        message.getData().putString("sn", sn);
        message.what = BusinessMsg.GET_BDUSSTEMPCODE_SN;
        sendThreadMessage(message);
    }

    /**
     * Same request keyed by a peer device id, stored as a long under "deviceId" instead of a
     * serial under "sn".
     */
    public void getBdussTempCodeByPeer(long deviceId) {
        Message message = Message.obtain();
        message.getData().putLong("deviceId", deviceId);
        message.what = BusinessMsg.GET_BDUSSTEMPCODE_PEER;
        sendThreadMessage(message);
    }


    /**
     * All three strings go into the Bundle; a null argument is stored as a null entry under its
     * key rather than being left out.
     */
    public void sendActivationCode(String phoneNumber, String deviceSn, String channel) {
        Message message = Message.obtain();
        message.what = BusinessMsg.SEND_ACTIVATION_CODE;
        message.getData().putString("phoneNumber", phoneNumber);
        message.getData().putString("deviceSn", deviceSn);
        message.getData().putString("channel", channel);
        sendThreadMessage(message);
    }

    /**
     * Uses the same three keys as sendActivationCode but the code SEND_AV_CODE_RESET_PWD; the
     * phone argument is stored under "phoneNumber".
     */
    public void sendActivationCodeForResetPwd(String phone, String deviceSn, String channel) {
        Message message = Message.obtain();
        message.what = BusinessMsg.SEND_AV_CODE_RESET_PWD;
        message.getData().putString("phoneNumber", phone);
        message.getData().putString("deviceSn", deviceSn);
        message.getData().putString("channel", channel);
        sendThreadMessage(message);
    }

    /**
     * The userId argument is stored under the "deviceId" key, next to "deviceSn" and "deviceType";
     * the handler has to read it with that key.
     */
    public void bindDevice(long userId, String deviceSn, String deviceType) {
        Message message = Message.obtain();
        message.what = BusinessMsg.BIND_DEVICE;
        message.getData().putLong("deviceId", userId);
        message.getData().putString("deviceSn", deviceSn);
        message.getData().putString("deviceType", deviceType);
        sendThreadMessage(message);
    }

    /**
     * Reads straight from the database accessor on the caller's thread instead of posting, so the
     * result is available at once; like every direct mProcessor call it needs setContainer to have
     * run.
     */
    public IMSessionData getIMSessionData(String chatId) {
        return mProcessor.getDbAccessor().getIMSessionData(chatId);
    }

    /**
     * The id is autoboxed to a Long in msg.obj instead of being put into the Bundle.
     */
    public void unBindDevice(long deviceId) {
        sendThreadMessage(BusinessMsg.UN_BIND_DEVICE, deviceId);
    }

    /**
     * activeCode goes under "deviceCode", friendlyName under "deviceSn" and userId under
     * "deviceId"; those key strings are the contract with the handler.
     */
    public void bindDeviceByCode(String activeCode, long userId, String friendlyName) {
        Message message = Message.obtain();
        message.what = BusinessMsg.BIND_DEVICE_BY_CODE;
        message.getData().putString("deviceCode", activeCode);
        message.getData().putString("deviceSn", friendlyName);
        message.getData().putLong("deviceId", userId);
        sendThreadMessage(message);
    }

    /**
     * Posts its own login code with the LoginParams in msg.obj, kept separate from the plain login
     * path.
     */
    public void unicomLogin(LoginParams loginParam) {
        sendThreadMessage(BusinessMsg.UNICOM_LOGIN, loginParam);
    }

    /**
     * The request object travels as msg.obj with no Bundle data.
     */
    public void verifyUnicomAuth(UnicomAuthReq loginParam) {
        sendThreadMessage(BusinessMsg.VERIFY_UNICOM_AUTH, loginParam);
    }

    /**
     * The new display name travels as a String in msg.obj.
     */
    public void updateDisplayName(String displayName) {
        sendThreadMessage(BusinessMsg.UPDATE_DISPLAY_NAME, displayName);
    }

    /**
     * The picture bytes are placed in msg.obj as the same array the caller passed, without a copy,
     * so the caller must not change it until the handler has used it.
     */
    public void uploadProfilePicture(byte[] data) {
        sendThreadMessage(BusinessMsg.UPLOAD_PROFILE_PICTURE, data);
    }

    /**
     * Same payload as uploadProfilePicture under a different code, UPLOAD_PROFILE_PICTURE_FACADE.
     */
    public void uploadProfilePictureFacade(byte[] data) {
        sendThreadMessage(BusinessMsg.UPLOAD_PROFILE_PICTURE_FACADE, data);
    }

    /**
     * Both passwords go into the Bundle as plain strings under "oldPwd" and "newPwd".
     */
    public void changePassword(String oldPassword, String newPassword) {
        Message message = Message.obtain();
        message.what = BusinessMsg.CHANGE_PASSWORD;
        message.getData().putString("oldPwd", oldPassword);
        message.getData().putString("newPwd", newPassword);
        sendThreadMessage(message);
    }

    /**
     * Reset flow: the phone goes under "account", the code under "verificationCode" and the new
     * password under "newPassword".
     */
    public void changePasswordReset(String phone, String activationCode, String newPassword) {
        Message message = Message.obtain();
        message.what = BusinessMsg.CHANGE_PASSWORD_RESET;
        message.getData().putString("account", phone);
        message.getData().putString("verificationCode", activationCode);
        message.getData().putString("newPassword", newPassword);
        sendThreadMessage(message);
    }

    public void queryUser(String param) {
        // Search text in msg.obj.
        sendThreadMessage(BusinessMsg.QUERY_USER, param);
    }

    public void queryUserPhone(String param) {
        // Same shape as queryUser with its own code, QUERY_USER_PHONE.
        sendThreadMessage(BusinessMsg.QUERY_USER_PHONE, param);
    }

    /**
     * The coming flag is stored as a boolean under "isFromDail", which is the key the handler must
     * read.
     */
    public void queryNemoByNumber(String nemoNumber, boolean coming) {
        Message message = Message.obtain();
        message.what = BusinessMsg.QUERY_NEMO_BY_NUMBER;
        message.getData().putString("nemoNumber", nemoNumber);
        message.getData().putBoolean("isFromDail", coming);
        sendThreadMessage(message);
    }

    /**
     * displayName is stored under "mobileSn", userId under "deviceId" and checkYunnao under
     * "isCheckVNemo".
     */
    public void addOrBindNemoByCode(String code, long userId, String displayName, boolean checkYunnao) {
        Message message = Message.obtain();
        message.what = BusinessMsg.ADD_OR_BIND_NEMO_BY_CODE;
        message.getData().putString("code", code);
        message.getData().putString("mobileSn", displayName);
        message.getData().putLong("deviceId", userId);
        message.getData().putBoolean("isCheckVNemo", checkYunnao);
        sendThreadMessage(message);
    }

    /**
     * Mixes value types in one Bundle: a long, a string, a long array and a Parcelable privacy
     * object under "rules".
     */
    public void addFriend(long friendUserId, String message1, long[] nemoIds, NemoPrivacy rules) {
        Message message = Message.obtain();
        message.what = BusinessMsg.ADD_FRIEND;
        message.getData().putLong("friendUserId", friendUserId);
        message.getData().putString("message", message1);
        message.getData().putLongArray("nemoIds", nemoIds);
        message.getData().putParcelable("rules", rules);
        sendThreadMessage(message);
    }

    public void removeFriend(long friendUserId) {
        // The friend id is boxed into msg.obj here, while addFriend puts it in the Bundle.
        sendThreadMessage(BusinessMsg.REMOVE_FRIEND, friendUserId);
    }

    /**
     * Here the friend id is a String under "friendUserId", while addFriend and removeFriend take a
     * long.
     */
    public void agreeFriendReq(String friendUserId, long[] nemoIds, String msgId) {
        Message message = Message.obtain();
        message.what = BusinessMsg.AGREE_FRIEND_REQ;
        message.getData().putString("friendUserId", friendUserId);
        message.getData().putLongArray("nemoIds", nemoIds);
        message.getData().putString("msgId", msgId);
        sendThreadMessage(message);
    }

    /**
     * Answered synchronously by the database accessor, not the server.
     */
    public boolean checkNeedLogin() {
        return mProcessor.getDbAccessor().checkNeedLogin();
    }

    /**
     * Logs the call before posting CHECK_NUMBER with the code under "code".
     */
    public void checkNumber(String code) {
        LOGGER.info("CHECK_NUMBER =>BusinessModule#checkNumber");
        Message message = Message.obtain();
        message.what = BusinessMsg.CHECK_NUMBER;
        message.getData().putString("code", code);
        sendThreadMessage(message);
    }

    /**
     * Posts CLEAR_NOTIFS with no payload, to be handled on the business thread;
     * deleteAllNotifications further down deletes through the accessor on the caller's thread
     * instead.
     */
    public void clearNotifications() {
        sendThreadMessage(BusinessMsg.CLEAR_NOTIFS, null);
    }

    /**
     * Stored login response read from the database on each call; getLoginUser and getLoginDevice
     * are both derived from it.
     */
    public LoginResponse getLoginResponse() {
        return mProcessor.getDbAccessor().getLoginResponse();
    }

    /**
     * Separate accessor query from getLoginResponse; which stored user it returns is decided by
     * the accessor.
     */
    public LoginResponse getLastLoginUser() {
        return mProcessor.getDbAccessor().getLastLoginUser();
    }

    /**
     * Always returns false and does no other work.
     */
    public boolean moveLoginInfo() {
        return false;
    }

    /**
     * Null when no login response is stored, otherwise the profile part of it.
     */
    public UserProfile getLoginUser() {
        LoginResponse loginResp = getLoginResponse();
        if (loginResp != null)
            return loginResp.getUserProfile();
        else
            return null;
    }

    /**
     * Same null rule as getLoginUser, returning the device part of the response.
     */
    public UserDevice getLoginDevice() {
        LoginResponse loginResp = getLoginResponse();
        if (loginResp != null)
            return loginResp.getUserDevice();
        else
            return null;
    }

    public UserProfile getContactById(long userId) {
        return mProcessor.getDbAccessor().getContactById(userId);
    }

    public List<UserProfile> getContacts() {
        return mProcessor.getDbAccessor().getContacts();
    }

    /**
     * Count answered by the accessor on the caller's thread.
     */
    public long countDevicesForDeviceList() {
        return mProcessor.getDbAccessor().countDevicesForDeviceList();
    }

    /**
     * Fills in the Config of each listed device that has none. It tries the ConfigManager cache
     * first, then mProcessor.getNemoConfig, and caches a fetched config so the next call hits the
     * cache. Null entries and devices that already carry a config are left alone. If both sources
     * return null, the device keeps a null config. Example: three devices where only id 7 lacks a
     * config and the cache misses on 7 lead to one getNemoConfig(7) call, whose result is cached
     * and set on that device.
     */
    public List<UserDevice> getDevicesForDeviceList() {
        List<UserDevice> ret = mProcessor.getDbAccessor().getDevicesForDeviceList();
        if (ret != null && !ret.isEmpty()) {
            for (UserDevice device : ret) {
                // The null check on the device lets the list hold null entries without failing.
                if (device != null && device.getConfig() == null) {
                    Config config = ConfigManager.getIns().getConfig(device.getId());
                    if (config == null) {
                        config = mProcessor.getNemoConfig(device.getId());
                        if (config != null) {
                            // Only non-null results are cached, so a device with no config is
                            // asked about again on every call.
                            ConfigManager.getIns().setConfig(device.getId(), config);
                        }
                    }
                    device.setConfig(config);
                }
            }
        }
        return ret;
    }

    /**
     * Same cache-then-processor lookup for one id, with no UserDevice involved; returns null when
     * neither source has a config.
     */
    public Config getUserDeviceConfigById(long nemoId) {
        Config config = ConfigManager.getIns().getConfig(nemoId);
        if (config == null) {
            config = mProcessor.getNemoConfig(nemoId);
            if (config != null) {
                ConfigManager.getIns().setConfig(nemoId, config);
            }
        }
        return config;
    }

    /**
     * Loads the device from the database and, if its config is missing, fills it by the same
     * cache-then-processor chain as getDevicesForDeviceList. Returns null when the database has no
     * device with that id.
     */
    public UserDevice getDeviceById(long deviceId) {
        UserDevice device = mProcessor.getDbAccessor().getDeviceById(deviceId);
        if (device != null) {
            if (device.getConfig() == null) {
                Config config = ConfigManager.getIns().getConfig(device.getId());
                if (config == null) {
                    config = mProcessor.getNemoConfig(device.getId());
                    if (config != null) {
                        ConfigManager.getIns().setConfig(device.getId(), config);
                    }
                }
                device.setConfig(config);
            }
        }
        return device;
    }

    public List<MessageItem> getHistoryImageMessage(String chatId) {
        return mProcessor.getDbAccessor().getHistoryImageMessage(chatId);
    }

    /**
     * Looks up a single call record by the number text through queryCallRecordByNumber.
     */
    public CallRecord getCallRecordByNumber(String input) {
        return mProcessor.getDbAccessor().queryCallRecordByNumber(input);
    }

    /**
     * Returns the cached user config, or on a miss fetches it from the processor and stores
     * whatever comes back in ConfigManager, null included.
     */
    public UserConfig getUserConfig() {
        UserConfig config = ConfigManager.getIns().getUserConfig();
        if (config == null) {
            config = mProcessor.getUserConfig();
            ConfigManager.getIns().setUserConfig(config);
        }
        return config;
    }

    public void syncUserConfig() {
        // Direct processor call made on the caller's thread, not a posted message; SyncUserConfig
        // is spelled as on the processor.
        mProcessor.SyncUserConfig();
    }

    public void updateMessageReadStatus(String chatId) {
        mProcessor.getDbAccessor().updateMessageReadStatus(chatId);
    }

    public void syncVodStorageSpace() {
        // Also a direct processor call; SyncUserSotrage is spelled as on the processor.
        mProcessor.SyncUserSotrage();
    }

    public void syncAlbum(long nemoId) {
        // Direct processor call for one device id, with nothing posted.
        mProcessor.syncAlbum(nemoId);
    }

    /**
     * Both values are longs under "birthday" and "nemoId"; no unit conversion is done here.
     */
    public void updateBirthday(long nemoId, long birthday) {
        Message message = Message.obtain();
        message.what = BusinessMsg.UPDATE_BIRTHDAY;
        message.getData().putLong("birthday", birthday);
        message.getData().putLong("nemoId", nemoId);
        sendThreadMessage(message);
    }

    public List<UserDevice> getMyDevices() {
        return mProcessor.getDbAccessor().getMyDevices();
    }

    public List<NemoCircle> getMyNemoCircles() {
        return mProcessor.getDbAccessor().getMyNemoCircles();
    }

    public VodStorageSpace getMyStorageSpace() {
        return mProcessor.getDbAccessor().getMyStorageSpace();
    }

    public List<VodFile> getVodFilesByNemoId(long nemoId) {
        // Same accessor query as queryVodFiles below.
        return mProcessor.getDbAccessor().queryVodFilesByNemoId(nemoId);
    }

    public List<VodFile> queryVodFiles(long nemoId) {
        // Same accessor query as getVodFilesByNemoId above.
        return mProcessor.getDbAccessor().queryVodFilesByNemoId(nemoId);
    }

    public List<VodFile> getVodFiles() {
        return mProcessor.getDbAccessor().getVodFiles();
    }

    public VodFile getVodFileByFid(long fid) {
        // Looks up by favorite id through getVodFileByFavoriteId, unlike getVodFileByFileId below,
        // which uses the file id.
        return mProcessor.getDbAccessor().getVodFileByFavoriteId(fid);
    }

    public VodFile getVodFileByFileId(long fileId) {
        return mProcessor.getDbAccessor().getVodFileByFileId(fileId);
    }

    public List<KeyNemoEvent> getVodFileUpload(long id) {
        // Returns KeyNemoEvent items taken from the accessor's getVodFileUpload.
        return mProcessor.getDbAccessor().getVodFileUpload(id);
    }

    public List<KeyNemoEvent> getKeyNemoEvents(long deviceId) {
        return mProcessor.getDbAccessor().getKeyNemoEvents(deviceId);
    }

    public List<Album> queryAlbums(long deviceId) {
        return mProcessor.getDbAccessor().queryAlbums(deviceId);
    }

    public String getVodUri(long nemoId, String userId) {
        // Synchronous processor call whose result is returned directly.
        return mProcessor.getVodUri(nemoId, userId);
    }

    public void getYouzanAuth(String authParam) {
        // Passes authParam straight to the processor on the caller's thread; no message is posted.
        mProcessor.getYouzanAuth(authParam);
    }

    /**
     * The id argument is stored under "msgId" and the type under "type".
     */
    public void reportPromotion(String type, String id) {
        Message message = Message.obtain();
        message.what = BusinessMsg.REPORT_PROMOTION;
        message.getData().putString("type", type);
        message.getData().putString("msgId", id);
        sendThreadMessage(message);
    }

    /**
     * Type and URL go under "shareType" and "shareUrl".
     */
    public void reportShareEvent(String type, String url) {
        Message message = Message.obtain();
        message.what = BusinessMsg.REPORT_SHARE_EVENT;
        message.getData().putString("shareType", type);
        message.getData().putString("shareUrl", url);
        sendThreadMessage(message);
    }

    /**
     * The new name is stored under "displayName", the same key renameFavorite uses.
     */
    public void updateFavoriteName(long fileId, String name) {
        Message message = Message.obtain();
        message.what = BusinessMsg.UPDATE_FAVORITIES_NAME;
        message.getData().putLong("fileId", fileId);
        message.getData().putString("displayName", name);
        sendThreadMessage(message);
    }

    /**
     * nemoId is stored under "vodFileId" and fid under "favoriteId"; genVodPublicUrl instead puts
     * its fileId under "vodFileId".
     */
    public void removeVodPublicUrl(long fid, long nemoId) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.REMOVE_VOD_PUBLIC_URL;
        msg.getData().putLong("vodFileId", nemoId);
        msg.getData().putLong("favoriteId", fid);
        sendThreadMessage(msg);
    }

    /**
     * circleId goes under "nemoId", contactId under "memberId", displayName under "type", and the
     * rules array is stored with putParcelableArray.
     */
    public void addNemoCircleMember(long circleId, long contactId, String displayName, CommunityRules[] rules) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.ADD_CIRCLE_MEMBER;
        msg.getData().putLong("nemoId", circleId);
        msg.getData().putLong("memberId", contactId);
        msg.getData().putString("type", displayName);
        msg.getData().putParcelableArray("rules", rules);
        sendThreadMessage(msg);
    }

    /**
     * idx is stored under "metadataId".
     */
    public void removeMetadata(long idx) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.REMOVE_METADATA;
        msg.getData().putLong("metadataId", idx);
        sendThreadMessage(msg);
    }

    /**
     * Same three keys as addNemoCircleMember, without the rules.
     */
    public void deleteNemoCircleMember(long circleId, long contactId, String displayName) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.DELETE_CIRCLE_MEMBER;
        msg.getData().putLong("nemoId", circleId);
        msg.getData().putLong("memberId", contactId);
        msg.getData().putString("type", displayName);
        sendThreadMessage(msg);
    }

    /**
     * The list is cast to Serializable for putSerializable, so the caller must pass a serializable
     * List such as ArrayList; any other kind throws ClassCastException on the caller's thread.
     */
    public void deleteNemoCircleMembers(long deviceId, List<NemoCircleCollModel> delMember) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.DELETE_CIRCLE_MEMBERS;
        msg.getData().putLong("nemoId", deviceId);
        msg.getData().putSerializable("del", (Serializable) delMember);
        sendThreadMessage(msg);
    }

    /**
     * fileId, deviceId and fid go under "vodFileId", "operatorId" and "favoriteId".
     */
    public void genVodPublicUrl(long fid, long fileId, long deviceId) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.GEN_VOD_PUBLIC_URL;
        msg.getData().putLong("vodFileId", fileId);
        msg.getData().putLong("operatorId", deviceId);
        msg.getData().putLong("favoriteId", fid);
        sendThreadMessage(msg);
    }

    /**
     * deviceId under "nemoId", userId under "userId".
     */
    public void changeManager(long deviceId, long userId) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.CHANGE_MANAGER;
        msg.getData().putLong("nemoId", deviceId);
        msg.getData().putLong("userId", userId);
        sendThreadMessage(msg);
    }

    /**
     * The name is stored under "nemoCircleData".
     */
    public void updateNemoCircle(long deviceId, String name) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.UPDATE_NEMO_CIRCLE;
        msg.getData().putLong("nemoId", deviceId);
        msg.getData().putString("nemoCircleData", name);
        sendThreadMessage(msg);
    }

    /**
     * Takes the name first and the id second; the Bundle keys are "nemoName" and "nemoId".
     */
    public void updateNemoName(String deviceName, long deviceId) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.UPDATE_NEMO_NAME;
        msg.getData().putLong("nemoId", deviceId);
        msg.getData().putString("nemoName", deviceName);
        sendThreadMessage(msg);
    }

    /**
     * Five values with shifted keys: fileId under "favoriteId", alreadyId under "fileId", index
     * under "operatorId", and friendlyNmae under "displayName". Parameter order and key mapping
     * must stay in step with the handler.
     */
    public void renameFavorite(long deviceId, long fileId, long alreadyId, long index, String friendlyNmae) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.RENAME_RECORD_FILE;
        msg.getData().putLong("nemoId", deviceId);
        msg.getData().putLong("favoriteId", fileId);
        msg.getData().putLong("fileId", alreadyId);
        msg.getData().putLong("operatorId", index);
        msg.getData().putString("displayName", friendlyNmae);
        sendThreadMessage(msg);
    }

    /**
     * index under "fileId", nemoNumber under "displayName", and the boolean friendlyName under
     * "openToCircle".
     */
    public void requestFavorities(long deviceId, long index, String nemoNumber, boolean friendlyName) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.REQUEST_FAVORITIES;
        msg.getData().putLong("fileId", index);
        msg.getData().putString("displayName", nemoNumber);
        msg.getData().putLong("nemoId", deviceId);
        msg.getData().putBoolean("openToCircle", friendlyName);
        sendThreadMessage(msg);
    }

    /**
     * Posts OPT_AUTHORITY; displayName goes under "memberType" and userId under "memberId".
     */
    public void requestOptPrivacy(long deviceId, String displayName, long userId, CommunityRules[] rules) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.OPT_AUTHORITY;
        msg.getData().putLong("nemoId", deviceId);
        msg.getData().putString("memberType", displayName);
        msg.getData().putLong("memberId", userId);
        msg.getData().putParcelableArray("rules", rules);
        sendThreadMessage(msg);
    }

    /**
     * alreadyId under "favoriteId", index under "fileId" and userId under "operatorId".
     */
    public void deleteRecordFile(long deviceId, long alreadyId, long index, long userId) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.DELETE_RECORD_FILE;
        msg.getData().putLong("nemoId", deviceId);
        msg.getData().putLong("favoriteId", alreadyId);
        msg.getData().putLong("fileId", index);
        msg.getData().putLong("operatorId", userId);
        sendThreadMessage(msg);

    }

    /**
     * The type string is stored under "recordId".
     */
    public void deleteAlbumFile(long deviceId, String type, long userId) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.DELETE_ALBUM_FILE;
        msg.getData().putLong("nemoId", deviceId);
        msg.getData().putString("recordId", type);
        msg.getData().putLong("operatorId", userId);
        sendThreadMessage(msg);
    }

    public void deleteUploadFile(long id, String localPath) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.DELETE_UPLOAD_FILE;
        msg.getData().putLong("Id", id);
        msg.getData().putString("filePath", localPath);
        sendThreadMessage(msg);
    }

    /**
     * The item id is a String under "albumItemId".
     */
    public void deleteAlbumItem(String id, long operatorId) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.DELETE_ALBUM_ITEM;
        msg.getData().putString("albumItemId", id);
        msg.getData().putLong("operatorId", operatorId);
        sendThreadMessage(msg);
    }

    /**
     * Uses the same "cmrNumber" key as handdown; only the message code differs.
     */
    public void handup(String cmrNumber) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.HANDUP;
        msg.getData().putString("cmrNumber", cmrNumber);
        sendThreadMessage(msg);
    }

    public void handdown(String cmrNumber) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.HANDDOWN;
        msg.getData().putString("cmrNumber", cmrNumber);
        sendThreadMessage(msg);
    }

    /**
     * No payload; the code alone tells the handler what to do.
     */
    public void updateCallRecordHasRead() {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.CALL_RECORD_HAS_READ;
        sendThreadMessage(msg);
    }

    /**
     * nemoId goes under "cmrId" and id under "status".
     */
    public void reportCmrShare(String nemoId, String id) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.REPORT_CMR_SHARE;
        msg.getData().putString("cmrId", nemoId);
        msg.getData().putString("status", id);
        sendThreadMessage(msg);
    }

    /**
     * conferenceId goes under "number", and isConference marks which kind of room the password is
     * for.
     */
    public void checkConferencePwd(String conferenceId, String pwd, boolean isConference) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.CHECK_ROOM_PWD;
        msg.getData().putString("number", conferenceId);
        msg.getData().putString("pwd", pwd);
        msg.getData().putBoolean("isConference", isConference);
        sendThreadMessage(msg);
    }

    //广播发送自己的位置
    public void broadcastLocation() {
        // No payload is attached.
        Message msg = Message.obtain();
        msg.what = BusinessMsg.BROADCAST_LOCATION;
        sendThreadMessage(msg);
    }

    /**
     * id goes under "biztype" and xy under "msgId".
     */
    public void reportOperationActivity(String id, String type, String xy) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.REPORT_OPERATION_ACTIVITY;
        msg.getData().putString("biztype", id);
        msg.getData().putString("type", type);
        msg.getData().putString("msgId", xy);
        sendThreadMessage(msg);
    }

    /**
     * The url argument is stored under "UrlId".
     */
    public void getPushAdvertUrl(String url) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.GET_ADVERT_URL;
        msg.getData().putString("UrlId", url);
        sendThreadMessage(msg);
    }

    /**
     * Token, device id and push type under "token", "deviceId" and "pushType".
     */
    public void sendPushNotificationToken(String token, long deviceId, String type) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.SEND_PUSH_NOTIFICATION_TOKEN;
        msg.getData().putString("token", token);
        msg.getData().putLong("deviceId", deviceId);
        msg.getData().putString("pushType", type);
        sendThreadMessage(msg);
    }

    public void clientHasNewVersion() {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.CLIENT_HAS_NEW_VERSION;
        sendThreadMessage(msg);
    }

    public void getInstructionVersion() {
        // Direct processor call; nothing is posted.
        mProcessor.getInstructionVersion();
    }

    public void updateNewfeature() {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.UPDATE_NEW_FEATURE;
        sendThreadMessage(msg);
    }

    /**
     * Posts NOTIFS_HAS_READ with a null obj; the per-device variant below carries an id.
     */
    public void updateNotifsToHasRead() {
        sendThreadMessage(BusinessMsg.NOTIFS_HAS_READ, null);
    }

    /**
     * circleId is stored under "deviceId".
     */
    public void updateNotifsToHasReadByDeviceId(long circleId) {
        Message message = Message.obtain();
        message.what = BusinessMsg.NOTIFS_HAS_READ_BY_DEVICEID;
        message.getData().putLong("deviceId", circleId);
        sendThreadMessage(message);
    }

    public void updatePromotion2HasRead() {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.UPDATE_PROMOTION_TO_READ;
        sendThreadMessage(msg);
    }

    /**
     * The id is boxed to a Long in msg.obj rather than the Bundle.
     */
    public void updateShare2HasRead(long alreadyId) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.UPDATE_SHARE_2_HAS_READ;
        msg.obj = alreadyId;
        sendThreadMessage(msg);
    }

    /**
     * The flag travels under the general UPDATE_LOCAL_CONFIG code.
     */
    public void sendSaveNetModeProvision(boolean isSaveNetModeOpen) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.UPDATE_LOCAL_CONFIG;
        msg.getData().putBoolean("isSaveNetModeOpen", isSaveNetModeOpen);
        sendThreadMessage(msg);
    }

    public void cancelRemoteControl(long deviceId) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.CANCEL_REMOTE_CONTROL;
        msg.getData().putLong("deviceId", deviceId);
        sendThreadMessage(msg);
    }

    public void existRemoteControl(long deviceId) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.EXIST_REMOTE_CONTROL;
        msg.getData().putLong("deviceId", deviceId);
        sendThreadMessage(msg);
    }

    /**
     * seq is stored as an int under "reason" and accepted under "accept".
     */
    public void replyRemoteControl(long deviceId, boolean accepted, int seq) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.REPLY_REMOTE_CONTROL;
        msg.getData().putLong("deviceId", deviceId);
        msg.getData().putBoolean("accept", accepted);
        msg.getData().putInt("reason", seq);
        sendThreadMessage(msg);
    }

    public boolean getPrivacyInDevice(long deviceId) {
        // Synchronous processor query for the privacy state of one device.
        return mProcessor.getPrivacyInDevice(deviceId);
    }

    public void requestRemoteControl(long deviceId) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.REQUEST_REMOTE_CONTROL;
        msg.getData().putLong("deviceId", deviceId);
        sendThreadMessage(msg);
    }

    /**
     * Unlike most direct calls, this one checks mProcessor for null, so a call before setContainer
     * does nothing instead of failing.
     */
    public void operateRemoteControlPanel(long fid) {
        if (mProcessor != null) {
            mProcessor.operateRemoteControlPanel(fid);
        }
    }

    /**
     * Uses the Bundle from getData() once for all four values: value under "isAdjust" and
     * onlyFeedback under "isAck".
     */
    public void adjustedRemoteVolume(long deviceId, float volume, boolean value, boolean onlyFeedback) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.REMOTE_VOLUME_ADJUST;
        Bundle data = msg.getData();
        data.putLong("deviceId", deviceId);
        data.putFloat("volume", volume);
        data.putBoolean("isAdjust", value);
        data.putBoolean("isAck", onlyFeedback);
        sendThreadMessage(msg);
    }

    public boolean hasUnreadNemoNettoolAdvice(long deviceId) {
        // Synchronous accessor check; queryUnreadNemoNettoolAdvice below returns the advice
        // itself.
        return mProcessor.getDbAccessor().hasUnreadNemoNettoolAdvice(deviceId);
    }

    public NemoNettoolAdvice queryUnreadNemoNettoolAdvice(long nemoId) {
        return mProcessor.getDbAccessor().queryUnreadNemoNettoolAdvice(nemoId);
    }

    public void updateNemoNettoolAdvice2HasRead(long nemoId) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.UPDATE_NEMO_NETTOOLE_ADVICE_2_HAS_READ;
        msg.getData().putLong("nemoId", nemoId);
        sendThreadMessage(msg);
    }

    public void getRemoteUriInfo(String uri, boolean audioOnly, boolean videoOnly, String requestId) {
        // Direct processor call with the request id passed through; no message is posted.
        mProcessor.getRemoteUriInfo(uri, audioOnly, videoOnly, requestId);
    }

    /**
     * The number argument is stored under "deviceType".
     */
    public void queryRemoteCameraStatus(long deviceId, String number) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.QUERY_REMOTE_CAMERA_STATUS;
        msg.getData().putLong("deviceId", deviceId);
        msg.getData().putString("deviceType", number);
        sendThreadMessage(msg);
    }

    public void finishGuide() {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.FINISH_GUIDE;
        sendThreadMessage(msg);
    }

    /**
     * faceSynamicData goes under "referer" and deviceId under "nemoId".
     */
    public void getFaceMeta(long deviceId, String faceSynamicData) {
        Message message = Message.obtain();
        message.what = BusinessMsg.GET_FACE_META;
        message.getData().putLong("nemoId", deviceId);
        message.getData().putString("referer", faceSynamicData);
        sendThreadMessage(message);
    }

    /**
     * personId goes under "faceId"; referenceFace and unreferenceFace share all keys and differ
     * only in code.
     */
    public void referenceFace(long deviceId, String faceSynamicData, long personId) {
        Message message = Message.obtain();
        message.what = BusinessMsg.REFERENCE_FACE;
        message.getData().putLong("nemoId", deviceId);
        message.getData().putLong("faceId", personId);
        message.getData().putString("referer", faceSynamicData);
        sendThreadMessage(message);
    }

    public void unreferenceFace(long deviceId, String faceSynamicData, long personId) {
        Message message = Message.obtain();
        message.what = BusinessMsg.UNREFERENCE_FACE;
        message.getData().putLong("nemoId", deviceId);
        message.getData().putLong("faceId", personId);
        message.getData().putString("referer", faceSynamicData);
        sendThreadMessage(message);
    }

    public void reportAppStatus(String status) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.REPORT_APP_STATUS;
        msg.getData().putString("status", status);
        sendThreadMessage(msg);
    }

    /**
     * Four strings, each under a key with the same name as its parameter.
     */
    public void reportVerificationCode(String biztype, String action, String promotedway, String phonenumber) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.REPORT_VERIFICATION_CODE;
        msg.getData().putString("biztype", biztype);
        msg.getData().putString("promotedway", promotedway);
        msg.getData().putString("action", action);
        msg.getData().putString("phonenumber", phonenumber);
        sendThreadMessage(msg);
    }

    /**
     * The key uses an underscore, "upgrade_type", unlike the camel-case keys elsewhere.
     */
    public void reportUpgradeEvent(String upgradeType) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.REPORT_UPGRADE_EVENT;
        msg.getData().putString("upgrade_type", upgradeType);
        sendThreadMessage(msg);
    }

    public void updateWelcomeOperation(WelcomeOperation welcomeOperation) {
        // Writes synchronously through createOrUpdateWelcomeOperation on the caller's thread.
        mProcessor.getDbAccessor().createOrUpdateWelcomeOperation(welcomeOperation);
    }

    public WelcomeOperation queryWelcomeOperation() {
        return mProcessor.getDbAccessor().queryWelcomeOperation();
    }

    public boolean isAdminOrIsPrivacyOnlyOneNemo() {
        return mProcessor.getDbAccessor().isAdminOrIsPrivacyOnlyOneNemo();
    }

    public void getServerProvision() {
        // Posts SYNC_SERVER_PROVISION with a null obj.
        sendThreadMessage(BusinessMsg.SYNC_SERVER_PROVISION, null);
    }

    public Promotion getLatestPromotion() {
        return mProcessor.getDbAccessor().getLatestPromotion();
    }

    public VodFile getLatestVodFile(long deviceId) {
        return mProcessor.getDbAccessor().getLatestVodFile(deviceId);
    }

    public UploadFile getLatestUploadFile(long deviceId) {
        return mProcessor.getDbAccessor().getLatestUploadFile(deviceId);
    }

    public Album getLatestAlbum(long deviceId) {
        return mProcessor.getDbAccessor().getLatestAlbum(deviceId);
    }

    public List<UploadFile> queryUploadFiles(long nemoId) {
        return mProcessor.getDbAccessor().queryUploadFiles(nemoId);
    }

    /**
     * The localPath byte array travels in msg.obj while nemoId is in the Bundle, so the handler
     * reads both places.
     */
    public void uploadNemoAvatar(long nemoId, byte[] localPath) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.UPLOAD_NEMO_AVATAR;
        msg.obj = localPath;
        msg.getData().putLong("nemoId", nemoId);
        sendThreadMessage(msg);
    }

    public Map<Long, String> queryNemoAvatarsByNemoId() {
        return mProcessor.getDbAccessor().queryNemoAvatarsByNemoId();
    }

    public Map<String, String> queryNemoAvatarsByNemoNumber() {
        return mProcessor.getDbAccessor().queryNemoAvatarsByNemoNumber();
    }

    public void getUserRedState() {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.GET_USER_RED_STATE;
        sendThreadMessage(msg);
    }

    /**
     * The red-state string is stored under "userRedState".
     */
    public void postUserRedState(String red) {
        Message msg = Message.obtain();
        msg.getData().putString("userRedState", red);
        msg.what = BusinessMsg.POST_USER_RED_STATE;
        sendThreadMessage(msg);
    }

    public void reUploadAlbumPicture() {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.RE_UPLOAD_ALBUM_FILE;
        sendThreadMessage(msg);
    }

    /**
     * Runs on AsyncTask's shared executor because it reads the file twice. inJustDecodeBounds
     * makes decodeFile fill only outWidth, outHeight and outMimeType without allocating pixels,
     * and readPictureDegree supplies the rotation. The shrunk paths from smallJpeg are then posted
     * by uploadAlbumPicture, with circleId sent as the "nemoId". mContext.get() is passed as it
     * stands, so it may be null if the Context was collected.
     */
    public void uploadOneImage(Long circleId, String localPath) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
                sizeOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localPath, sizeOptions);
                int degree = readPictureDegree(localPath);
                ImageParams item = new ImageParams(
                        sizeOptions.outWidth
                        , sizeOptions.outHeight
                        , localPath
                        , degree
                        , sizeOptions.outMimeType);
                //压缩图片
                List<String> smalls = ImageUtils.smallJpeg(mContext.get(), item);
                //上传图片
                uploadAlbumPicture(circleId, smalls);
            }
        });
    }

    /**
     * Copies the list into a String array because the Bundle stores it with putStringArray.
     * picPaths must not be null, and nemoId is a Long unboxed by putLong, so it must not be null
     * either. An empty list posts an empty array.
     */
    public void uploadAlbumPicture(Long nemoId, List<String> picPaths) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.UPLOAD_ALBUM_FILE;
        String[] imagePaths = new String[picPaths.size()];
        for (int index = 0; index < picPaths.size(); index++) {
            imagePaths[index] = picPaths.get(index);
        }

        msg.getData().putLong("nemoId", nemoId);
        msg.getData().putStringArray("files", imagePaths);
        sendThreadMessage(msg);
    }

    /**
     * upload images
     */
    public void uploadImages(final Long nemoId, final int[] imageIds) {
        // Runs in AsyncTask because it queries MediaStore and may open files. The selection comes
        // from joinArray; ids {12, 40} give "_id in (12,40)". mContext.get() is used without a
        // null check, so the Context must still be alive when the task runs.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Context c = mContext.get();
                ContentResolver resolver = c.getContentResolver();
                Cursor cursor = MediaStore.Images.Media.query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        , new String[]{
                                MediaStore.Images.Media.WIDTH
                                , MediaStore.Images.Media.HEIGHT
                                , MediaStore.Images.Media.ORIENTATION
                                , MediaStore.Images.Media.DATA
                                , MediaStore.Images.Media.MIME_TYPE
                        }
                        , String.format("%s in (%s)", MediaStore.Images.Media._ID, BusinessModule.joinArray(imageIds, ',')), null);

                // Column indexes are looked up once, before the row loop.
                int indexData = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int indexWidth = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                int indexHeight = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                int indexOrientation = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
                int indexMime = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                List<ImageParams> inputs = new ArrayList<ImageParams>(cursor.getCount());
                try {
                    while (cursor.moveToNext()) {
                        String filePath = cursor.getString(indexData);
                        int width = cursor.getInt(indexWidth);
                        int height = cursor.getInt(indexHeight);
                        int orientation = cursor.getInt(indexOrientation);
                        String mime = cursor.getString(indexMime);
                        // When MediaStore reports a width or height of 0, EXIF width and length
                        // are tried. If either is still 0, the file's bounds are decoded, which
                        // also replaces the MIME type. Orientation always comes from the
                        // MediaStore column, never from EXIF.
                        if (width == 0 || height == 0) {
                            try {
                                ExifInterface exifInterface = new ExifInterface(filePath);
                                width = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                                height = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                            } catch (IOException e) {
                                L.e("read file exif failed");
                            }

                            if (width == 0 || height == 0) {
                                BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
                                sizeOptions.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(filePath, sizeOptions);
                                width = sizeOptions.outWidth;
                                height = sizeOptions.outHeight;
                                mime = sizeOptions.outMimeType;

                            }
                        }

                        ImageParams item = new ImageParams(width, height, filePath, orientation, mime);
                        inputs.add(item);
                    }
                } finally {
                    // Closed in finally so a failure while reading rows does not leave the cursor
                    // open.
                    cursor.close();
                }

                // All rows are shrunk in one smallJpeg call and posted together as a single upload
                // message.
                List<String> smalls = ImageUtils.smallJpeg(c, inputs.toArray(new ImageParams[inputs.size()]));
                uploadAlbumPicture(nemoId, smalls);
            }
        });
    }

    public void getClassroomList() {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.GET_CLASSROOM_LIST;
        sendThreadMessage(msg);
    }

    public long countUnreadFamilyAlbum() {
        // Sums countUnreadShare over every device in the device list; for example, devices with 2
        // and 4 unread items give 6. A null or empty list gives 0.
        int count = 0;
        List<UserDevice> deviceList = mProcessor.getDbAccessor().getDevicesForDeviceList();
        if (deviceList != null && !deviceList.isEmpty()) {
            for (UserDevice device : deviceList) {
                count += countUnreadShare(device.getId());
            }
        }
        return count;
    }

    public long countUnreadShare(long id) {
        // Unread VOD files plus unread album items for one device id, both counted by the
        // accessor.
        return mProcessor.getDbAccessor().countUnreadVodFile(id) + mProcessor.getDbAccessor().countUnreadAlbum(id);
    }

    public void pullAllUnreadMsg() {
        // Does nothing unless a user is logged in. Otherwise it builds a pull request addressed to
        // the user's id with toEpType 1 and a page size of 1000. The request is turned into JSON
        // and posted through sendIMMessageToService with seq -1 and type 2.
        UserProfile profile = getLoginUser();
        if (profile != null) {
            ImPullAllUnreadReq pullAllUnreadReq = new ImPullAllUnreadReq();
            pullAllUnreadReq.toEpId = profile.getId();
            pullAllUnreadReq.toEpType = 1;
            pullAllUnreadReq.pageSize = 1000;
            String content = JsonUtil.toJson(pullAllUnreadReq);
            sendIMMessageToService(content, -1, 2);
        }
    }

    public long countNewNotificationByDeviceId(long deviceId) {
        // Synchronous count from the processor for one device.
        return mProcessor.countNewNotification(deviceId);
    }

    public int getDeskTopBadgeCount() {
        // Badge count read from the accessor; updateDeskTopBadge below posts a message instead.
        return mProcessor.getDbAccessor().getDeskTopBadgeCount();
    }

    public void updateDeskTopBadge() {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.UPDATE_DESKTOP_BADGE;
        sendThreadMessage(msg);
    }

    public void requestBaiduDuerSkillStoreLoginParams(long deviceId) {
        Message message = Message.obtain();
        message.what = BusinessMsg.REQUEST_BAIDU_DUER_LOGIN_PARAMS;
        message.getData().putLong("deviceId", deviceId);
        sendThreadMessage(message);
    }

    public int getMsgId() {
        // Both id getters ask the processor synchronously and return its value as is.
        return mProcessor.getMsgId();
    }

    public int getSeqId() {
        return mProcessor.getSeqId();
    }

    public void sendIMMessageToService(String content, int seq, int what) {
        // Convenience overload that passes -1 as the device id.
        sendIMMessageToService(content, seq, what, -1);
    }

    /**
     * The content is already JSON when it gets here. content, seq and type go into the Bundle, and
     * deviceId goes under "deviceID" with a capital D.
     */
    public void sendIMMessageToService(String content, int seq, int what, long deviceId) {
        Message message = Message.obtain();
        message.what = BusinessMsg.SEND_IM_DATA;
        message.getData().putString("content", content);
        message.getData().putInt("seq", seq);
        message.getData().putInt("type", what);
        message.getData().putLong("deviceID", deviceId);
        sendThreadMessage(message);
    }

    /**
     * Uses the Message fields instead of the Bundle: path in obj, seq in arg1 and the message type
     * in arg2.
     */
    public void uploadImMedia(String path, int seq, int messageWhat) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.UPLOAD_IM_MEDIA;
        msg.obj = path;
        msg.arg1 = seq;
        msg.arg2 = messageWhat;
        sendThreadMessage(msg);
    }

    public void sendIMMessage(MessageItem msg) {
        // The message is stored through addMessage first, and the request is sent only when that
        // returns non-null, so a message that could not be stored is never sent.
        MessageItem tmpMsg = mProcessor.getDbAccessor().addMessage(msg);
        if (tmpMsg != null) {
            ImSendMsgReq msgReq = new ImSendMsgReq();
            // Endpoint types are narrowed to byte for the request; the other fields are copied as
            // they are.
            msgReq.fromEpType = (byte) msg.fromType;
            msgReq.fromEpId = msg.fromId;
            msgReq.toEpType = (byte) msg.toType;
            msgReq.toEpId = msg.toId;
            msgReq.seq = msg.seq;
            msgReq.mediaType = msg.type;
            msgReq.msgContent = msg.content;
            msgReq.pushContent = msg.pushContent;
            String content = JsonUtil.toJson(msgReq);
            // Sent with type 0 and the message's own device id.
            sendIMMessageToService(content, msgReq.seq, 0, msg.deviceID);
        }
    }

    public void saveCallRecord(CallRecord callRecord) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.SAVE_CALL_RECORD;
        // The CallRecord travels as a Serializable in the Bundle under "callrecord".
        msg.getData().putSerializable("callrecord", callRecord);
        sendThreadMessage(msg);
    }

    public List<CallRecord> getCallRecord() {
        return mProcessor.getDbAccessor().queryCallRecord();
    }

    public long countNemoCircle() {
        return mProcessor.getDbAccessor().countNemoCircle();
    }

    public boolean hasNemo() {
        // Returns true only when some circle's manager has the same id as the logged-in user. A
        // null or empty circle list gives false. Any exception, such as a missing login user or a
        // circle without a manager, is logged and also gives false.
        try {
            List<NemoCircle> circles = mProcessor.getDbAccessor().queryNemoCircle();
            UserProfile loginUser = mProcessor.getDbAccessor().getLoginUser();
            if (circles == null || circles.isEmpty()) {
                return false;
            }
            for (NemoCircle circle : circles) {
                if (loginUser.getId() == circle.getManager().getId()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            L.i("faild to get hasNemo", e);
            return false;
        }
    }

    public void agreeAddNemoReq(String requestType, String nemoNumber, long circleId, CommunityRules[] rules) {
        // circleId is stored under "requesterId" and rules as a Parcelable array.
        Message msg = Message.obtain();
        msg.what = BusinessMsg.AGREE_ADD_NEMO_REQ;
        msg.getData().putString("requestType", requestType);
        msg.getData().putString("nemoNumber", nemoNumber);
        msg.getData().putLong("requesterId", circleId);
        msg.getData().putParcelableArray("rules", rules);
        sendThreadMessage(msg);
    }

    public List<NemoCircle> queryNemoCircle() {
        return mProcessor.getDbAccessor().queryNemoCircle();
    }

    public void addNemoByNumber(long deviceId, String nickName, String circleId, String requestType, CommunityRules[] rules) {
        // deviceId goes under "requesterId", nickName under "message" and circleId under
        // "nemoNumber".
        Message msg = Message.obtain();
        msg.what = BusinessMsg.ADD_NEMO_BY_NUMBER;
        msg.getData().putLong("requesterId", deviceId);
        msg.getData().putString("message", nickName);
        msg.getData().putString("nemoNumber", circleId);
        msg.getData().putString("requestType", requestType);
        msg.getData().putParcelableArray("rules", rules);
        sendThreadMessage(msg);
    }

    public void addAddressBook(String name, String addressBook, long nemoId) {
        // The addressBook string is stored under "cellPhone".
        Message msg = Message.obtain();
        msg.what = BusinessMsg.ADD_ADDRESSLIST;
        msg.getData().putString("displayName", name);
        msg.getData().putString("cellPhone", addressBook);
        msg.getData().putLong("nemoId", nemoId);
        sendThreadMessage(msg);
    }

    public void sendBindHjq(long deviceId) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.REMOTE_BIND_HJQ;
        msg.getData().putLong("deviceId", deviceId);
        sendThreadMessage(msg);
    }

    public void getBdussTempCodeByBindCode(String bindCode) {
        Message message = Message.obtain();
        // bindCode is stored under "nemoNumber".
        message.getData().putString("nemoNumber", bindCode);
        message.what = BusinessMsg.GET_BDUSSTEMPCODE_BIND_CODE;
        sendThreadMessage(message);
    }

    public void deleteAddressBookMember(Long nemoId, long id) {
        // nemoId is a Long unboxed by putLong, so it must not be null.
        Message msg = Message.obtain();
        msg.what = BusinessMsg.DELETE_ADDRESSLIST_MEMBER;
        msg.getData().putLong("nemoId", nemoId);
        msg.getData().putLong("memberId", id);
        sendThreadMessage(msg);
    }

    public void getAddedaAddressBookData(long nemoId) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.GET_ADD_ADDRESSLIST;
        msg.getData().putLong("nemoId", nemoId);
        sendThreadMessage(msg);
    }

    public void uploadBdussToken(long deviceId, long nemoId, String deviceSn, String id, String token, String url, long expire) {
        // Seven values: id under "bindCode", url under "refreshToken" and expire under
        // "expiresIn", plus the device, nemo, serial and token entries.
        Message msg = Message.obtain();
        msg.getData().putLong("deviceId", deviceId);
        msg.getData().putLong("nemoId", nemoId);
        msg.getData().putString("deviceSn", deviceSn);
        msg.getData().putString("bindCode", id);
        msg.getData().putString("token", token);
        msg.getData().putString("refreshToken", url);
        msg.getData().putLong("expiresIn", expire);
        msg.what = BusinessMsg.GET_UPLOAD_BDUSS_TOKEN;
        sendThreadMessage(msg);
    }

    public void getBaiduDuerBdussFromServer(long nemoId) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.GET_BAIDU_DUER_BDUSS_FROM_SERVER;
        msg.getData().putLong("nemoId", nemoId);
        sendThreadMessage(msg);
    }

    /**
     * Base overload for single-object payloads: it sets what and obj and leaves the Bundle empty.
     */
    public void sendThreadMessage(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        sendThreadMessage(message);
    }

    /**
     * Every post ends here. mBusinessThread is set only between setContainer and destroy, so
     * posting is valid only in that window.
     */
    public void sendThreadMessage(Message message) {
        mBusinessThread.sendMessage(message);
    }

    public void updateLoginRespExtendMap(String data) {
        // The data string travels in msg.obj.
        Message msg = Message.obtain();
        msg.what = BusinessMsg.UPDATE_LOGIN_RESPONSE_EXTEND_MAP;
        msg.obj = data;
        sendThreadMessage(msg);
    }

    public void getFeedbackTags() {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.FEEDBACK_TAGS;
        sendThreadMessage(msg);
    }

    public void upFeedbackImage(List<String> errorPaths) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.FEEDBACK_UPLOAD;
        // The list is cast to ArrayList for putStringArrayList, so callers must pass an ArrayList;
        // any other List type throws ClassCastException here.
        msg.getData().putStringArrayList("file", (ArrayList<String>) errorPaths);
        sendThreadMessage(msg);
    }

    public void sendFeedbackAppProblem(String solution, List<String> files, String app_problem, int appointment_time) {
        // Same ArrayList cast as upFeedbackImage; solution goes under "tag", files under
        // "screenshotIds" and appointment_time under "revisit".
        Message msg = Message.obtain();
        msg.what = BusinessMsg.FEEDBACK_APPPROBIEM;
        msg.getData().putString("tag", solution);
        msg.getData().putStringArrayList("screenshotIds", (ArrayList<String>) files);
        msg.getData().putString("describe", app_problem);
        msg.getData().putInt("revisit", appointment_time);
        sendThreadMessage(msg);
    }

    public void getBaiduDuerSkillStoreAppSwitch() {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.GET_BAIDU_DUER_SKILL_STORE_APP_SWITCH;
        sendThreadMessage(msg);
    }

    public void checkVerificationCode(String phoneNumber, String verficationCode) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.CHECK_VERIFY_CODE;
        msg.getData().putString("phone", phoneNumber);
        msg.getData().putString("code", verficationCode);
        sendThreadMessage(msg);
    }

    public void getCallUrlInfo(String nemoNumber, int retry) {
        // The retry count goes in arg2 rather than the Bundle.
        Message msg = Message.obtain();
        msg.what = BusinessMsg.QUERY_CALLURL_INFO_BY_NUMBER;
        msg.getData().putString("number", nemoNumber);
        msg.arg2 = retry;
        sendThreadMessage(msg);
    }

    public void sendUnlockKidsGuard(long deviceId, int activaty) {
        // activaty is stored as an int under "status".
        Message msg = Message.obtain();
        msg.what = BusinessMsg.REMOTE_UNLOCK_KIDSGUARD;
        Bundle data = msg.getData();
        data.putLong("deviceId", deviceId);
        data.putInt("status", activaty);
        sendThreadMessage(msg);
    }

    public void syncBaiduDuerToken(long deviceId, String deviceNumber) {
        // deviceNumber is stored under "token".
        Message msg = Message.obtain();
        msg.what = BusinessMsg.SYNC_BAIDU_DUER_TOKEN;
        Bundle data = msg.getData();
        data.putLong("deviceId", deviceId);
        data.putString("token", deviceNumber);
        sendThreadMessage(msg);
    }

    public void updateNemoPosition(long deviceId, String location) {
        // Changes the cached Config in place, on the caller's thread, without posting or saving
        // anything. If ConfigManager has no config for the device, the call does nothing.
        Config c = ConfigManager.getIns().getConfig(deviceId);
        if (c != null) {
            c.setNemoPosition(location);
        }
    }

    public void sendChatBoxNotice(Notification notice) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.BS_RECEIVE_CHATBOX_NOTIFICATION_SHOW;
        // The notice travels as a Serializable under "notice".
        msg.getData().putSerializable("notice", notice);
        sendThreadMessage(msg);
    }

    public void agreeFriendInvitation(long contactId) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.AGREE_FRIEND_INVITATION;
        msg.getData().putLong("userId", contactId);
        sendThreadMessage(msg);
    }

    public void syncFriendInvitation() {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.SYNC_FRIEND_INVITATION;
        sendThreadMessage(msg);
    }

    public void inviteFriend(String uid, long[] nemoId, NemoPrivacy ids) {
        // uid goes under "identifier", the id array under "nemos" and the privacy object under
        // "rules".
        Message msg = Message.obtain();
        msg.what = BusinessMsg.INVITE_FRIEND;
        msg.getData().putString("identifier", uid);
        msg.getData().putLongArray("nemos", nemoId);
        msg.getData().putParcelable("rules", ids);
        sendThreadMessage(msg);
    }

    public void updateLayerOperation2HasRead() {
        // Synchronous accessor write, with no message posted.
        mProcessor.getDbAccessor().updateLayerOperation2HasRead();
    }

    public LayerOperation queryLayerOperation() {
        return mProcessor.getDbAccessor().queryLayerOperation();
    }

    public void deleteAllNotifications() {
        // Deletes synchronously through the accessor, unlike clearNotifications, which posts a
        // message.
        mProcessor.getDbAccessor().deleteAllNotifications();
    }

    public BaiduAccount queryBaiduAccountById(long deviceId) {
        return mProcessor.getDbAccessor().queryBaiduAccountByNemoId(deviceId);
    }

    public void deleteNotification(String msgId) {
        // Deletion by id is posted, with the id under "msgId".
        Message msg = Message.obtain();
        msg.what = BusinessMsg.DELETE_USER_NOTIFICATION_BY_ID;
        msg.getData().putString("msgId", msgId);
        sendThreadMessage(msg);
    }

    public NemoCircle queryNemoCircleById(long nemoId) {
        return mProcessor.getDbAccessor().queryNemoCircleById(nemoId);
    }

    public void getVirtualNemos() {
        sendThreadMessage(BusinessMsg.GET_VIRTUAL_NEMO_BY_USERID, null);
    }

    public List<Notification> getNewNotificationsByDeviceId(long deviceId) {
        // Synchronous processor query; getNewNotificationsByDeviceIdInList below is a separate
        // processor query.
        return mProcessor.getNewNotificationsByDeviceId(deviceId);
    }

    public void markEventPlayed(long fid) {
        // fid is boxed to a Long in msg.obj.
        sendThreadMessage(BusinessMsg.MARK_KEY_EVENT_PLAYED, fid);
    }

    public void syncNemoKeyEvents() {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.SYNC_NEMO_KEYEVENTS;
        sendThreadMessage(msg);
    }

    public void voiceFeedback(long id, int alreadyId, String index, long eventId) {
        // alreadyId is stored as the int "type", index as the string "correct" and eventId under
        // "deviceId".
        Message message = Message.obtain();
        message.what = BusinessMsg.VOICE_FEEDBACK;
        message.getData().putLong("voiceId", id);
        message.getData().putInt("type", alreadyId);
        message.getData().putString("correct", index);
        message.getData().putLong("deviceId", eventId);
        sendThreadMessage(message);
    }

    public void getVoiceHistory(long lastTime, int size, long deviceId) {
        // Paging values: lastTime, pageSize and the device id.
        Message message = Message.obtain();
        message.what = BusinessMsg.VOICE_HISTORY;
        message.getData().putLong("lastTime", lastTime);
        message.getData().putInt("pageSize", size);
        message.getData().putLong("deviceId", deviceId);
        sendThreadMessage(message);
    }

    public void updateNotificationToHasFinished(Notification notification) {
        Message message = Message.obtain();
        message.what = BusinessMsg.UPDATE_NEMO_NOTIFICATION_TO_HAS_FINISHED;
        // The notification is put into the Bundle as a Parcelable under "Notification".
        message.getData().putParcelable("Notification", notification);
        sendThreadMessage(message);
    }

    public List<Notification> getAllNotifications() {
        // Wrapped in synchronized(this); no other method in this class locks on the module
        // instance, so this only orders concurrent callers of this method and any outside code
        // that locks the module.
        synchronized (this) {
            return mProcessor.getDbAccessor().getAllNotifications();
        }
    }

    public void exitCircle(long deviceId, String alreadyId) {
        // Posts a two-element String array: the device id turned into text with String.valueOf,
        // then alreadyId.
        sendThreadMessage(BusinessMsg.EXIT_CIRCLE, new String[]{String.valueOf(deviceId),alreadyId});
    }

    public void updateUserKickedOutPrompt(String showNotice) {
        // The prompt text travels in msg.obj.
        sendThreadMessage(BusinessMsg.UPDATE_KICKED_OUT_MSG, showNotice);
    }

    public void downloadImAudio(String audioUrl, String filePath, int msgId) {
        // msgId is an int here, stored beside the source uri and the target path.
        Message message = Message.obtain();
        message.what = BusinessMsg.DOWNLOAD_IM_AUDIO;
        message.getData().putString("uri", audioUrl);
        message.getData().putString("path", filePath);
        message.getData().putInt("msgId", msgId);
        sendThreadMessage(message);
    }

    public void updateNemoConfig(String config, long nemoId) {
        // Key "nemoConfig", while updateUserNemoConfig below uses "Config" with the same nemoId
        // key.
        Message message = Message.obtain();
        message.what = BusinessMsg.UPDATE_NEMO_CONFIG;
        message.getData().putString("nemoConfig", config);
        message.getData().putLong("nemoId", nemoId);
        sendThreadMessage(message);
    }

    public void updateUserNemoConfig(String config, long nemoId) {
        Message message = Message.obtain();
        message.what = BusinessMsg.UPDATE_USER_NEMO_CONFIG;
        message.getData().putString("Config", config);
        message.getData().putLong("nemoId", nemoId);
        sendThreadMessage(message);
    }

    public void deleteVodFileByFileId(long fileId) {
        Message msg = Message.obtain();
        msg.getData().putLong("fileId", fileId);
        msg.what = BusinessMsg.DELETE_VODFILE_BYFILEID;
        sendThreadMessage(msg);
    }

    public void getGallerySpace(long nemoId) {
        Message msg = Message.obtain();
        msg.getData().putLong("nemoId", nemoId);
        msg.what = BusinessMsg.GET_GALLERY_SPACE;
        sendThreadMessage(msg);
    }

    public void downloadVoiceHistoryFile(long fileId, String voiceHistoryPath, String fileLocal) {
        // fileId goes under "voiceId", voiceHistoryPath under "path" and fileLocal under "target".
        Message msg = Message.obtain();
        msg.what = BusinessMsg.DOWNLOAD_VOICE_HISTORY;
        msg.getData().putLong("voiceId", fileId);
        msg.getData().putString("path", voiceHistoryPath);
        msg.getData().putString("target", fileLocal);
        sendThreadMessage(msg);
    }

    public void saveOrUpdateNotification(Notification notification) {
        // Writes synchronously, passing the notification's own read status back in as the status
        // to store.
        mProcessor.getDbAccessor().UpdateNotificationStatus(notification, notification.getReadStatus());
    }

    public void requestCmrShareUrl(String cmrId) {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.REQUEST_CMR_SHARE_URL;
        // The id travels in msg.obj.
        msg.obj = cmrId;
        sendThreadMessage(msg);
    }

    public List<MessageItem> loadHistoryMessage(String sourceId, long resId, long originalResId) {
        return mProcessor.getDbAccessor().loadHistoryMessage(sourceId, resId, originalResId);
    }

    public List<IotDevice> queryIotDevicesByNemoId(long nemoId) {
        // Returns an empty list instead of failing when called before setContainer.
        if (mProcessor != null) {
            return mProcessor.getDbAccessor().queryIotDevicesByNemoId(nemoId);
        }
        return new ArrayList<>(0);
    }

    public KeyNemoEvent queryKeyEventById(long fileId) {
        return mProcessor.getDbAccessor().queryKeyEventById(fileId);
    }

    public void insertOrUpdateIotDevices(List<IotDevice> iotDevices) {
        // Silently skipped when mProcessor is not yet set, as is removeIotDevicesByNemoId.
        if (mProcessor != null) {
            mProcessor.getDbAccessor().insertOrUpdateIotDevices(iotDevices);
        }
    }

    public void removeIotDevicesByNemoId(long nemoId) {
        if (mProcessor != null) {
            mProcessor.getDbAccessor().removeIotDevicesByNemoId(nemoId);
        }
    }

    public void removeKeyNemoEvent(long eventId) {
        mProcessor.getDbAccessor().removeKeyNemoEvent(eventId);
    }

    public List<Notification> loadHistoryNotification(long id, long preTime, long pageSize) {
        // Paged history read: notifications for id before preTime, at most pageSize of them, as
        // the accessor applies them.
        return mProcessor.getDbAccessor().loadNotificationHistory(id, preTime, pageSize);
    }

    public void getTmpKey() {
        Message msg = Message.obtain();
        msg.what = BusinessMsg.QUERY_TMPKEY_REQUEST;
        sendThreadMessage(msg);
    }

    public boolean isMyDevice(long nemoId) {
        // Ownership check answered by the accessor on the caller's thread.
        return mProcessor.getDbAccessor().isMyDevice(nemoId);
    }

    public void operateMessageItem(MessageItem mMessageItem, int type) {
        // Synchronous accessor call; sendMediaMessage uses the same method with type 1.
        mProcessor.getDbAccessor().operateMessageItem(mMessageItem, type);
    }

    public List<Notification> getNewNotificationsByDeviceIdInList(long nemoId) {
        return mProcessor.getNewNotificationsByDeviceIdInList(nemoId);
    }

    public NemoVersion queryNemoVersionById(long nemoId) {
        return mProcessor.getDbAccessor().getDeviceNemoVersion(nemoId);
    }

    public void sendFeedback(String solution) {
        // The feedback text travels in msg.obj.
        sendThreadMessage(BusinessMsg.SEND_FEEDBACK, solution);
    }

    public NemoCircle queryNemoCircleByDeviceId(long deviceId) {

        // The accessor's result is filtered again, and the first circle whose nemo id equals
        // deviceId is returned; null means no match.
        List<NemoCircle> ret = mProcessor.getDbAccessor().queryNemoCircleByDeviceId(deviceId);
        for (NemoCircle item : ret) {
            if (item.getNemo().getId() == deviceId) {
                return item;
            }
        }

        return null;
    }

    public List<Notification> getNewNotifications() {
        return mProcessor.getNewNotifications();
    }

    public boolean checkDataLoaded(int type) {
        // Both readiness checks ask the processor synchronously.
        return mProcessor.checkDataLoaded(type);
    }

    public boolean isInitDone() {
        return mProcessor.isInitDone();
    }

    public void sendMediaMessage(final MessageItem msg) {
        // Stores the message first; if addMessage returns null nothing is uploaded.
        MessageItem tmpMessage = mProcessor.getDbAccessor().addMessage(msg);
        if (tmpMessage != null) {
            // Messages whose type is not 2, that have no local path, or whose path contains
            // cache/imagecache/ are uploaded as they are. Only the remaining case goes through the
            // MediaStore lookup and shrinking.
            if (msg.type != 2 || TextUtils.isEmpty(msg.localPath) || msg.localPath.contains("cache/imagecache/")) {
                uploadImMedia(msg.localPath, msg.seq, msg.type);
            } else {
                AsyncTask.execute(new Runnable() {

                    @Override
                    public void run() {
                        Context c = mContext.get();
                        ContentResolver resolver = c.getContentResolver();
                        // Queries a single id with %d; for example, imageId 42 gives "_id in
                        // (42)".
                        Cursor cursor = MediaStore.Images.Media.query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                , new String[]{
                                        MediaStore.Images.Media.WIDTH
                                        , MediaStore.Images.Media.HEIGHT
                                        , MediaStore.Images.Media.ORIENTATION
                                        , MediaStore.Images.Media.DATA
                                        , MediaStore.Images.Media.MIME_TYPE
                                }
                                , String.format("%s in (%d)", MediaStore.Images.Media._ID, msg.imageId), null);

                        int indexData = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        int indexWidth = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                        int indexHeight = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                        int indexOrientation = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
                        int indexMime = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                        List<ImageParams> inputs = new ArrayList<ImageParams>(cursor.getCount());
                        try {
                            while (cursor.moveToNext()) {
                                String filePath = cursor.getString(indexData);
                                int width = cursor.getInt(indexWidth);
                                int height = cursor.getInt(indexHeight);
                                int orientation = cursor.getInt(indexOrientation);
                                String mime = cursor.getString(indexMime);
                                // Same size fallback as uploadImages: EXIF first, then decoded
                                // bounds, which also set the MIME type.
                                if (width == 0 || height == 0) {
                                    try {
                                        ExifInterface exifInterface = new ExifInterface(filePath);
                                        width = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                                        height = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                                    } catch (IOException e) {
                                        L.e("read file exif failed");
                                    }

                                    if (width == 0 || height == 0) {
                                        BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
                                        sizeOptions.inJustDecodeBounds = true;
                                        BitmapFactory.decodeFile(filePath, sizeOptions);
                                        width = sizeOptions.outWidth;
                                        height = sizeOptions.outHeight;
                                        mime = sizeOptions.outMimeType;

                                    }
                                }

                                ImageParams item = new ImageParams(width, height, filePath, orientation, mime);
                                inputs.add(item);
                            }
                        } finally {
                            cursor.close();
                        }

                        // The path is replaced only when exactly one MediaStore row matched and
                        // smallJpeg returned at least one path. In every other case the original
                        // localPath is kept. The updated message goes to operateMessageItem with
                        // type 1 before the upload.
                        if (inputs.size() == 1) {
                            List<String> smalls = ImageUtils.smallJpeg(c, inputs.toArray(new ImageParams[inputs.size()]));
                            if (smalls != null && !smalls.isEmpty()) {
                                msg.localPath = smalls.get(0);
                                mProcessor.getDbAccessor().operateMessageItem(msg, 1);
                            }
                        }
                        // The upload is posted in every case once the lookup is done, using
                        // whichever localPath the message now holds.
                        uploadImMedia(msg.localPath, msg.seq, msg.type);
                    }
                });
            }
        }
    }

    public void duerLogin(LoginParams loginParams) {
        // Posts DUER_LOGIN with the params in msg.obj.
        sendThreadMessage(BusinessMsg.DUER_LOGIN, loginParams);
    }

    /**
     * Receives REST results, turns some status codes in arg1 into notices for the activity proxy
     * module, and then forwards the original result to the business thread.
     */
    private class BMRestApiListener implements RestApiAccessor.RestApiListener {

        /**
         * Read once at the end of each result; a cleared reference means the result is not
         * forwarded.
         */
        private final WeakReference<BusinessModule> mRef;

        public BMRestApiListener(BusinessModule bm) {
            mRef = new WeakReference<BusinessModule>(bm);
        }

        /**
         * arg1 carries the status. 401 sends WS_KICKED_OUT with the invalid-key dialog string, but
         * only while a user id is set (not -1) and no quiet logout is in progress. 410 sends
         * WS_MUST_UPDATE. 500 sends NW_NO_NETWORK only when obj is an UnknownHostException. Other
         * statuses send nothing extra.
         */
        @Override
        public void onRestApiResult(Message message) {
            L.i("Rest result " + message + ", message.what:" + message.what);
            // Kept in a local so the log line before forwarding can report it.
            int what = message.what;
            if (message.arg1 == 401) {
                if (ServerUris.getCurrentUserId() != -1 && !UpgradeDuerControler.getIns().isLogoutQuietlyNow()) {
                    Message msg = Message.obtain();
                    msg.what = Msg.Push.WS_KICKED_OUT;
                    msg.arg1 = R.string.dialog_kicked_out_security_key_invalid;
                    // Sent with getModuleTag() as the sender, while the 500 branch names
                    // BUSINESS_MODULE directly; both are the same tag.
                    mContainer.sendMessage(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                }
            } else if (message.arg1 == 410) {
                Message msg = Message.obtain();
                msg.what = Msg.Push.WS_MUST_UPDATE;
                mContainer.sendMessage(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, msg);
            } else if (message.arg1 == 500) {
                // A 500 whose obj is anything else only gets forwarded, with no network notice.
                if (message.obj instanceof UnknownHostException) {
                    Message msg = Message.obtain();
                    msg.what = Msg.Network.NW_NO_NETWORK;
                    mContainer.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                }
            }
            // After destroy() sets the thread to null, results are dropped and logged instead of
            // throwing. The field is read once into a local before the send because destroy may
            // run on another thread.
            BusinessModule bm = mRef.get();
            ThreadedHandler thread = bm != null ? bm.mBusinessThread : null;
            if (thread != null) {
                L.i("message.what:" + what + ",message:" + message);
                thread.sendMessage(message);
            }
        }
    }

}
