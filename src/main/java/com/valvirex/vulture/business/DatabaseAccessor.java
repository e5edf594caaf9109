/*
 * Keeps the app's local data for one signed-in account in ORMLite tables and offers typed reads,
 * counts, upserts and deletes over them: notifications, albums and their items, video files, key
 * video events, circles with their member and device links, devices, contacts, chat messages, call
 * records, upload queues and more. Per-user tables come from a UserDBHelper that DBManager hands
 * out for a user id; a few tables live in the shared system database. The helper is chosen by
 * initDbHelper, which checkNeedLogin and getLastLoginUser call, and getDbHelper calls
 * checkNeedLogin lazily when no helper is set yet. The stored login response is cached in memory,
 * and every method that rewrites it or the signed-in profile clears that cache. Most methods catch
 * SQLException, log it and return null, zero, false or an empty list instead of throwing.
 */
package com.valvirex.vulture.business;

import android.annotation.SuppressLint;
import android.log.L;
import android.text.TextUtils;

import com.valvirex.android.db.SystemTable;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.AlbumRestData;
import com.valvirex.android.rest.model.BaiduAccount;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.IMSessionData;
import com.valvirex.android.rest.model.IotDevice;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MessageItem;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.NemoVersion;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.VodStorageSpace;
import com.valvirex.android.rest.model.WelcomeOperation;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.business.message.model.BaseMessage;
import com.valvirex.vulture.api.business.CallRecord;
import com.valvirex.vulture.db.helper.DBManager;
import com.valvirex.vulture.db.helper.UserDBHelper;
import com.valvirex.vulture.utils.ContextUtil;
import com.hwangjr.rxbus.RxBus;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.obvovik.cdr.AppCdrReport;
import com.obvovik.cdr.CallRecordReport;
import com.eldeza.xiaodu.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

/**
 * Data access layer over the local user and system databases.
 */
public class DatabaseAccessor {

    /**
     * Fallback for the per-device cap on key video events in saveTopKeyEvent, used when the number
     * parsed from the caller's limit string is zero or negative.
     */
    private static final int MAX_NEMO_KEY_EVENTS = 10;

    /**
     * java.util.logging logger used for trace lines at info level, next to the L logger that most
     * error paths use.
     */
    private static final Logger LOGGER = Logger.getLogger(DatabaseAccessor.class.getSimpleName());

    /**
     * Helper for the current account's database; null until initDbHelper runs, and replaced each
     * time initDbHelper runs for another user id.
     */
    private UserDBHelper dbHelper;

    /**
     * cached login response, kept in memory
     */
    private volatile LoginResponse userinfo;

    /** Counts the clears of userinfo, so that a read that a write overtook is not cached. */
    private volatile int userinfoClears;
    /**
     * Guards the compare-and-store in getLoginResponse together with the null-and-increment in
     * clearCachedUserInfo, so the counter check and the cache write cannot interleave with a
     * clear.
     */
    private final Object userinfoLock = new Object();

    /**
     * Drops the cached login response and bumps the clear counter under the lock. A
     * getLoginResponse call that took its counter snapshot before this point then sees a different
     * count and will not cache the row it read, which may predate the write that led to this
     * clear.
     */
    private void clearCachedUserInfo() {
        synchronized (userinfoLock) {
            userinfo = null;
            userinfoClears++;
        }
    }

    /**
     * Soft-deletes by setting the delete flag on every row whose message id matches, rather than
     * removing rows; queries elsewhere filter on that flag. A null item is ignored and SQL errors
     * are only printed.
     */
    private void deleteMessageItem(MessageItem messageItem) {
        if (messageItem == null) {
            return;
        }
        try {
            UpdateBuilder<MessageItem, Long> updateBuilder = getDbHelper().getMessageDao().updateBuilder();

            updateBuilder.where()
                    .eq(MessageItem.MSGID_FIELD, messageItem.msgId);
            updateBuilder.updateColumnValue(MessageItem.ISDELETE_FIELD, true);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * When no helper is set yet, checkNeedLogin runs first; if an active user exists it calls
     * initDbHelper, which fills the field. If checkNeedLogin still reports that a login is needed
     * the method returns null, so callers that dereference the result straight away are relying on
     * a signed-in account.
     */
    private UserDBHelper getDbHelper() {
        if (dbHelper == null) {
            if (checkNeedLogin()) {
                return null;
            }
        }
        return dbHelper;
    }

    /**
     * Matches the same filter that saveSyncDeviceListResponse makes true for synced devices
     * (seenDevice true and type 2) and narrows it to devices whose owner profile id equals
     * contactId. Returns null on a SQL error.
     */
    private List<UserDevice> getDevicesByContactId(long contactId) {
        try {
            QueryBuilder<UserDevice, Long> udQb = getDbHelper().getUserDeviceDao().queryBuilder();
            Where<UserDevice, Long> udWhere = udQb.where();
            udWhere.eq("seenDevice", true);
            udWhere.and().eq("userProfileID", contactId);
            udWhere.and().eq("type", 2);
            return udQb.query();
        } catch (SQLException e) {
            L.e("sql error", e);
            return null;
        }
    }

    /**
     * Scans the circles for the one whose device id equals param. It is true at once when the
     * signed-in user manages that circle; otherwise it returns the privacy flag of the first
     * membership row for that user whose flag is non-null. A membership with a null flag is
     * skipped and the scan goes on, and it ends with false when nothing matched.
     */
    private boolean isManagerOrPrivacyMember(long param, List<NemoCircle> nemoCirclesForDevice) {
        long userId = getLoginUser().getId();
        for (NemoCircle nc : nemoCirclesForDevice) {
            if (nc.getNemo().getId() == param) {
                if (nc.getManager().getId() == userId) {
                    return true;
                } else {
                    for (UserNemoCircle unc : nc.getUsers()) {
                        if (unc.getUser() != null && unc.getUser().getId() == userId) {
                            if(unc.getPrivacy() != null){
                               return unc.getPrivacy();
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Writes only when a row with the same id is already stored. The DAO update writes every
     * column of passedObj, not just the read status, so the caller's copy replaces the stored
     * field values.
     */
    public void UpdateNotificationStatus(Notification passedObj, int passedReadStatus) {
        try {
            List<Notification> exited = getDbHelper().getNotificationDao().queryForEq("id", passedObj.getId());
            if (exited != null && exited.size() > 0) {
                passedObj.setReadStatus(passedReadStatus);
                getDbHelper().getNotificationDao().update(passedObj);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * createIfNotExists returns the stored row when one with the same key already exists and
     * inserts otherwise, so a duplicate call does not add a second row. Null is returned on a SQL
     * error.
     */
    public MessageItem addMessage(MessageItem message) {

        try {
            return getDbHelper().getMessageDao().createIfNotExists(message);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Synchronized, and it has side effects: whenever an active user is recorded in the system
     * table, it reinitialises the helper for that user, which also reruns the message status
     * cleanup. It reports true when there is no active user, or when there is one but no login
     * response is stored in that user's database.
     */
    public synchronized boolean checkNeedLogin() {


        L.d(">>DatabaseAccessor checkNeedLogin" + Thread.currentThread().getId() + ":" + Thread.currentThread());

        SystemTable systemTable = DBManager.getSysDbHelper().getActiveUser();
        L.d("DatabaseAccessor checkNeedLogin info:" + systemTable);
        if (systemTable != null) {
            initDbHelper(systemTable.getUserId());
            if (getLoginResponse() == null) {
                L.d("DatabaseAccessor LoginResponse null");
                return true;
            }
        }

        return systemTable == null;
    }

    /**
     * Counts with the same filter as getDevicesForDeviceList, so a list size and its badge count
     * agree; returns 0 on a SQL error.
     */
    public long countDevicesForDeviceList() {
        try {
            QueryBuilder<UserDevice, Long> udQb = getDbHelper().getUserDeviceDao().queryBuilder();
            Where<UserDevice, Long> udWhere = udQb.where();
            udWhere.eq("seenDevice", true);
            udWhere.and().eq("type", 2);

            return udQb.countOf();
        } catch (SQLException e) {
            L.e("sql error", e);
            return 0;
        }
    }

    /**
     * Counts every circle row; isAdminOrIsPrivacyOnlyOneNemo branches on this count being exactly
     * one.
     */
    public long countNemoCircle() {
        try {
            QueryBuilder<NemoCircle, Long> qb = getDbHelper().getNemoCircleDao().queryBuilder();
            return qb.countOf();
        } catch (SQLException e) {
            L.e("sql error", e);
            return 0;
        }
    }

    /**
     * Read status 0 is the unread value that updateLockMsgData writes and that the read-marking
     * methods replace with 1. The method returns 0 on a SQL error.
     */
    public long countNewNotification() {
        try {
            QueryBuilder<Notification, Long> qb = getDbHelper().getNotificationDao().queryBuilder();
            qb.where().eq("readStatus", 0);
            return qb.countOf();
        } catch (SQLException e) {
            L.e("countUnreadVodFile sql error", e);
        }
        return 0;
    }

    /**
     * The clause stack builds (deviceId = nemoId OR deviceId = -1) AND readStatus = 0. Rows with
     * device id -1 apply to every device, so they are counted for each nemoId.
     */
    public long countNewNotification(long nemoId) {
        try {
            QueryBuilder<Notification, Long> qb = getDbHelper().getNotificationDao().queryBuilder();
            Where<Notification,Long> w = qb.where();
            w.or(w.eq("deviceId",nemoId),w.eq("deviceId",-1));
            w.and();
            w.eq("readStatus", 0);
            return qb.countOf();
        } catch (SQLException e) {
            L.e("countUnreadVodFile sql error", e);
        }
        return 0;
    }

    /**
     * The ordering has no effect on a count. deleteExpiredCallRecord uses this number to decide
     * whether to trim.
     */
    public long countOfCallRecord() {
        try {
            QueryBuilder<CallRecord, Long> qb = getDbHelper().getCallRecordDao().queryBuilder();
            qb.orderBy("startTime", true);
            return qb.countOf();
        } catch (SQLException e) {
            L.e("sql exception, ", e);
            return 0;
        }
    }

    /**
     * Feeds the desktop badge in getDeskTopBadgeCount. It calls getLoginUser inside the query, so
     * it needs a stored login response with a profile.
     */
    public long countUnreadAlbum() {
        try {
            QueryBuilder<Album, Long> qb = getDbHelper().getAlbumDao().queryBuilder();
            Where<Album, Long> w = qb.where();
            w.eq("hasRead", false);
            w.and().not().eq("operator",getLoginUser().getId());//过滤自己上传的动态
            return qb.countOf();
        } catch (SQLException e) {
            L.e("countUnreadAlbum sql error", e);
        }
        return 0;
    }

    /**
     * Same rule as the overload without arguments, restricted to one device's albums with an extra
     * nemoid clause.
     */
    public long countUnreadAlbum(long nemoId) {
        try {
            QueryBuilder<Album, Long> qb = getDbHelper().getAlbumDao().queryBuilder();
            Where<Album, Long> w = qb.where();
            w.eq("nemoid", nemoId);
            w.and().eq("hasRead", false);
            //过滤自己上传的动态
            w.and().not().eq("operator", getLoginUser().getId());

            return qb.countOf();
        } catch (SQLException e) {
            L.e("countUnreadAlbum sql error", e);
        }
        return 0;
    }

    /**
     * Unlike countUnreadVodFileExclued, this count also includes files whose operator is the
     * signed-in user.
     */
    public long countUnreadVodFile(long nemoId) {
        try {
            QueryBuilder<VodFile, Long> qb = getDbHelper().getVodFileDao().queryBuilder();
            Where<VodFile, Long> w = qb.where();
            w.eq("device", nemoId);
            w.and().eq("hasRead", false);
            return qb.countOf();
        } catch (SQLException e) {
            L.e("countUnreadVodFile sql error", e);
        }
        return 0;
    }

    /**
     * Counts unread video files on every device other than nemoId, leaving out those the signed-in
     * user produced.
     */
    public long countUnreadVodFileExclued(long nemoId) {
        try {
            QueryBuilder<VodFile, Long> qb = getDbHelper().getVodFileDao().queryBuilder();
            Where<VodFile, Long> w = qb.where();
            w.not().eq("device", nemoId);
            w.and().eq("hasRead", false);
            //过滤自己上传的视频
            w.and().not().eq("operator", getLoginUser().getId());

            return qb.countOf();
        } catch (SQLException e) {
            L.e("countUnreadVodFile sql error", e);
        }
        return 0;
    }

    /**
     * Leaves an already stored event with the same key untouched; only a missing one is inserted.
     */
    public void createIfNotExistsKeyEvent(KeyNemoEvent evt) {
        try {
            getDbHelper().getKeyNemoEventDao().createIfNotExists(evt);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Deletes the upload-queue rows for the same device and record id before storing the album, so
     * once the album is saved no queue entry for that record remains. Any exception, not only SQL
     * ones, is caught and logged.
     */
    public void createOrUpdateAlbum(Album album) {
        if (album != null) {
            try {
                LOGGER.info("====yy==========>1111111");
                deleteUploadFile(album.getNemoid(), album.getRecordid());
                getDbHelper().getAlbumDao().createOrUpdate(album);
            } catch (Exception e) {
                L.e("sql error when context_menu_save nemo album ", e);
            }
        }
    }

    /**
     * With isFirst set, the stored read flag is copied onto the incoming album and then the stored
     * album and all its items are deleted by record id. Items missing from the new list are
     * therefore gone afterwards; without isFirst, old items stay and the new ones are upserted
     * over them. Null album or items make the call a no-op.
     */
    public void createOrUpdateAlbumAndItems(boolean isFirst, Album album, List<AlbumItem> albumItems) {
        if (albumItems == null || album == null) {
            return;
        }
        if (isFirst) {
            Album tmpLocalAlbum = queryAlbumByRecordId(album.getRecordid());
            if (tmpLocalAlbum != null) {
                album.setHasRead(tmpLocalAlbum.isHasRead());
            }
            deleteAlbum(album.getRecordid());//删除原album和albumItems
        }
        createOrUpdateAlbum(album);
        createOrUpdateAlbumItems(albumItems);
    }

    /**
     * Upserts one item; any exception is logged and swallowed.
     */
    public void createOrUpdateAlbumItem(AlbumItem albumItem) {
        if (albumItem != null) {
            try {
                getDbHelper().getAlbumItemDao().createOrUpdate(albumItem);
            } catch (Exception e) {
                L.e("sql error when context_menu_save nemo album ", e);
            }
        }
    }

    /**
     * Runs the loop as one ORMLite batch on the item DAO. For each item it first removes
     * upload-queue rows with the item's record id, then upserts the item. An exception stops the
     * remaining items and is logged.
     */
    public void createOrUpdateAlbumItems(final List<AlbumItem> albumItems) {
        if (albumItems != null) {
            try {
                LOGGER.info("====yy==========>222222");
                getDbHelper().getAlbumItemDao().callBatchTasks(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        for (AlbumItem ai : albumItems) {
                            deleteUploadFile(ai.getRecordid());
                            getDbHelper().getAlbumItemDao().createOrUpdate(ai);
                        }
                        return null;
                    }
                });
            } catch (Exception e) {
                L.e("sql error", e);
            }
        }
    }

    /**
     * Upserts by the account's key; errors are logged.
     */
    public void createOrUpdateBaiduAccount(BaiduAccount baiduAccount) {
        try {
            getDbHelper().getBaiduAccountDao().createOrUpdate(baiduAccount);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Pruning runs before the upsert, so the table may hold at most 200 rows right after the
     * insert, given deleteExpiredCallRecord leaves 199.
     */
    public void createOrUpdateCallRecord(CallRecord callRecord) {
        if (callRecord != null) {
            try {
                deleteExpiredCallRecord();//清除过期或者超过200条的记录
                getDbHelper().getCallRecordDao().createOrUpdate(callRecord);
            } catch (Exception e) {
                L.e("sql error when context_menu_save callRecord", e);
            }
        }
    }

    /**
     * Upserts a cloud meeting room row; errors are logged.
     */
    public void createOrUpdateCmr(CloudMeetingRoom cmr) {
        try {
            getDbHelper().getCloudMeetingRoomDao().createOrUpdate(cmr);
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * Upserts a profile without changing its state; the save methods below set the state
     * themselves before writing.
     */
    public void createOrUpdateContact(UserProfile up) {
        try {
            getDbHelper().getUserProfileDao().createOrUpdate(up);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Upserts a device row as given, without the type and seen flags that
     * saveSyncDeviceListResponse sets.
     */
    public void createOrUpdateDevice(UserDevice dev) {
        try {
            getDbHelper().getUserDeviceDao().createOrUpdate(dev);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Upserts one device-to-circle link.
     */
    public void createOrUpdateDeviceNemoCircle(DeviceNemoCircle dnc) {
        try {
            getDbHelper().getDeviceNemoCircle().createOrUpdate(dnc);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Upserts the layer operation row, which the read and update methods always look up with key
     * 1.
     */
    public void createOrUpdateLayerOperation(LayerOperation lo) {
        try {
            getDbHelper().getLayerOperationDao().createOrUpdate(lo);
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * After a successful write, posts the circle's device id on the RxBus tag
     * "bs_private_type_is". A SQL error skips the post.
     */
    public void createOrUpdateNemoCircle(NemoCircle nc) {
        try {
            getDbHelper().getNemoCircleDao().createOrUpdate(nc);
            LOGGER.info("createOrUpdateNemoCircle:" + nc.getNemo());
            if (nc != null && nc.getNemo() != null) {
                RxBus.get().post("bs_private_type_is", Long.valueOf(nc.getNemo().getId()));
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Overwrites every column, including the local read status;
     * createOrUpdateNotificationWithReadStatusCheck is the variant that keeps it.
     */
    public void createOrUpdateNotification(Notification notification) {
        LOGGER.info("=====bean======>" + notification);
        try {
            getDbHelper().getNotificationDao().createOrUpdate(notification);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Keeps the local read status of the first stored row with the same id. Example: stored status
     * 1, incoming copy with status 0, so the row is updated with status 1. An unseen id is
     * inserted as given.
     */
    public void createOrUpdateNotificationWithReadStatusCheck(Notification notification) {
        LOGGER.info("=====bean===d===>" + notification);
        try {
            List<Notification> exitedNotification = getDbHelper().getNotificationDao().queryForEq("id", notification.getId());

            if (exitedNotification != null && exitedNotification.size() > 0) {
                notification.setReadStatus(exitedNotification.get(0).getReadStatus());
                getDbHelper().getNotificationDao().update(notification);
            } else {
                getDbHelper().getNotificationDao().create(notification);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Finds a stored promotion by start time and copies its read flag onto the incoming one, so a
     * reissued promotion with the same start stays read. Both branches then do the same upsert.
     */
    public void createOrUpdatePromotion(Promotion promotion) {
        if (promotion != null) {
            try {
                QueryBuilder<Promotion, Long> qb = getDbHelper().getPromotionDao().queryBuilder();
                qb.where().eq("startTime", promotion.getStartTime());
                List<Promotion> pros = qb.query();
                if (pros != null && pros.size() > 0) {
                    promotion.setHasRead(pros.get(0).isHasRead());
                    getDbHelper().getPromotionDao().createOrUpdate(promotion);
                } else {
                    getDbHelper().getPromotionDao().createOrUpdate(promotion);
                }

            } catch (Exception e) {
                L.e("sql error", e);
            }
        }
    }

    /**
     * Null is ignored; any exception is logged.
     */
    public void createOrUpdateUploadFile(UploadFile file) {
        if (file != null) {
            try {
                getDbHelper().getUploadFileDao().createOrUpdate(file);
            } catch (Exception e) {
                L.e("sql error saveUploadFile ", e);
            }
        }
    }

    /**
     * Upserts a version row whose key is the device id, as set by saveSyncDeviceListResponse.
     */
    public void createOrUpdateUserDeviceNemoVersion(NemoVersion nemoVersion) {
        if (nemoVersion != null) {
            try {
                getDbHelper().getNemoVersionDao().createOrUpdate(nemoVersion);
            } catch (Exception e) {
                L.e("sql error when createOrUpdateUserDeviceNemoVersion user device nemoVersion", e);
            }
        }
    }

    /**
     * Upserts one membership link between a user and a circle.
     */
    public void createOrUpdateUserNemoCircle(UserNemoCircle unc) {
        try {
            getDbHelper().getUserNemoCircle().createOrUpdate(unc);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Stored in the system database, not the per-user one, so the row is shared by every account
     * on the device.
     */
    public void createOrUpdateWelcomeOperation(WelcomeOperation wo) {
        try {
            DBManager.getSysDbHelper().getWelcomeOperationDao().createOrUpdate(wo);
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * Deletes notifications of the given type for that device or for the all-devices id -1,
     * whatever their read status.
     */
    public void delNotificationLookNotRead(long nemoId, String type) {
        try {
            DeleteBuilder<Notification, Long> dB = getDbHelper().getNotificationDao().deleteBuilder();
            Where<Notification, Long> w = dB.where();

            w.and(w.eq("type", type),
                    w.or(w.eq("deviceId", nemoId), w.eq("deviceId", -1))
            );
            dB.delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes the album row and then its items, both by record id. The two deletes are separate
     * statements, so a failure in the second leaves the items without their album.
     */
    public void deleteAlbum(String recordId) {
        try {
            DeleteBuilder<Album, Long> dba = getDbHelper().getAlbumDao().deleteBuilder();
            dba.where().eq("recordid", recordId);
            dba.delete();
            DeleteBuilder<AlbumItem, Long> dbai = getDbHelper().getAlbumItemDao().deleteBuilder();
            dbai.where().eq("recordid", recordId);
            dbai.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Removes only album rows; their AlbumItem rows stay in place.
     */
    public void deleteAlbumByNemoId(long nemoId) {
        try {
            DeleteBuilder<Album, Long> dba = getDbHelper().getAlbumDao().deleteBuilder();
            dba.where().eq("nemoid", nemoId);
            dba.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Empties the circle table and both link tables, in that order.
     */
    public void deleteAllNemoCircles() {
        try {
            //clear
            getDbHelper().getNemoCircleDao().deleteBuilder().delete();
            getDbHelper().getDeviceNemoCircle().deleteBuilder().delete();
            getDbHelper().getUserNemoCircle().deleteBuilder().delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Removes every notification row of the current account.
     */
    public void deleteAllNotifications() {
        try {
            getDbHelper().getNotificationDao().deleteBuilder().delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Removes every promotion row.
     */
    public void deleteAllPromotions() {
        try {
            getDbHelper().getPromotionDao().deleteBuilder().delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Deletes one queued call report by key; a SQL error is swallowed without logging.
     */
    public void deleteAppCdr(long id) {
        try {
            getDbHelper().getAppCdrDao().deleteById(id);
        } catch (SQLException e) {
        }
    }

    /**
     * Removes every cloud meeting room row.
     */
    public void deleteCmr() {
        try {
            getDbHelper().getCloudMeetingRoomDao().deleteBuilder().delete();
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * Removes the room rows whose id column equals cmrId.
     */
    public void deleteCmr(String cmrId) {
        try {
            DeleteBuilder<CloudMeetingRoom, Long> db = getDbHelper().getCloudMeetingRoomDao().deleteBuilder();
            db.where().eq("id", cmrId);
            db.delete();
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * Returns a bit set: 0x1 when the circle query returned a list (even an empty one), in which
     * case every circle the contact manages is torn down with its device row; 0x4 when the profile
     * existed and was deleted. Example: a stored contact managing two circles gives 0x1 | 0x4 = 5.
     * Memberships of the contact in any circle are removed last, and errors in the last two steps
     * are swallowed.
     */
    public int deleteContactRelatedData(long userProfileID) {
        int ret = 0;
        Iterable<NemoCircle> list = queryNemoCircleByManagerId(userProfileID);
        if (list != null) {
            for (NemoCircle nc : list) {
                deleteNemoCircleData(nc.getId(), true);
            }
            ret |= 0x1;
        }
        try {
            if (getContactById(userProfileID) != null) {
                getDbHelper().getUserProfileDao().delete(getContactById(userProfileID));
                ret |= 0x4;
            }
        } catch (SQLException e) {
        }
        try {
            List<UserNemoCircle> memberships = getDbHelper().getUserNemoCircle().queryForEq("user_id", userProfileID);
            getDbHelper().getUserNemoCircle().delete(memberships);
        } catch (SQLException e) {
        }

        return ret;
    }

    /**
     * Runs as one batch. For each link, every link row of the same device is deleted, across all
     * circles, not only the link's own circle. Null links or links without a device are skipped.
     */
    public void deleteDeviceNemoCircle(final List<DeviceNemoCircle> deviceNemoCircles) {
        if(deviceNemoCircles == null || deviceNemoCircles.isEmpty()) return;
        try {
            final Dao<DeviceNemoCircle, ?> dao = getDbHelper().getDeviceNemoCircle();
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (DeviceNemoCircle dnc
                            : deviceNemoCircles) {
                        if (dnc == null || dnc.getDevice() == null) continue;
                        DeleteBuilder<DeviceNemoCircle, ?> builder = dao.deleteBuilder();
                        Where<DeviceNemoCircle, ?> where = builder.where();
                        where.eq("device_id", dnc.getDevice().getId());
                        builder.delete();
                    }
                    return null;
                }
            });

        } catch (Exception e) {
            LOGGER.info("deleteDeviceNemoCircle e:" + e);
        }
    }

    /**
     * When 200 or more records exist, the list is read newest first and everything from index 199
     * onward is deleted. Example: 250 rows gives indexes 199 to 249, so 51 deletions and 199 rows
     * left. The time cut is 2592000000 ms, which is 30 × 24 × 3600 × 1000, and rows at or before
     * that point are deleted.
     */
    public void deleteExpiredCallRecord() {//清除过期记录 || 超过200条的记录
        try {
            if (countOfCallRecord() >= 200) {
                QueryBuilder<CallRecord, Long> qb = getDbHelper().getCallRecordDao().queryBuilder().orderBy("startTime", false);
                List<CallRecord> list = qb.query();
                List<CallRecord> oldest = list.subList(199, list.size());
                if (oldest != null && oldest.size() > 0) {
                    for (CallRecord c : oldest) {
                        getDbHelper().getCallRecordDao().delete(c);
                    }
                }
            }
            // records older than 30 days
            long targetTime = System.currentTimeMillis() - 2592000000L;
            DeleteBuilder<CallRecord, Long> dc = getDbHelper().getCallRecordDao().deleteBuilder();
            dc.where().le("startTime", targetTime);
            dc.delete();
        } catch (Exception e) {
            L.e("sql error when delete expired callRecord", e);
        }
    }

    /**
     * Clears the device's video files, album rows and upload queue; album items are not touched
     * here.
     */
    public void deleteFamilyAlbumByNemoId(long nemoId) {
        deleteVodFileByDevice(nemoId);
        deleteAlbumByNemoId(nemoId);
        deleteUploadFileByNemoId(nemoId);
    }
    /**
     * Removes every layer operation row.
     */
    public void deleteLayerOperation() {
        try {
            getDbHelper().getLayerOperationDao().deleteBuilder().delete();
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * Deletes the member links and device links of the circle before the circle itself. Passing
     * the entity to eq on a foreign column compares by its id. SQL errors are swallowed.
     */
    public void deleteNemoCircle(NemoCircle nc) {
        if (nc != null) {
            try {
                //UserNemoCircle
                DeleteBuilder<UserNemoCircle, Long> usersDb = getDbHelper().getUserNemoCircle().deleteBuilder();
                usersDb.where().eq("circle_id", nc);
                usersDb.delete();

                //DeviceNemoCircle
                DeleteBuilder<DeviceNemoCircle, Long> devicesDb = getDbHelper().getDeviceNemoCircle().deleteBuilder();
                devicesDb.where().eq("circle_id", nc);
                devicesDb.delete();
                //NemoCircle
                getDbHelper().getNemoCircleDao().delete(nc);
            } catch (SQLException e) {
            }
        }
    }

    /**
     * Re-reads the circle by id and does nothing if it is gone. Its member and device links are
     * always removed; with deleteNc the circle row and the device row of the circle's device are
     * removed too, while false keeps the circle itself as an empty shell.
     */
    public void deleteNemoCircleData(long id, boolean deleteNc) {
        try {
            NemoCircle nc = getDbHelper().getNemoCircleDao().queryForId(id);
            if (nc != null) {
                //UserNemoCircle
                DeleteBuilder<UserNemoCircle, Long> users = getDbHelper().getUserNemoCircle().deleteBuilder();
                users.where().eq("circle_id", nc);
                users.delete();


                //DeviceNemoCircle
                DeleteBuilder<DeviceNemoCircle, Long> devices = getDbHelper().getDeviceNemoCircle().deleteBuilder();
                devices.where().eq("circle_id", nc);
                devices.delete();

                if (deleteNc) {
                    //NemoCircle
                    getDbHelper().getNemoCircleDao().delete(nc);
                    if(nc.getNemo() != null){
                        removeDevicesByDeviceId(nc.getNemo().getId());
                    }
                }

            }
        } catch (SQLException e) {
        }
    }

    /**
     * The two arrays are handled on their own, not as pairs: circles are deleted by device id,
     * then links by circle id. Arrays of different lengths are fine; a null array throws before
     * any catch.
     */
    public void deleteNemoCirclesWithDeviceIds(long[] devices, long[] ncIds) {
        try {
            for (int i = 0; i < devices.length; i++) {
                DeleteBuilder<NemoCircle, Long> ncBldr = getDbHelper().getNemoCircleDao().deleteBuilder();
                ncBldr.where().eq("nemo_id", devices[i]);
                ncBldr.delete();
            }

            for (int i = 0; i < ncIds.length; i++) {
                DeleteBuilder<DeviceNemoCircle, Long> dncBldr = getDbHelper().getDeviceNemoCircle().deleteBuilder();
                dncBldr.where().eq("circle_id", ncIds[i]);
                dncBldr.delete();
                DeleteBuilder<UserNemoCircle, Long> uncBldr = getDbHelper().getUserNemoCircle().deleteBuilder();
                uncBldr.where().eq("circle_id", ncIds[i]);
                uncBldr.delete();
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Deletes row by row so each removal is logged; the first SQL error stops the rest.
     */
    public void deleteNotificationByDeviceId(long deviceId) {
        try {
            List<Notification> l = getDbHelper().getNotificationDao().queryForEq("deviceId", deviceId);
            for (Notification n : l) {
                L.i("xiaomomo:deleteNotificationByDeviceId:" + deviceId + ",notification:" + n);
                getDbHelper().getNotificationDao().delete(n);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Deletes by the notification id column, which can match more than one row.
     */
    public void deleteNotificationById(String id) {
        try {
            DeleteBuilder<Notification, Long> dN = getDbHelper().getNotificationDao().deleteBuilder();
            dN.where().eq("id", id);
            dN.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Matches on the requestee device column, not on deviceId as deleteNotificationByDeviceId
     * does.
     */
    public void deleteNotificationByNemoId(long nemoId) {
        try {
            List<Notification> list = getDbHelper().getNotificationDao().queryForEq("requesteeNemoDeviceId", nemoId);
            for (Notification n : list) {
                getDbHelper().getNotificationDao().delete(n);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Deletes missed-call notifications for one device whose timestamp column lies in [start,
     * end], both ends included.
     */
    public void deleteNotificationMissCall(long nemoId, long start, long end) {
        try {
            DeleteBuilder<Notification, Long> dB = getDbHelper().getNotificationDao().deleteBuilder();
            Where<Notification, Long> w = dB.where();
            w.and(w.ge("timestamp", start), w.le("timestamp", end),
                    w.eq("type", "MISS_CALL_MESSAGE"), w.eq("deviceId", nemoId));

            dB.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Deletes one by one; an error stops the loop and leaves the rest stored.
     */
    public void deleteNotifications(List<Notification> list) {
        try {
            for (Notification n : list) {
                getDbHelper().getNotificationDao().delete(n);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Keeps only promotions whose start time equals the argument and deletes all others.
     */
    public void deleteOtherPromotionsExclude(long oldestStartTime) {
        try {
            DeleteBuilder<Promotion, Long> db = getDbHelper().getPromotionDao().deleteBuilder();
            db.where().not().eq("startTime", oldestStartTime);
            db.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Both device and record id must match.
     */
    public void deleteUploadFile(long nemoId, String recordId) {
        try {
            DeleteBuilder<UploadFile, Long> db = getDbHelper().getUploadFileDao().deleteBuilder();
            Where<UploadFile, Long> w = db.where();
            w.eq("nemoId", nemoId);
            w.and();
            w.eq("recordid", recordId);
            db.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Matches by record id alone, so queue rows for that record on any device are removed.
     */
    public void deleteUploadFile(String recordId) {
        try {
            DeleteBuilder<UploadFile, Long> db = getDbHelper().getUploadFileDao().deleteBuilder();
            db.where().eq("recordid", recordId);
            db.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Clears the whole upload queue of one device.
     */
    public void deleteUploadFileByNemoId(long nemoId) {
        try {
            DeleteBuilder<UploadFile, Long> db = getDbHelper().getUploadFileDao().deleteBuilder();
            db.where().eq("nemoId", nemoId);
            db.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * An empty path deletes the whole queue row. Otherwise the path is taken out of the row's file
     * list, and the row is deleted once the list is empty. Example: files [a, b], remove a, update
     * with [b]; remove b, delete row. An unknown id is a no-op.
     */
    public void deleteUploadingFile(long id, String filePath) {
        try {
            if (TextUtils.isEmpty(filePath)) {
                getDbHelper().getUploadFileDao().deleteById(id);
            } else {
                UploadFile oldFile = getDbHelper().getUploadFileDao().queryForId(id);
                if (oldFile != null) {
                    ArrayList<String> uploadFiles = oldFile.getUploadFiles();
                    uploadFiles.remove(filePath);
                    if (uploadFiles.size() == 0) {
                        getDbHelper().getUploadFileDao().deleteById(id);
                    } else {
                        oldFile.setUploadFiles(uploadFiles);
                        getDbHelper().getUploadFileDao().update(oldFile);
                    }
                }
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Runs as one batch. For each entry, every membership of that user is deleted, in all circles.
     * Null entries or entries without a user are skipped.
     */
    public void deleteUserNemoCircle(final List<UserNemoCircle> userNemoCircles) {
        if(userNemoCircles == null || userNemoCircles.isEmpty()) return;
        try {
            final Dao<UserNemoCircle, ?> dao = getDbHelper().getUserNemoCircle();
            dao.callBatchTasks(new Callable<Void>() {

                @Override
                public Void call() throws Exception {
                    for (UserNemoCircle unc
                            : userNemoCircles) {
                        if (unc == null || unc.getUser() == null) continue;
                        DeleteBuilder<UserNemoCircle, ?> builder = dao.deleteBuilder();
                        Where<UserNemoCircle, ?> where = builder.where();
                        where.eq("user_id", unc.getUser().getId());
                        builder.delete();
                    }
                    return null;
                }
            });

        } catch (Exception e) {
            LOGGER.info("deleteUserNemoCircle e:" + e);
        }
    }

    /**
     * Deletes by favorite id, unlike deleteVodFileByFileId, which matches the file id column.
     */
    public void deleteVodFile(long id) {
        try {
            DeleteBuilder<VodFile, Long> db = getDbHelper().getVodFileDao().deleteBuilder();
            db.where().eq("favoriteId", id);
            db.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Clears the stored video files of one device.
     */
    public void deleteVodFileByDevice(long deviceId) {
        try {
            DeleteBuilder<VodFile, Long> db = getDbHelper().getVodFileDao().deleteBuilder();
            db.where().eq("device", deviceId);
            db.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Deletes by the file id column.
     */
    public void deleteVodFileByFileId(long id) {
        try {
            DeleteBuilder<VodFile, Long> db = getDbHelper().getVodFileDao().deleteBuilder();
            db.where().eq("id", id);
            db.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Clears the welcome operation row in the shared system database.
     */
    public void deleteWelcomeOperation() {
        try {
            DBManager.getSysDbHelper().getWelcomeOperationDao().deleteBuilder().delete();
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * True when at least one room row has the id; false on a SQL error.
     */
    public boolean existCmr(String id) {
        try {
            QueryBuilder<CloudMeetingRoom, Long> qb = getDbHelper().getCloudMeetingRoomDao().queryBuilder();
            qb.where().eq("id", id);
            return qb.countOf() > 0 ? true : false;
        } catch (SQLException e) {
            L.e("sql exception, ", e);
            return false;
        }
    }

    /**
     * True when a row with the notification id exists; false on a SQL error.
     */
    public boolean existNotification(String notificationId) {
        try {
            QueryBuilder<Notification, Long> qb = getDbHelper().getNotificationDao().queryBuilder();
            qb.where().eq("id", notificationId);
            return qb.countOf() > 0 ? true : false;
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return false;
    }

    /**
     * Newest first by timestamp; an empty list on a SQL error, so callers need no null check.
     */
    public List<Notification> getAllNotifications() {
        try {
            QueryBuilder<Notification, Long> qb = getDbHelper().getNotificationDao().queryBuilder();
            qb.orderBy("timestamp", false);
            return qb.query();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return new ArrayList<>();
    }

    /**
     * First room row with that id, or null when none matches or on a SQL error.
     */
    public CloudMeetingRoom getCmr(String id) {
        try {
            QueryBuilder<CloudMeetingRoom, Long> qb = getDbHelper().getCloudMeetingRoomDao().queryBuilder();
            qb.where().eq("id", id);
            return qb.queryForFirst();
        } catch (SQLException e) {
            L.e("sql exception, ", e);
            return null;
        }
    }

    /**
     * All room rows, or an empty list on a SQL error.
     */
    public List<CloudMeetingRoom> getCmrs() {
        try {
            QueryBuilder<CloudMeetingRoom, Long> qb = getDbHelper().getCloudMeetingRoomDao().queryBuilder();
            return qb.query();
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return new ArrayList<>();
    }

    /**
     * Null both when the key is missing and on a SQL error.
     */
    public UserProfile getContactById(long id) {
        UserProfile u = null;
        try {
            u = getDbHelper().getUserProfileDao().queryForId(id);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return u;
    }

    /**
     * Contacts with state 4, the value saveContactList and updateToFriend write, in ascending id
     * order. Returns null on a SQL error.
     */
    public List<UserProfile> getContacts() {
        try {
            QueryBuilder<UserProfile, Long> upQb = getDbHelper().getUserProfileDao().queryBuilder();
            upQb.where().eq("state", 4);
            upQb.orderBy("id", true);
            return upQb.query();
        } catch (SQLException e) {
            L.e("sql error", e);
            return null;
        }
    }

    /**
     * Counts notifications of one type across every device and read status.
     */
    public long getCountNotificationByType(String type) {
        try {
            QueryBuilder<Notification, Long> qb = getDbHelper().getNotificationDao().queryBuilder();
            qb.where().eq("type", type);
            return qb.countOf();
        } catch (SQLException e) {
            L.e("countUnreadVodFile sql error", e);
        }
        return 0;
    }

    /**
     * Returns null instead of throwing when no account helper is available.
     */
    public Dao getDao(Class clazz) throws SQLException {
        UserDBHelper helper = getDbHelper();
        return helper != null ? helper.getDao(clazz) : null;
    }

    /**
     * Sums unread notifications and adds unread albums only while the sum is under 100. Example:
     * 120 notifications gives 120; 30 notifications and 90 unread albums give 120. Any exception
     * is swallowed and the sum reached so far is returned.
     */
    public int getDeskTopBadgeCount() {
        long count = 0;
        int badgeCount = 0;
        try {
            count += countNewNotification();
            badgeCount = (int) (badgeCount + count);

            if (badgeCount < 100) {
                count = countUnreadAlbum();
                badgeCount = (int) (badgeCount + count);
            }

        } catch (Exception e) {
        }
        return badgeCount;
    }

    /**
     * Attaches the device's stored version row, keyed by the same id, before returning.
     */
    public UserDevice getDeviceById(long deviceId) {
        UserDevice u = null;
        try {
            u = getDbHelper().getUserDeviceDao().queryForId(deviceId);
            if (u != null) {
                u.setNemoVersion(getDeviceNemoVersion(u.getId()));
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }

        return u;
    }

    /**
     * Version rows share the device's id as key, so the device id is the lookup key here.
     */
    public NemoVersion getDeviceNemoVersion(long nemoId) {
        try {
            return getDbHelper().getNemoVersionDao().queryForId(nemoId);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * Devices with seenDevice true and type 2, in ascending id order. For each one it runs two
     * more queries to attach the version and the cloud account keyed by the device id. Returns an
     * empty list on a SQL error.
     */
    public List<UserDevice> getDevicesForDeviceList() {
        try {
            QueryBuilder<UserDevice, Long> udQb = getDbHelper().getUserDeviceDao().queryBuilder();
            Where<UserDevice, Long> udWhere = udQb.where();
            udWhere.eq("seenDevice", true);
            udWhere.and().eq("type", 2);
            udQb.orderBy("id", true);
            List<UserDevice> uds = udQb.query();

            if (uds != null && !uds.isEmpty()) {
                for (UserDevice ud : uds) {
                    ud.setNemoVersion(getDeviceNemoVersion(ud.getId()));
                    ud.setBaiduAccount(queryBaiduAccountByNemoId(ud.getId()));
                }
            }
            return uds;
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return new ArrayList<>();
    }

    /**
     * Image messages use type 2. Returns non-deleted ones of the session, newest message id first,
     * and null for an empty session id or on a SQL error.
     */
    public List<MessageItem> getHistoryImageMessage(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        try {
            QueryBuilder<MessageItem, Long> queryBuilder = getDbHelper().getMessageDao().queryBuilder();
            Where<MessageItem, Long> where = queryBuilder.where();
            where.eq(BaseMessage.SESSION_ID_FIELD, sessionId);
            where.and();
            where.eq(MessageItem.TYPE_FIELD, 2);
            where.and();
            where.eq(MessageItem.ISDELETE_FIELD, false);
            queryBuilder.orderBy(MessageItem.MSGID_FIELD, false);
            return queryBuilder.query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Counts unread, non-deleted messages of the session and takes the type of the newest one by
     * message id. With no unread messages, or an empty session id, the fresh default object is
     * returned.
     */
    public IMSessionData getIMSessionData(String sessionId) {
        IMSessionData res = new IMSessionData();
        if (TextUtils.isEmpty(sessionId)) {
            return res;
        }
        try {
            QueryBuilder<MessageItem, Long> query = getDbHelper().getMessageDao().queryBuilder();
            Where<MessageItem, Long> queryWhere = query.where();

            queryWhere.eq(MessageItem.SESSION_ID_FIELD, sessionId);
            queryWhere.and();
            queryWhere.eq(MessageItem.ISREAD_FIELD, false);
            queryWhere.and();
            queryWhere.eq(MessageItem.ISDELETE_FIELD, false);
            query.orderBy(MessageItem.MSGID_FIELD, false);
            List<MessageItem> messages = query.query();
            if (messages.size() > 0) {
                res.unreadCount = messages.size();
                res.type = messages.get(0).type;
            }
            return res;

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Null when the id is missing or on a SQL error.
     */
    public KeyNemoEvent getKeyNemoEvent(long id) {
        try {
            return getDbHelper().getKeyNemoEventDao().queryForId(id);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * Type 1 events of one device, newest start time first. saveTopKeyEvent relies on this order
     * to trim the oldest from the tail.
     */
    public List<KeyNemoEvent> getKeyNemoEvents(long device) {
        try {
            QueryBuilder<KeyNemoEvent, Long> qb = getDbHelper().getKeyNemoEventDao().queryBuilder().orderBy("startTime", false);
            qb.where().eq("type", 1).and().eq("device", device);
            return qb.query();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * Switches the helper to the last recorded user, which also reruns the message cleanup, before
     * reading that user's login response. It returns null when no last user is recorded.
     */
    public LoginResponse getLastLoginUser() {
        LoginResponse tmpLoginResponse = null;
        SystemTable lastLoginUser = DBManager.getSysDbHelper().getLastLoginUser();
        if (lastLoginUser != null) {
            initDbHelper(lastLoginUser.getUserId());
            tmpLoginResponse = getLoginResponse();
        }
        return tmpLoginResponse;
    }

    /**
     * Delegates to the helper; needs an initialised helper.
     */
    public long getLastNotificationTimestamp() {
        return getDbHelper().getUserLastNotifTime();
    }

    /**
     * Delegates to the helper; needs an initialised helper.
     */
    public long getLastSyncDataTimestamp() {
        return getDbHelper().getUserLastSyncDataTime();
    }

    /**
     * Sorts by timestamp descending with limit 1, so the single row is the newest album of the
     * device.
     */
    public Album getLatestAlbum(long nemoId) {
        try {
            QueryBuilder<Album, Long> qb = getDbHelper().getAlbumDao().queryBuilder();
            qb.where().eq("nemoid", nemoId);
            qb.orderBy("timestamp", false).limit(1L);
            List<Album> list = qb.query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * Picks the promotion that is live now, startTime ≤ now ≤ expireTime, with the latest start
     * time among those.
     */
    public Promotion getLatestPromotion() {
        try {
            Dao<Promotion, Long> promotDao = getDbHelper().getPromotionDao();
            if (promotDao == null) {
                return null;
            }
            QueryBuilder<Promotion, Long> qb = promotDao.queryBuilder();
            Where<Promotion, Long> where = qb.where();
            long currentTime = System.currentTimeMillis();
            where.ge("expireTime", currentTime); //过期时间大于当前时间，不过期
            where.and().le("startTime", currentTime);//开始时间小于当前时间，已经开始
            qb.orderBy("startTime", false).limit(1L);

            List<Promotion> list = qb.query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * The newest queue entry is taken as the one with the highest key.
     */
    public UploadFile getLatestUploadFile(long nemoId) {
        try {
            QueryBuilder<UploadFile, Long> qb = getDbHelper().getUploadFileDao().queryBuilder();
            qb.where().eq("nemoId", nemoId);
            qb.orderBy("id", false).limit(1L);
            List<UploadFile> list = qb.query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * Newest by timestamp for one device.
     */
    public VodFile getLatestVodFile(long nemoId) {
        try {
            QueryBuilder<VodFile, Long> qb = getDbHelper().getVodFileDao().queryBuilder();
            qb.where().eq("device", nemoId);
            qb.orderBy("timestamp", false).limit(1L);
            List<VodFile> list = qb.query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * Null when no login response is stored.
     */
    public UserDevice getLoginDevice() {
        LoginResponse loginResponse = getLoginResponse();
        if (loginResponse != null) {
            return loginResponse.getUserDevice();
        } else {
            return null;
        }
    }

    /**
     * A fast path returns the volatile cache. Otherwise it takes a snapshot of the clear counter,
     * reads row 1 and caches it only if the counter is unchanged. Example: snapshot 3, a save
     * clears the cache and makes it 4, the reader sees 4 ≠ 3 and returns its row uncached, so the
     * next call reads again. Null means no helper, no row or a SQL error.
     */
    public LoginResponse getLoginResponse() {
        LoginResponse read = userinfo;
        if (read != null) {
            return read;
        }
        int clears = userinfoClears;
        try {
            if (getDbHelper() == null) {
                return null;
            }
            Dao<LoginResponse, Long> loginRespDao = getDbHelper().getLoginRespDao();
            if (loginRespDao != null) {
                read = loginRespDao.queryForId(1L);
                synchronized (userinfoLock) {
                    // A write that cleared the cache meanwhile may have come after this read.
                    if (clears == userinfoClears) {
                        userinfo = read;
                    }
                }
                LOGGER.info("DatabaseAccessor userinfo:" + read);
            }
        } catch (SQLException e) {
            L.e("DatabaseAccessor sql error", e);
        }
        LOGGER.info("DatabaseAccessor userinfo is " + read);
        return read;
    }

    /**
     * Profile of the stored login response, or null when none is stored.
     */
    public UserProfile getLoginUser() {
        LoginResponse loginResponse = getLoginResponse();
        if (loginResponse != null) {
            return loginResponse.getUserProfile();
        } else {
            return null;
        }
    }

    /**
     * Message id 0 is treated as no message. A row is returned only when exactly one non-deleted
     * row matches; none or several give null.
     */
    public MessageItem getMessageForMsgId(int msgId) {
        if (msgId == 0) {
            return null;
        }
        try {
            QueryBuilder<MessageItem, Long> queryBuilder = getDbHelper().getMessageDao().queryBuilder();
            Where<MessageItem, Long> where = queryBuilder.where();
            where.eq(MessageItem.MSGID_FIELD, msgId);
            where.and();
            where.eq(MessageItem.ISDELETE_FIELD, false);
            List<MessageItem> list = queryBuilder.query();
            if (list.size() == 1) {
                return list.get(0);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sequence 0 is treated as no message. Several non-deleted rows with the same sequence are
     * reduced to the last one in query order, and the earlier ones are soft-deleted.
     */
    public MessageItem getMessageForSeq(int seq) {
        if (seq == 0) {
            return null;
        }
        try {
            QueryBuilder<MessageItem, Long> queryBuilder = getDbHelper().getMessageDao().queryBuilder();
            Where<MessageItem, Long> where = queryBuilder.where();
            where.eq(MessageItem.SEQ_FIELD, seq);
            where.and();
            where.eq(MessageItem.ISDELETE_FIELD, false);
            List<MessageItem> list = queryBuilder.query();
            if (list.size() == 1) {
                return list.get(0);
            } else if (list.size() > 1) {
                // The loop stops at size - 1. With 4 matches, indexes 0 to 2 are flagged deleted
                // and index 3 is returned. With 2 matches index 0 is flagged.
                for (int i = 0; i < list.size() - 1; i++) {
                    operateMessageItem(list.get(i), 2);
                }
                return list.get(list.size() - 1);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Next local message id: the highest stored id plus one, deleted rows included. Example:
     * highest 41 gives 42; an empty table gives 1. The read and the later insert are separate
     * steps.
     */
    public int getMsgId() {
        try {
            QueryBuilder<MessageItem, Long> queryBuilder = getDbHelper().getMessageDao().queryBuilder();
            queryBuilder.orderBy(BaseMessage.MSGID_FIELD, false);
            queryBuilder.limit(1L);
            List<MessageItem> list = queryBuilder.query();
            if (list.size() != 0) {
                return list.get(0).msgId + 1;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Null when no login profile is stored; otherwise synced devices owned by the signed-in user.
     */
    public List<UserDevice> getMyDevices() {
        LoginResponse loginResponse = getLoginResponse();
        if (loginResponse != null && loginResponse.getUserProfile() != null) {
            return getDevicesByContactId(loginResponse.getUserProfile().getId());
        } else {
            return null;
        }
    }

    /**
     * Circles managed by the signed-in user, or null without a login profile.
     */
    public List<NemoCircle> getMyNemoCircles() {
        LoginResponse loginResponse = getLoginResponse();
        if (loginResponse != null && loginResponse.getUserProfile() != null) {
            return queryNemoCircleByManagerId(loginResponse.getUserProfile().getId());
        } else {
            return null;
        }
    }

    /**
     * The storage space is kept as a single row with key 1.
     */
    public VodStorageSpace getMyStorageSpace() {
        try {
            return getDbHelper().getVodStorageSpaceDao().queryForId(1L);
        } catch (Exception e) {
            L.e("sql error when get sotrage space", e);
        }
        return null;
    }

    /**
     * All rows with that id, or an empty list on error.
     */
    public List<Notification> getNotificationByNotificatonId(String passedId) {
        try {
            QueryBuilder<Notification, Long> qb = getDbHelper().getNotificationDao().queryBuilder();
            qb.where().eq("id", passedId);
            return qb.query();
        } catch (Exception e) {
            L.e("sql error", e);
        }
        return new ArrayList<>();
    }

    /**
     * The clause is (id = passedId OR deviceId = -1) AND readStatus = passedReadStatus, so
     * all-devices notifications with that status come back along with the requested id.
     */
    public List<Notification> getNotificationByNotificatonId(String passedId, int passedReadStatus) {
        try {
            QueryBuilder<Notification, Long> qb = getDbHelper().getNotificationDao().queryBuilder();

            Where<Notification, Long> w = qb.where();
            w.and(w.or(w.eq("id", passedId), w.eq("deviceId", -1)), w.eq("readStatus", passedReadStatus));
            return qb.query();

        } catch (Exception e) {
            L.e("sql error", e);
        }
        return new ArrayList<>();
    }

    /**
     * Matches read status only, across every device.
     */
    public List<Notification> getNotificationByReadStatus(int passedReadStatus) {
        try {
            return getDbHelper().getNotificationDao().queryForEq("readStatus", passedReadStatus);
        } catch (Exception e) {
            L.e("sql error", e);
        }
        return new ArrayList<>();
    }

    /**
     * Notifications of the device or of the all-devices id -1, with the given status.
     */
    public List<Notification> getNotificationByReadStatus(long nemoId, int passedReadStatus) {
        try {
            QueryBuilder<Notification, Long> qb = getDbHelper().getNotificationDao().queryBuilder();
            Where<Notification, Long> w = qb.where();
            w.and(w.or(w.eq("deviceId", nemoId), w.eq("deviceId", -1)), w.eq("readStatus", passedReadStatus));

            return qb.query();
        } catch (Exception e) {
            L.e("sql error", e);
        }
        return new ArrayList<>();
    }

    /**
     * Same device rule, keeping statuses 2 and 0 and leaving out status 1.
     */
    public List<Notification> getNotificationByReadStatusInList(long nemoId) {
        try {
            QueryBuilder<Notification, Long> qb = getDbHelper().getNotificationDao().queryBuilder();
            Where<Notification, Long> w = qb.where();
            w.and(w.or(w.eq("deviceId", nemoId), w.eq("deviceId", -1)),
                    w.or(w.eq("readStatus", 2), w.eq("readStatus", 0)));
            return qb.query();

        } catch (Exception e) {
            L.e("sql error", e);
        }
        return new ArrayList<>();
    }

    /**
     * Missed-call notifications of one device whose missTime lies in [start, end], both ends
     * included; null on a SQL error.
     */
    public ArrayList<Notification> getNotificationMissCall(long nemoId,long start, long end) {
        try {
            QueryBuilder<Notification, Long> qb = getDbHelper().getNotificationDao().queryBuilder();
            Where<Notification, Long> w = qb.where();
            w.and(w.ge("missTime", start), w.le("missTime", end),
                    w.eq("type", "MISS_CALL_MESSAGE"), w.eq("deviceId", nemoId));
            return (ArrayList<Notification>) qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Matches the timestamp range, the type and the device (or -1), then one more AND on the
     * requester id; results are newest first. Null on a SQL error.
     */
    public ArrayList<Notification> getNotificationNemoCircle(long deviceId,long start, long end,String type,long requesterId) {
        try {
            QueryBuilder<Notification, Long> qb = getDbHelper().getNotificationDao().queryBuilder();
            Where<Notification, Long> w = qb.where();
            w.and(w.ge("timestamp", start), w.le("timestamp", end),
                    w.eq("type", type),
                    w.or(w.eq("deviceId",deviceId),w.eq("deviceId",-1)));
            w.and().eq("requesterId",requesterId);
            qb.orderByRaw("timestamp DESC");
            return (ArrayList<Notification>) qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes the queued call report with the highest id and rebuilds its report object from the
     * stored JSON, the reverse of saveAppCdr. Null when the table is empty, on error, or when no
     * helper exists.
     */
    public AppCdrReport getOneAppCdr() {
        try {
            UserDBHelper helper = getDbHelper();
            if (helper == null) {
                return null;
            }
            QueryBuilder<AppCdrReport, Long> qb = helper.getAppCdrDao().queryBuilder();
            qb.orderBy("id", false).limit(1L);
            List<AppCdrReport> list = qb.query();
            if (list != null && !list.isEmpty()) {
                AppCdrReport r = list.get(0);
                r.refer = JsonUtil.fromJson(r.json, CallRecordReport.class);
                return list.get(0);
            }
        } catch (SQLException e) {
        }
        return null;
    }

    /**
     * Profiles with state 1, the value the request-save methods write, in ascending id order; null
     * on error.
     */
    public List<UserProfile> getRequestContacts() {
        try {
            QueryBuilder<UserProfile, Long> upQb = getDbHelper().getUserProfileDao().queryBuilder();
            upQb.where().eq("state", 1);
            upQb.orderBy("id", true);
            return upQb.query();
        } catch (SQLException e) {
            L.e("sql error", e);
        }

        return null;
    }

    /**
     * Same scheme as getMsgId over the sequence column: highest sequence plus one, or 1 when
     * empty.
     */
    public int getSeqId() {
        try {
            QueryBuilder<MessageItem, Long> queryBuilder = getDbHelper().getMessageDao().queryBuilder();
            queryBuilder.orderBy(BaseMessage.SEQ_FIELD, false);
            queryBuilder.limit(1L);
            List<MessageItem> list = queryBuilder.query();
            if (list.size() != 0) {
                return list.get(0).seq + 1;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * First video file with that favorite id, or null.
     */
    public VodFile getVodFileByFavoriteId(long id) {
        try {
            QueryBuilder<VodFile, Long> qb = getDbHelper().getVodFileDao().queryBuilder();
            Where<VodFile, Long> where = qb.where();
            where.eq("favoriteId", id);

            return qb.queryForFirst();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * First video file with that file id, or null.
     */
    public VodFile getVodFileByFileId(long id) {
        try {
            QueryBuilder<VodFile, Long> qb = getDbHelper().getVodFileDao().queryBuilder();
            Where<VodFile, Long> where = qb.where();
            where.eq("id", id);

            return qb.queryForFirst();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * Key events of type 0 and state 0 for the device, newest start first; null on a SQL error.
     */
    public List<KeyNemoEvent> getVodFileUpload(long nemoId) {
        try {
            QueryBuilder<KeyNemoEvent, Long> qb = getDbHelper().getKeyNemoEventDao().queryBuilder().orderBy("startTime", false);
            qb.where().eq("type", 0).and().eq("state", 0).and().eq("device", nemoId);
            return qb.query();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * Every device's video files, newest start first. saveFavoriteFiles reads this to carry read
     * flags over.
     */
    public List<VodFile> getVodFiles() {
        try {
            QueryBuilder<VodFile, Long> qb = getDbHelper().getVodFileDao().queryBuilder().orderBy("startTime", false);
            return qb.query();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }


    /**
     * True when the device has an unread advice whose expireTime is at or before the current time;
     * false on a SQL error.
     */
    public boolean hasUnreadNemoNettoolAdvice(long nemoId) {
        try {
            QueryBuilder<NemoNettoolAdvice, Long> qb = getDbHelper().getNemoNettoolAdviceDao().queryBuilder();
            Where<NemoNettoolAdvice, Long> w = qb.where();
            w.eq("nemoId", nemoId);
            w.and().eq("hasRead", false);
            w.and().le("expireTime", System.currentTimeMillis());
            long count = qb.countOf();
            return count > 0;
        } catch (SQLException e) {
            L.e("sql exception, ", e);
            return false;
        }
    }

    /**
     * The new helper must be set before initMessageDaoDataStatus runs, since that method reaches
     * the message DAO through getDbHelper.
     */
    public void initDbHelper(long userId) {
        dbHelper = DBManager.getDBHelper(userId);
        initMessageDaoDataStatus();
    }

    /**
     * Runs on every helper initialisation. 7776000000 ms is 90 × 24 × 3600 × 1000. The two updates
     * are independent, so a failure in the first does not stop the second.
     */
    public void initMessageDaoDataStatus() {
        try {
            UpdateBuilder<MessageItem, Long> updateBuilder = getDbHelper().getMessageDao().updateBuilder();

            // messages still marked as sending become failed
            updateBuilder.where()
                    .eq(MessageItem.SEND_STATE, 1);
            updateBuilder.updateColumnValue(MessageItem.SEND_STATE, 2);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            UpdateBuilder<MessageItem, Long> updateBuilder = getDbHelper().getMessageDao().updateBuilder();

            // mark messages older than 90 days as deleted
            updateBuilder.where()
                    .le(MessageItem.TIME, System.currentTimeMillis() - 7776000000L);
            updateBuilder.updateColumnValue(MessageItem.ISDELETE_FIELD, true);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts each device in turn; a SQL error stops the loop silently, keeping the ones already
     * written.
     */
    public void insertOrUpdateIotDevices(List<IotDevice> iotDeviceList) {
        if (iotDeviceList == null || iotDeviceList.size() == 0) {
            return;
        }
        try {
            for (IotDevice iotDevice : iotDeviceList) {
                getDbHelper().getIotDeviceDao().createOrUpdate(iotDevice);
            }
        } catch (SQLException e) {
        }
    }

    /**
     * Only decides anything when exactly one circle is stored: true if the signed-in user manages
     * it, otherwise the privacy flag of the user's first membership in it, with null read as
     * false. Any other circle count gives false.
     */
    public boolean isAdminOrIsPrivacyOnlyOneNemo() {
        if (countNemoCircle() == 1) {
            List<NemoCircle> nemoCircles = queryNemoCircle();
            NemoCircle nc = nemoCircles.get(0);
            if (nc.getManager().getId() == getLoginUser().getId()) {
                return true;
            } else {
                for (UserNemoCircle unc : nc.getUsers()) {
                    if (unc.getUser() != null && unc.getUser().getId() == getLoginUser().getId()) {
                        return unc.getPrivacy() == null ?false :unc.getPrivacy();
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when the device row exists and its owner profile id is the signed-in user's id.
     */
    public boolean isMyDevice(long nemoId) {
        long userId = getLoginUser().getId();
        try {
            UserDevice dev = getDbHelper().getUserDeviceDao().queryForId(nemoId);
            if (dev != null && dev.getUserProfileID() == userId) {
                return true;
            }
        } catch (SQLException e) {
        }
        return false;
    }

    /**
     * Pages back through a session: a negative oldestMsgId fetches the newest page, otherwise only
     * ids below it. The offset argument is used as the page size. Example: oldest 120 and offset
     * 20 give up to 20 non-deleted messages with ids under 120, newest first.
     */
    public List<MessageItem> loadHistoryMessage(String sessionId, long offset, long oldestMsgId) {
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        try {
            QueryBuilder<MessageItem, Long> queryBuilder = getDbHelper().getMessageDao().queryBuilder();
            Where<MessageItem, Long> where = queryBuilder.where();
            where.eq(BaseMessage.SESSION_ID_FIELD, sessionId);
            where.and();
            where.eq(MessageItem.ISDELETE_FIELD, false);
            if (oldestMsgId >= 0) {
                where.and();
                where.lt(MessageItem.MSGID_FIELD, oldestMsgId);
            }
            queryBuilder.orderBy(MessageItem.MSGID_FIELD, false);
            queryBuilder.limit(offset);
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns every notification of the device or of the all-devices id -1, newest timestamp first
     * and, within the same time, by authority descending. Null on a SQL error.
     */
    public ArrayList<Notification> loadNotificationHistory(long nemoId , long start, long end) {
        try {
            QueryBuilder<Notification, Long> qb = getDbHelper().getNotificationDao().queryBuilder();
            Where<Notification, Long> w = qb.where();
            w.or(w.eq("deviceId", nemoId), w.eq("deviceId", -1));

            qb.orderByRaw("timestamp DESC,authority DESC");
            return (ArrayList<Notification>) qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Operation 0 inserts if absent, 1 updates all columns by key, 2 soft-deletes by message id;
     * any other value does nothing.
     */
    public void operateMessageItem(MessageItem messageItem, int operate) {
        if (messageItem == null) {
            return;
        }
        switch (operate) {
            case 0:
                try {
                    getDbHelper().getMessageDao().createIfNotExists(messageItem);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    getDbHelper().getMessageDao().update(messageItem);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                deleteMessageItem(messageItem);
                break;

        }
    }

    /**
     * First album with the record id, or null.
     */
    public Album queryAlbumByRecordId(String albumRecordId) {
        try {
            QueryBuilder<Album, Long> qb = getDbHelper().getAlbumDao().queryBuilder();
            qb.where().eq("recordid", albumRecordId);
            List<Album> albums = qb.query();
            if (albums != null && albums.size() > 0) {
                return albums.get(0);
            }
        } catch (SQLException e) {
            L.e("queryAlbums sql error", e);
        }
        return null;
    }

    /**
     * First item with that id, or null.
     */
    public AlbumItem queryAlbumItem(String id) {
        try {
            QueryBuilder<AlbumItem, Long> qb = getDbHelper().getAlbumItemDao().queryBuilder();
            qb.where().eq("id", id);
            List<AlbumItem> items = qb.query();
            if (items != null && items.size() > 0) {
                return items.get(0);
            }
        } catch (SQLException e) {
            L.e("queryAlbumItem Faied: ", e);
        }
        return null;
    }

    /**
     * Items of one album in ascending timestamp order.
     */
    public List<AlbumItem> queryAlbumItemByRecordID(String recordId) {
        try {
            QueryBuilder<AlbumItem, Long> qb = getDbHelper().getAlbumItemDao().queryBuilder();
            qb.where().eq("recordid", recordId);
            qb.orderBy("timestamp", true);
            return qb.query();
        } catch (SQLException e) {
            L.e("queryAlbumItemByRecordID sql error", e);
        }
        return null;
    }

    /**
     * Albums of one device, newest first; null on a SQL error.
     */
    public List<Album> queryAlbums(long nemoId) {
        try {
            QueryBuilder<Album, Long> qb = getDbHelper().getAlbumDao().queryBuilder();
            qb.where().eq("nemoid", nemoId);
            qb.orderBy("timestamp", false);
            return qb.query();
        } catch (SQLException e) {
            L.e("queryAlbums sql error", e);
        }
        return null;
    }

    /**
     * Cloud accounts are keyed by device id, so the id column is matched with nemoId.
     */
    public BaiduAccount queryBaiduAccountByNemoId(long nemoId) {
        try {
            QueryBuilder<BaiduAccount, Long> qb = getDbHelper().getBaiduAccountDao().queryBuilder();
            qb.where().eq("id", nemoId);
            List<BaiduAccount> list = qb.query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return null;
    }

    /**
     * Oldest first by start time; an empty list on error.
     */
    public List<CallRecord> queryCallRecord() {
        try {
            QueryBuilder<CallRecord, Long> qb = getDbHelper().getCallRecordDao().queryBuilder();
            qb.orderBy("startTime", true);
            return qb.query();
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return new ArrayList<>();
    }

    /**
     * First record whose dialled number matches, or null.
     */
    public CallRecord queryCallRecordByNumber(String roomNumber) {
        try {
            QueryBuilder<CallRecord, Long> qb = getDbHelper().getCallRecordDao().queryBuilder();
            qb.where().eq("dailNumber", roomNumber);
            List<CallRecord> list = qb.query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return null;
    }

    /**
     * Returns null both for no matches and on error, never an empty list.
     */
    public List<IotDevice> queryIotDevicesByNemoId(long nemoId) {
        try {
            QueryBuilder<IotDevice, String> qb = getDbHelper().getIotDeviceDao().queryBuilder();
            qb.where().eq("nemoId", nemoId);
            List<IotDevice> list = qb.query();
            if (list != null && list.size() > 0) {
                return list;
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return null;
    }

    /**
     * Every key event of the device, of any type.
     */
    public List<KeyNemoEvent> queryKeyEventByDeviceId(long deviceId) {
        try {
            QueryBuilder<KeyNemoEvent, Long> q = getDbHelper().getKeyNemoEventDao().queryBuilder();
            return q.where().eq("device", deviceId).query();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * Same lookup as getKeyNemoEvent.
     */
    public KeyNemoEvent queryKeyEventById(long id) {
        try {
            return getDbHelper().getKeyNemoEventDao().queryForId(id);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * The single layer operation row, key 1.
     */
    public LayerOperation queryLayerOperation() {
        try {
            return getDbHelper().getLayerOperationDao().queryForId(1L);
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return null;
    }

    /**
     * Maps device id to avatar for devices with a non-empty avatar; the lint suppression allows a
     * HashMap with Long keys.
     */
    @SuppressLint("UseSparseArrays")
    public Map<Long, String> queryNemoAvatarsByNemoId() {
        Map<Long, String> map = new HashMap<>();
        try {
            QueryBuilder<UserDevice, Long> qb = getDbHelper().getUserDeviceDao().queryBuilder();
            qb.where().not().eq("avatar", "");
            Iterable<UserDevice> list = qb.query();
            if (list != null) {
                for (UserDevice d : list) {
                    map.put(d.getId(), d.getAvatar());
                }
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return map;
    }

    /**
     * Maps device number to avatar, skipping empty avatars and empty numbers. Two devices with the
     * same number keep whichever comes later in the query.
     */
    public Map<String, String> queryNemoAvatarsByNemoNumber() {
        Map<String, String> map = new HashMap<>();
        try {
            QueryBuilder<UserDevice, Long> qb = getDbHelper().getUserDeviceDao().queryBuilder();
            Where<UserDevice, Long> where = qb.where();
            where.not().eq("avatar", "");
            where.and().not().eq("nemoNumber", "");
            Iterable<UserDevice> list = qb.query();
            if (list != null) {
                for (UserDevice d : list) {
                    map.put(d.getNemoNumber(), d.getAvatar());
                }
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return map;
    }

    /**
     * All circles in ascending id order; null on a SQL error.
     */
    public List<NemoCircle> queryNemoCircle() {
        try {
            QueryBuilder<NemoCircle, Long> qb = getDbHelper().getNemoCircleDao().queryBuilder();
            qb.orderBy("id", true);
            return qb.query();
        } catch (SQLException e) {
            L.e("sql error", e);
            return null;
        }
    }

    /**
     * Circles whose device foreign key equals deviceId; null on a SQL error.
     */
    public List<NemoCircle> queryNemoCircleByDeviceId(long deviceId) {
        try {
            QueryBuilder<NemoCircle, Long> qb = getDbHelper().getNemoCircleDao().queryBuilder();
            Where<NemoCircle, Long> where = qb.where();
            where.eq("nemo_id", deviceId);
            return qb.query();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * Circle by key, or null.
     */
    public NemoCircle queryNemoCircleById(long id) {
        try {
            return getDbHelper().getNemoCircleDao().queryForId(id);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * Circles whose manager foreign key equals userId; null on a SQL error.
     */
    public List<NemoCircle> queryNemoCircleByManagerId(long userId) {
        try {
            QueryBuilder<NemoCircle, Long> qb = getDbHelper().getNemoCircleDao().queryBuilder();
            Where<NemoCircle, Long> where = qb.where();
            where.eq("manager_id", userId);
            return qb.query();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * Same filter as hasUnreadNemoNettoolAdvice, returning the first matching row instead of a
     * flag.
     */
    public NemoNettoolAdvice queryUnreadNemoNettoolAdvice(long nemoId) {
        try {
            QueryBuilder<NemoNettoolAdvice, Long> qb = getDbHelper().getNemoNettoolAdviceDao().queryBuilder();
            Where<NemoNettoolAdvice, Long> w = qb.where();
            w.eq("nemoId", nemoId);
            w.and().eq("hasRead", false);
            w.and().le("expireTime", System.currentTimeMillis());
            return qb.queryForFirst();

        } catch (SQLException e) {
            L.e("sql exception, ", e);
            return null;
        }
    }

    /**
     * Queue entry by key, or null.
     */
    public UploadFile queryUploadFile(long id) {
        try {
            return getDbHelper().getUploadFileDao().queryForId(id);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * First queue entry for the device and record pair, or null.
     */
    public UploadFile queryUploadFile(long nemoId, String recordId) {
        try {
            QueryBuilder<UploadFile, Long> qb = getDbHelper().getUploadFileDao().queryBuilder();
            Where<UploadFile, Long> w = qb.where();
            w.eq("nemoId", nemoId);
            w.and();
            w.eq("recordid", recordId);
            List<UploadFile> list = qb.query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * Queue entries with the given status, oldest key first.
     */
    public List<UploadFile> queryUploadFile(String status) {
        try {
            QueryBuilder<UploadFile, Long> qb = getDbHelper().getUploadFileDao().queryBuilder();
            qb.where().eq("status", status);
            qb.orderBy("id", true);
            return qb.query();
        } catch (SQLException e) {
            L.e("sql error getUploadFiles", e);
        }
        return null;
    }

    /**
     * Queue entries of one device, newest key first.
     */
    public List<UploadFile> queryUploadFiles(long nemoId) {
        try {
            QueryBuilder<UploadFile, Long> qb = getDbHelper().getUploadFileDao().queryBuilder();
            qb.where().eq("nemoId", nemoId);
            qb.orderBy("id", false);
            return qb.query();
        } catch (SQLException e) {
            L.e("queryUploadFiles sql error", e);
        }
        return null;
    }

    /**
     * Video files of one device, newest start first.
     */
    public List<VodFile> queryVodFilesByNemoId(long nemoId) {
        try {
            QueryBuilder<VodFile, Long> qb = getDbHelper().getVodFileDao().queryBuilder();
            qb.where().eq("device", nemoId);
            qb.orderBy("startTime", false);
            return qb.query();
        } catch (SQLException e) {
            L.e("queryVodfiles sql error", e);
        }
        return null;
    }

    /**
     * Reads the welcome row from the system database, key 1.
     */
    public WelcomeOperation queryWelcomeOperation() {
        try {
            return DBManager.getSysDbHelper().getWelcomeOperationDao().queryForId(1L);
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return null;
    }

    /**
     * The argument is used as the key event's id; any exception is logged.
     */
    public void removeAutoRecordEventFavoritieStatus(long vodfileId) {
        try {
            KeyNemoEvent evt = getDbHelper().getKeyNemoEventDao().queryForId(vodfileId);
            if (evt != null) {
                evt.setFavority(false);
                getDbHelper().getKeyNemoEventDao().update(evt);
            }
        } catch (Exception e) {
            L.e("sql error", e);
        }
    }

    /**
     * Deletes the account stored under the device's id when present.
     */
    public void removeBaiduAccountByNemoId(long nemoId) {
        try {
            BaiduAccount ba = getDbHelper().getBaiduAccountDao().queryForId(nemoId);
            if (ba != null) {
                getDbHelper().getBaiduAccountDao().delete(ba);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Stops early when the device is unknown. Its circles are torn down first, which may already
     * delete the device row through removeDevicesByDeviceId, before the explicit delete. A SQL
     * error in this first part returns before the remaining link rows and key events of the device
     * are removed.
     */
    public void removeDevice(long deviceId) {
        try {
            UserDevice dev = getDbHelper().getUserDeviceDao().queryForId(deviceId);
            if (dev == null) {
                return;
            }
            Iterable<NemoCircle> list = queryNemoCircleByDeviceId(deviceId);
            if (list != null) {
                for (NemoCircle nc : list) {
                    deleteNemoCircleData(nc.getId(), true);
                }
            }
            getDbHelper().getUserDeviceDao().delete(dev);
        } catch (SQLException e) {
            L.e("sql error", e);
            return;
        }
        try {
            List<DeviceNemoCircle> links = getDbHelper().getDeviceNemoCircle().queryForEq("device_id", deviceId);
            getDbHelper().getDeviceNemoCircle().delete(links);
        } catch (SQLException e) {
        }
        try {
            List<KeyNemoEvent> events = getDbHelper().getKeyNemoEventDao()
                    .queryBuilder().where().eq("device", deviceId).query();
            getDbHelper().getKeyNemoEventDao().delete(events);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }


    /**
     * Removes only the device row, with no circles, links or events.
     */
    public void removeDevicesByDeviceId(long deviceId) {
        try {
            UserDevice dev = getDbHelper().getUserDeviceDao().queryForId(deviceId);
            if (dev != null) {
                getDbHelper().getUserDeviceDao().delete(dev);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Deletes the listed IoT rows in one DAO call; errors are swallowed.
     */
    public void removeIotDevicesByNemoId(long nemoId) {
        try {
            List<IotDevice> iotDevices = queryIotDevicesByNemoId(nemoId);
            if (iotDevices != null && iotDevices.size() > 0) {
                getDbHelper().getIotDeviceDao().delete(iotDevices);
            }
        } catch (SQLException e) {
        }
    }

    /**
     * Deletes one key event by key.
     */
    public void removeKeyNemoEvent(long id) {
        try {
            getDbHelper().getKeyNemoEventDao().deleteById(id);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Syncs a device's albums with a fetched list. Each fetched album keeps its local read flag
     * and is deleted and rebuilt, and its items go with it. Items from albumDataList are then
     * upserted, and local albums absent from the fetched list are deleted. Example: local A and B,
     * fetched B and C, so B keeps its flag, C is new and A is removed.
     */
    public void saveAlbumsFromApi(long nemoId, List<Album> albumList, List<AlbumRestData> albumDataList) {
        if (albumList == null) return;
        List<Album> localAlbumList = queryAlbums(nemoId);

        for (Album android : albumList) {
            // keep the local read flag of an album that already exists
            if (localAlbumList != null && localAlbumList.size() > 0) {
                for (Album tmpLocal : localAlbumList) {
                    if (tmpLocal.getRecordid().equals(android.getRecordid())) {
                        android.setHasRead(tmpLocal.isHasRead());
                        break;
                    }
                }
            }

            deleteAlbum(android.getRecordid());
            createOrUpdateAlbum(android);
        }

        for (AlbumRestData albumData : albumDataList) {
            List<AlbumItem> albumItemList = albumData.getItems();

            createOrUpdateAlbumItems(albumItemList);
        }

        // remove local albums that are no longer in the fetched list
        if (localAlbumList != null && localAlbumList.size() > 0) {
            for (Album tmpLocal : localAlbumList) {
                boolean newAlbum = true;
                for (Album android : albumList) {
                    if (tmpLocal.getRecordid().equals(android.getRecordid())) {
                        newAlbum = false;
                        break;
                    }
                }

                if (newAlbum) {
                    deleteAlbum(tmpLocal.getRecordid());
                }
            }
        }
    }

    /**
     * Serialises the attached report into the json field before inserting, so getOneAppCdr can
     * rebuild it; errors are swallowed.
     */
    public void saveAppCdr(AppCdrReport cdr) {
        if (cdr == null) return;
        cdr.json = JsonUtil.toJson(cdr.refer);
        try {
            getDbHelper().getAppCdrDao().create(cdr);
        } catch (SQLException e) {

        }
    }

    /**
     * Save contact list, overwriting the old contact list.
     */
    public void saveContactList(final List<UserProfile> ups) {
        // In one batch, removes stored contacts with state 4 except the signed-in user, then
        // writes each given profile with state 4. The list replaces, rather than merges with, the
        // stored friends.
        try {
            getDbHelper().getUserProfileDao().callBatchTasks(new Callable<Object>() {
                private void deleteAllContactsExceptMe() {
                    DeleteBuilder<UserProfile, Long> db = getDbHelper().getUserProfileDao().deleteBuilder();
                    Where<UserProfile, Long> w = db.where();
                    try {
                        if (getLoginResponse() != null && getLoginResponse().getUserProfile() != null) {
                            w.ne("id", getLoginResponse().getUserProfile().getId());
                            w.and().eq("state", 4);
                        } else {
                            w.eq("state", 4);
                        }
                        db.delete();
                    } catch (SQLException e) {

                    }
                }

                @Override
                public Object call() throws Exception {
                    deleteAllContactsExceptMe();
                    for (UserProfile up : ups) {
                        up.setState(4);
                        getDbHelper().getUserProfileDao().createOrUpdate(up);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            L.e("sql error", e);
        }
    }

    /**
     * Marks every profile state 1 and upserts them in one batch; null list is ignored.
     */
    public void saveContactsRequested(final List<UserProfile> ups) {
        if (ups != null) {
            try {
                getDbHelper().getUserProfileDao().callBatchTasks(new Callable<Object>() {
                    @Override
                    public synchronized Object call() throws Exception {
                        for (UserProfile up : ups) {
                            up.setState(1);
                            getDbHelper().getUserProfileDao().createOrUpdate(up);
                        }
                        return null;
                    }
                });
            } catch (Exception e) {
                L.e("sql error", e);
            }
        }
    }

    /**
     * In one batch, copies read flags from any local file with the same favorite id (on any
     * device), deletes the device's stored files, and inserts the new list. Example: local
     * favorite 7 read, fetched 7 and 9, so 7 is stored read and 9 keeps its incoming flag.
     */
    public void saveFavoriteFiles(final long nemoId, final List<VodFile> uds) {
        if (uds != null) {
            try {
                getDbHelper().getVodFileDao().callBatchTasks(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        List<VodFile> localVodFiles = getVodFiles();
                        for (VodFile android : uds) {
                            if (localVodFiles != null) {
                                for (VodFile local : localVodFiles) {
                                    if (local.getFavoriteId() == android.getFavoriteId()) {
                                        android.setHasRead(local.isHasRead());
                                    }
                                }
                            }
                        }

                        DeleteBuilder<VodFile, Long> db = getDbHelper().getVodFileDao().deleteBuilder();
                        Where<VodFile, Long> where = db.where();
                        where.eq("device", nemoId);
                        db.delete();

                        for (VodFile vf : uds) {
                            getDbHelper().getVodFileDao().createOrUpdate(vf);
                        }
                        return null;
                    }
                });
            } catch (Exception e) {
                L.e("sql error", e);
            }
        }
    }

    /**
     * Order: record the user as logged in in the system table, store the response, mark the
     * profile with state 2, then store the profile and device. The cache is cleared afterwards,
     * even after a failure, so the next getLoginResponse reads from the table.
     */
    public void saveLoginResponse(LoginResponse response) {
        L.i(">>saveLoginResponse" + response);
        try {
            setUserLoggedIn(response.getUserProfile().getId());
            getDbHelper().getLoginRespDao().createOrUpdate(response);
            response.getUserProfile().setState(2);
            getDbHelper().getUserProfileDao().createOrUpdate(response.getUserProfile());
            getDbHelper().getUserDeviceDao().createOrUpdate(response.getUserDevice());
            L.i("<<aveLoginResponse");
        } catch (Exception e) {
            L.e("saveLoginResponse sql error", e);
        }
        clearCachedUserInfo();
    }


    /**
     * Keeps at most one advice per device: existing rows for the device are deleted before the new
     * one is upserted.
     */
    public void saveNemoNettoolAdviceWithDeleteOldByNemoId(NemoNettoolAdvice nemoNettoolAdvice) {
        Dao<NemoNettoolAdvice, Long> dao;
        try {
            dao = getDbHelper().getNemoNettoolAdviceDao();
            QueryBuilder<NemoNettoolAdvice, Long> qb = dao.queryBuilder();
            qb.where().eq("nemoId", nemoNettoolAdvice.getNemoId());
            NemoNettoolAdvice temp = qb.queryForFirst();
            if (temp != null) {
                DeleteBuilder<NemoNettoolAdvice, Long> db = dao.deleteBuilder();
                db.where().eq("nemoId", nemoNettoolAdvice.getNemoId());
                db.delete();
            }
            dao.createOrUpdate(nemoNettoolAdvice);
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }

    }

    /**
     * Saves the profile with state 8.
     */
    public void saveRequestedByNemoNumber(UserProfile up) {
        try {
            up.setState(8);
            getDbHelper().getUserProfileDao().createOrUpdate(up);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Saves the profile with state 1, the value getRequestContacts reads.
     */
    public void saveRequestedFriend(UserProfile up) {
        try {
            up.setState(1);
            getDbHelper().getUserProfileDao().createOrUpdate(up);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * In one batch, deletes seen devices other than the login device, then stores each synced
     * device as type 2 and seen. The device's config and version rows take the device id as key,
     * which getDeviceNemoVersion relies on. A null list is ignored.
     */
    public void saveSyncDeviceListResponse(final List<UserDevice> userDevices) {
        L.i(">>saveSyncDeviceListResponse:" + userDevices);
        if (userDevices != null) {
            try {
                getDbHelper().getUserDeviceDao().callBatchTasks(new Callable<Boolean>() {

                    private void deleteAllDevicesExceptThis(){
                        DeleteBuilder<UserDevice, Long> db = getDbHelper().getUserDeviceDao().deleteBuilder();
                        Where<UserDevice, Long> w = db.where();
                        try {
                            if(getLoginResponse() != null && getLoginResponse().getUserProfile() != null) {
                                w.ne("id", getLoginResponse().getUserDevice().getId());
                                w.and().eq("seenDevice", true);
                            } else {
                                w.eq("seenDevice", true);
                            }
                            db.delete();
                        } catch (SQLException e) {
                            L.e("sql error", e);
                        }
                    }

                    @Override
                    public Boolean call() throws Exception {

                        deleteAllDevicesExceptThis();
                        for (UserDevice ud : userDevices) {
                            ud.setType(2);
                            ud.setSeenDevice(true);
                            ud.getConfig().setId(ud.getId());
                            getDbHelper().getUserDeviceDao().createOrUpdate(ud);
                            if (ud.getNemoVersion() != null) {
                                ud.getNemoVersion().setId(ud.getId());
                                createOrUpdateUserDeviceNemoVersion(ud.getNemoVersion());
                            }
                        }
                        L.i("<<saveSyncDeviceListResponse call:"+String.valueOf(userDevices));
                        return true;
                    }
                });
            } catch (Exception e) {
                L.e("Exception e", e);
            }
        }
    }

    /**
     * An already stored event is upserted. A new one is created after trimming the device's type 1
     * events to the limit parsed before the first "/" of maxMb, with zero or less meaning 10.
     * Example: "10/…" with 12 stored gives deletion of indexes 9 to 11, leaving 9, and the insert
     * makes 10. A non-numeric limit or a null argument is caught and logged, so nothing is saved.
     */
    public void saveTopKeyEvent(KeyNemoEvent evt, String maxMb) {
        LOGGER.info("=VideoEventView======saveTopKeyEvent==>");
        try {
            KeyNemoEvent tmpEvt = getDbHelper().getKeyNemoEventDao().queryForId(evt.getId());
            if (tmpEvt != null) {
                getDbHelper().getKeyNemoEventDao().createOrUpdate(evt);
            } else {

                List<KeyNemoEvent> allKeys = getKeyNemoEvents(evt.getDevice());
                if (allKeys != null) {
                    String[] array = maxMb.split("/");
                    int maxKeyVideoNum = Integer.valueOf(array[0]);

                    if (maxKeyVideoNum <= 0) {
                        maxKeyVideoNum = MAX_NEMO_KEY_EVENTS;
                    }
                    if (allKeys.size() >= maxKeyVideoNum) {
                        int pos = maxKeyVideoNum - 1;
                        // drop the oldest events so the new one fits within the limit
                        List<KeyNemoEvent> allKeysFromEndPos = allKeys.subList(pos, allKeys.size());
                        getDbHelper().getKeyNemoEventDao().delete(allKeysFromEndPos);
                    }
                }
                getDbHelper().getKeyNemoEventDao().create(evt);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        } catch (NumberFormatException e) {
            L.e("number parse exception:", e);
        } catch (NullPointerException e) {
            L.e("NullPointerException==>", e);
        }
    }

    /**
     * Records the logout in the system table for the signed-in user, then drops the cache.
     */
    public void saveUserLogout() {
        if (getLoginResponse() != null && getLoginResponse().getUserProfile() != null) {
            DBManager.getSysDbHelper().setUserLogout(getLoginResponse().getUserProfile().getId());
        }
        clearCachedUserInfo();
    }

    /**
     * Upserts one video file.
     */
    public void saveVodFile(VodFile vod) {
        try {
            getDbHelper().getVodFileDao().createOrUpdate(vod);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Upserts the storage space row; null is ignored.
     */
    public void saveVodStorageSpaceResponse(VodStorageSpace vss) {
        if (vss != null) {
            try {
                getDbHelper().getVodStorageSpaceDao().createOrUpdate(vss);
            } catch (Exception e) {
                L.e("sql error when sync storage space", e);
            }
        }
    }

    /**
     * Builds a video file row from the event and upserts it.
     */
    public void saveVodToFavorite(KeyNemoEvent evt) {
        LOGGER.info("=VideoEventView======saveVodToFavorite==>");
        VodFile vf = new VodFile(evt);
        try {
            getDbHelper().getVodFileDao().createOrUpdate(vf);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * True when a non-deleted message that was not authored locally carries this server id, which
     * lets received duplicates be detected.
     */
    public boolean serverMsgIdExist(long serverMsgId) {
        try {
            QueryBuilder<MessageItem, Long> queryBuilder = getDbHelper().getMessageDao().queryBuilder();
            Where<MessageItem, Long> where = queryBuilder.where();
            where.eq(MessageItem.SERVER_MSGID, serverMsgId);
            where.and();
            where.eq(MessageItem.ISDELETE_FIELD, false);
            where.and();
            where.eq(MessageItem.IS_AUTHORFIELD, false);
            List<MessageItem> list = queryBuilder.query();
            if (list.size() > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the updated event, or null on a SQL error.
     */
    public KeyNemoEvent setKeyNemoEventPlayed(long id) {
        try {
            KeyNemoEvent evt = getDbHelper().getKeyNemoEventDao().queryForId(id);
            evt.setPlayed(true);
            getDbHelper().getKeyNemoEventDao().update(evt);
            return evt;
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * Writes to the system table that checkNeedLogin reads to find the active user.
     */
    public void setUserLoggedIn(long userId) {
        DBManager.getSysDbHelper().setUserLoggedIn(userId);
    }

    /**
     * Sets the read flag on every album of the device.
     */
    public void updateAlbumReadStatus(long nemoId, boolean read) {
        try {
            UpdateBuilder<Album, Long> qb = getDbHelper().getAlbumDao().updateBuilder();
            qb.updateColumnValue("hasRead", read);
            qb.where().eq("nemoid", nemoId);
            qb.update();

        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Changes the profile held by the cached response, writes it to the profile table, then clears
     * the cache so later reads come from the table.
     */
    public void updateBirthday(long birthday) {
        UserProfile up = getLoginUser();
        up.setBirthday(birthday);
        try {
            getDbHelper().getUserProfileDao().update(up);
            clearCachedUserInfo();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Sets the read column to 0 on every call record.
     */
    public void updateCallRecordHasRead() {
        try {
            UpdateBuilder<CallRecord, Long> qb = getDbHelper().getCallRecordDao().updateBuilder();
            qb.updateColumnValue("hasRead", 0);
            qb.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Updates the room password on every record with that dialled number.
     */
    public void updateCallRecordPwd(String roomNumber, String pwd) {
        try {
            UpdateBuilder<CallRecord, Long> qb = getDbHelper().getCallRecordDao().updateBuilder();
            qb.updateColumnValue("roompwd", pwd);
            qb.where().eq("dailNumber", roomNumber);
            qb.update();
        } catch (Exception e) {
            L.e("sql error when updateCallRecordPwd, roomnumber is " + roomNumber, e);
        }
    }

    /**
     * Same write-then-clear pattern as updateBirthday.
     */
    public void updateCurrentUserDisplayName(String displayName) {
        UserProfile up = getLoginUser();
        up.setDisplayName(displayName);
        try {
            getDbHelper().getUserProfileDao().update(up);
            clearCachedUserInfo();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Same write-then-clear pattern, setting both picture and face flag.
     */
    public void updateCurrentUserProfilePicture(String profilePicture, boolean isFace) {
        UserProfile up = getLoginUser();
        up.setProfilePicture(profilePicture);
        up.setAvatarIsFace(isFace);
        try {
            getDbHelper().getUserProfileDao().update(up);
            clearCachedUserInfo();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Updates all columns of the device by key.
     */
    public void updateDevice(UserDevice dev) {
        try {
            getDbHelper().getUserDeviceDao().update(dev);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Within the circle's device links, updates those whose device id equals the userId argument.
     */
    public void updateDeviceNemoCirclePrivacy(Long nemoCircleId, Long userId, Boolean privacy) {
        try {
            NemoCircle nc = getDbHelper().getNemoCircleDao().queryForId(nemoCircleId);
            if (nc != null) {
                List<DeviceNemoCircle> ncs = getDbHelper().getDeviceNemoCircle().queryForEq("circle_id", nc);
                if (ncs != null && ncs.size() > 0) {
                    for (DeviceNemoCircle nemoCircle : ncs) {
                        if (nemoCircle.getDevice().getId() == userId) {
                            nemoCircle.setPrivacy(privacy);
                            getDbHelper().getDeviceNemoCircle().update(nemoCircle);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Uses the first circle of the device whose device id equals param; later circles are not
     * touched.
     */
    public void updateDeviceNemoCirclePrivacyByDeviceId(Long param, Long userId, Boolean privacy) {
        List<NemoCircle> ncs = queryNemoCircleByDeviceId(param);
        for (NemoCircle nemoCircle : ncs) {
            if (nemoCircle.getNemo().getId() == param) {
                updateDeviceNemoCirclePrivacy(nemoCircle.getId(), userId, privacy);
                break;
            }
        }
    }

    /**
     * Upserts a version row built with only the id and client version, so its other columns take
     * the new object's values.
     */
    public void updateDeviceNemoVersion(long nemoId, String nemoVersion) {
        try {
            NemoVersion nv = new NemoVersion();
            nv.setId(nemoId);
            nv.setClientVersion(nemoVersion);
            getDbHelper().getNemoVersionDao().createOrUpdate(nv);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Sets both flags, stores the event as a favorite video file, then updates the event itself.
     */
    public void updateEventFavorities(long favoriteId, long eventId, boolean isFavority) {
        try {
            KeyNemoEvent keyNemoEvent = getDbHelper().getKeyNemoEventDao().queryForId(eventId);
            keyNemoEvent.setFavority(isFavority);
            keyNemoEvent.setFavoriteId(favoriteId);
            saveVodToFavorite(keyNemoEvent);
            getDbHelper().getKeyNemoEventDao().update(keyNemoEvent);
        } catch (Exception e) {
            L.e("sql error", e);
        }
    }

    /**
     * Renames the video file found by favorite id; SQL errors are swallowed.
     */
    public void updateFavoriteDisplayName(long id, String displayName) {
        try {
            QueryBuilder<VodFile, Long> qb = getDbHelper().getVodFileDao().queryBuilder();
            qb.where().eq("favoriteId", id);
            VodFile vf = qb.queryForFirst();
            if (vf != null) {
                vf.setDisplayName(displayName);
                getDbHelper().getVodFileDao().update(vf);
            }
        } catch (SQLException e) {

        }
    }

    /**
     * Also stamps the signed-in user as operator.
     */
    public void updateKeyNemoEvent(long id, String displayName, boolean openToCircle) {
        try {
            KeyNemoEvent evt = getKeyNemoEvent(id);
            if (evt != null) {
                evt.setDisplayName(displayName);
                evt.setOpenToCircle(openToCircle);
                evt.setOperator(getLoginUser().getId());
                getDbHelper().getKeyNemoEventDao().update(evt);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * The RxBus event "bs_new_key_event" is posted only after a successful update.
     */
    public void updateKeyNemoEvent(KeyNemoEvent keyNemoEvent) {
        LOGGER.info("=VideoEventView======updateKeyNemoEvent==>" + keyNemoEvent);
        if (keyNemoEvent != null) {
            try {
                getDbHelper().getKeyNemoEventDao().update(keyNemoEvent);

                RxBus.get().post("bs_new_key_event", RxNullArgs.Instance);

            } catch (SQLException e) {
                L.e("sql error", e);
            }
        }
    }

    /**
     * Delegates to the helper.
     */
    public void updateLastNotifTime(long timestamp) {
        getDbHelper().setUserLastNotifTime(timestamp);
    }

    /**
     * Delegates to the helper.
     */
    public void updateLastSyncDataTime(long timestamp) {
        getDbHelper().setUserLastSyncDataTime(timestamp);
    }

    /**
     * Sets the read flag on layer row 1 when present.
     */
    public void updateLayerOperation2HasRead() {
        try {
            LayerOperation lo = getDbHelper().getLayerOperationDao().queryForId(1L);
            if (lo != null) {
                lo.setHasRead(true);
                getDbHelper().getLayerOperationDao().createOrUpdate(lo);
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * For the device's KIDS_GUARD notifications whose title is not yet the unlock-success text:
     * marks them unread, sets message "0" and the buttons, and sets the title to success or, when
     * success is empty, to that text. Rows already titled with the text are skipped on later
     * calls.
     */
    public void updateLockMsgData(long nemoId,String success,String button) {
        LOGGER.info("========message===>"+success);
        try {
            UpdateBuilder<Notification, Long> qb = getDbHelper().getNotificationDao().updateBuilder();
            qb.updateColumnValue("message","0");
            qb.updateColumnValue("readStatus",0);//未读
            qb.updateColumnValue("buttons",button);
            if(success.equals(""))
                qb.updateColumnValue("title", ContextUtil.getContext().getString(R.string.unlock_suc));
            else
                qb.updateColumnValue("title",success);
            qb.where().eq("deviceId",nemoId).and().eq("type","KIDS_GUARD").and().ne("title",ContextUtil.getContext().getString(R.string.unlock_suc));
            qb.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Saves the extension map on the stored login response and drops the cache; a missing response
     * is a no-op.
     */
    public void updateLoginRespExtendMap(String extendMap) {
        LoginResponse loginResponse = getLoginResponse();
        if (loginResponse == null) return;
        loginResponse.setStrExtendMap(extendMap);
        try {
            getDbHelper().getLoginRespDao().update(loginResponse);
            clearCachedUserInfo();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Marks every unread, non-deleted message of the session as read.
     */
    public void updateMessageReadStatus(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        try {
            UpdateBuilder<MessageItem, Long> qb = getDbHelper().getMessageDao().updateBuilder();
            Where<MessageItem, Long> where = qb.where();
            where.eq(MessageItem.SESSION_ID_FIELD, sessionId);
            where.and();
            where.eq(MessageItem.ISREAD_FIELD, false);
            where.and();
            where.eq(MessageItem.ISDELETE_FIELD, false);
            qb.updateColumnValue(MessageItem.ISREAD_FIELD, true);
            qb.update();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the device with its version attached, changes the avatar and updates it.
     */
    public void updateNemoAvatar(long nemoId, String url) {
        UserDevice ud = getDeviceById(nemoId);
        if (ud != null) {
            ud.setAvatar(url);
            try {
                getDbHelper().getUserDeviceDao().update(ud);
            } catch (SQLException e) {
                L.e("sql error", e);
            }
        }
    }

    /**
     * Renames a stored device; SQL errors are swallowed.
     */
    public void updateNemoName(String nemoName, long deviceId) {
        try {
            UserDevice ud = getDbHelper().getUserDeviceDao().queryForId(deviceId);
            if (ud != null) {
                ud.setDisplayName(nemoName);
                getDbHelper().getUserDeviceDao().update(ud);
            }
        } catch (SQLException e) {
        }
    }

    /**
     * Marks all of the device's advice rows read.
     */
    public void updateNemoNettoolAdvice2HasRead(long nemoId) {
        try {
            UpdateBuilder<NemoNettoolAdvice, Long> qb = getDbHelper().getNemoNettoolAdviceDao().updateBuilder();
            qb.updateColumnValue("hasRead", true);
            qb.where().eq("nemoId", nemoId);
            qb.update();
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * Updates only the listed columns of rows with the notification's id, leaving the rest as
     * stored.
     */
    public void updateNotificationWhenFriendReqFinish(Notification n) {
        try {
            UpdateBuilder<Notification, Long> qb = getDbHelper().getNotificationDao().updateBuilder();
            qb.updateColumnValue("needSysNotify", n.isNeedSysNotify());
            qb.updateColumnValue("picture", n.getPicture());
            qb.updateColumnValue("type", n.getType());
            qb.updateColumnValue("displayActionButton", n.isDisplayActionButton());
            qb.updateColumnValue("timestamp", n.getTimestamp());
            qb.updateColumnValue("readStatus", n.getReadStatus());
            qb.updateColumnValue("content", n.getContent());
            qb.updateColumnValue("actionText", n.getActionText());
            qb.where().eq("id", n.getId());
            qb.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Sets status 1 on every notification.
     */
    public void updateNotifsToHasRead() {
        try {
            UpdateBuilder<Notification, Long> qb = getDbHelper().getNotificationDao().updateBuilder();
            qb.updateColumnValue("readStatus", 1);
            qb.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Sets status 1 on the device's notifications and on every all-devices (-1) notification.
     */
    public void updateNotifsToHasReadByDeviceId(long nemoId) {
        try {
            UpdateBuilder<Notification, Long> qb = getDbHelper().getNotificationDao().updateBuilder();
            qb.updateColumnValue("readStatus", 1);
            qb.where().eq("deviceId", nemoId).or().eq("deviceId",-1);
            qb.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Marks every promotion read.
     */
    public void updatePromotion2HasRead() {
        try {
            UpdateBuilder<Promotion, Long> qb = getDbHelper().getPromotionDao().updateBuilder();
            qb.updateColumnValue("hasRead", true);

            qb.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Promotes a stored contact to state 4 through the helper's own profile methods.
     */
    public void updateToFriend(long contactId) {
        UserProfile up = getDbHelper().getUserProfile(contactId);
        if (up != null) {
            up.setState(4);
            getDbHelper().createOrUpdateUserProfile(up);
        }
    }


    /**
     * Same pattern as updateLoginRespExtendMap for the kicked-out prompt.
     */
    public void updateUserKickedOutPrompt(String kickedOutPrompt) {
        LoginResponse loginResponse = getLoginResponse();
        if (loginResponse == null) return;
        loginResponse.setKickedOutPrompt(kickedOutPrompt);
        try {
            getDbHelper().getLoginRespDao().update(loginResponse);
            clearCachedUserInfo();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Within the circle's memberships, updates those whose user id equals userId.
     */
    public void updateUserNemoCirclePrivacy(Long nemoCircleId, Long userId, Boolean privacy) {
        try {
            NemoCircle nc = getDbHelper().getNemoCircleDao().queryForId(nemoCircleId);
            if (nc != null) {
                List<UserNemoCircle> ncs = getDbHelper().getUserNemoCircle().queryForEq("circle_id", nc);
                if (ncs != null && ncs.size() > 0) {
                    for (UserNemoCircle nemoCircle : ncs) {
                        if (nemoCircle.getUser().getId() == userId) {
                            nemoCircle.setPrivacy(privacy);
                            getDbHelper().getUserNemoCircle().update(nemoCircle);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Uses the first circle of the device whose device id equals param.
     */
    public void updateUserNemoCirclePrivacyByDeviceId(Long param, Long userId, Boolean privacy) {
        List<com.valvirex.android.rest.model.NemoCircle> ncs = queryNemoCircleByDeviceId(param);
        for (com.valvirex.android.rest.model.NemoCircle nemoCircle : ncs) {
            if (nemoCircle.getNemo().getId() == param) {
                updateUserNemoCirclePrivacy(nemoCircle.getId(), userId, privacy);
                break;
            }
        }
    }

    /**
     * Renames by the file's key, unlike updateFavoriteDisplayName, which matches the favorite id.
     */
    public void updateVodDisplayName(long id, String displayName) {
        try {
            VodFile vf = getDbHelper().getVodFileDao().queryForId(id);
            if (vf != null) {
                vf.setDisplayName(displayName);
                getDbHelper().getVodFileDao().update(vf);
            }
        } catch (SQLException e) {

        }
    }

    /**
     * Sets the read flag on every video file of the device.
     */
    public void updateVodFileReadStatus(long deviceId, boolean read) {
        try {
            UpdateBuilder<VodFile, Long> qb = getDbHelper().getVodFileDao().updateBuilder();
            qb.updateColumnValue("hasRead", read);
            qb.where().eq("device", deviceId);
            qb.update();

        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Stores the id argument as the public id of the file found by favorite id.
     */
    public void updateVodPublicUrl(long favoriteId, long newId, String id) {
        try {
            VodFile vf = getVodFileByFavoriteId(favoriteId);
            if (vf != null) {
                vf.setPublicID(id);
                getDbHelper().getVodFileDao().update(vf);
            }
        } catch (SQLException e) {

        }
    }

    /**
     * Empties the key event table, then inserts each event one by one outside a batch; a failure
     * partway leaves only the events inserted so far.
     */
    public void updatedAllKeyEvents(List<KeyNemoEvent> allKeyNemoEvent) {
        LOGGER.info("=VideoEventView======updatedAllKeyEvents==>");
        try {
            DeleteBuilder<KeyNemoEvent, Long> delBuilder = getDbHelper().getKeyNemoEventDao().deleteBuilder();
            delBuilder.delete();//删除所有视频数据

            for (KeyNemoEvent k : allKeyNemoEvent) {
                getDbHelper().getKeyNemoEventDao().create(k);//新增数据库
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }
}
