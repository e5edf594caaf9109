/*
 * Opens one SQLite database per user through ORMLite and hands out its DAOs. The file is named
 * from the user id. A single shared helper is returned by getHelper and reference-counted, and
 * close releases the connection only when the last user closes it. DAOs are created lazily, cached
 * both in typed fields and in a map keyed by entity simple name, and reset when the helper really
 * closes. onCreate builds every table, and onUpgrade adds tables and columns according to the old
 * version. A few convenience methods keep the sync timestamps in one LastSocketRegTime row with id
 * 1, and replace the synced device list inside one ORMLite batch.
 */
package com.valvirex.vulture.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.log.L;

import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.BaiduAccount;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.IotDevice;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LastSocketRegTime;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MessageItem;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.NemoVersion;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.SingleConfig;
import com.valvirex.android.rest.model.SysConfig;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.VodStorageSpace;
import com.valvirex.vulture.api.business.CallRecord;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.obvovik.cdr.AppCdrReport;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Database helper class used to manage the creation and upgrading of your database. This class
 * also usually provides the DAOs used by the other classes.
 */
public class UserDBHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Appended to the user id to form the file name: user 42 opens "42_db.db".
     */
    private static final String DB_SUFFIX = "_db.db";

    /**
     * DAOs already built by getDao, keyed by Class.getSimpleName(), so each simple class name maps
     * to one cached DAO for the life of this instance.
     */
    private Map<String, Dao> daos = new HashMap<String, Dao>();

    // any time you make changes to your database objects, you may have to increase the database
    // version
    public static final int DATABASE_VERSION = 6;

    /**
     * Number of getHelper calls not yet matched by close. Only the close that brings it to zero
     * tears the helper down.
     */
    private static final AtomicInteger usageCounter = new AtomicInteger(0);
    /**
     * Shared instance. It is read and written only under the UserDBHelper class lock, taken by the
     * static synchronized getHelper and by the synchronized block in close.
     */
    private static UserDBHelper helper = null;

    /**
     * Typed DAO caches. Each stays null until its getter first succeeds, and close sets it back to
     * null when the count reaches zero.
     */
    private Dao<UserProfile, Long> userProfileDao = null;
    private Dao<UserDevice, Long> userDeviceDao = null;
    private Dao<LoginResponse, Long> loginRespDao = null;
    private Dao<NemoCircle, Long> nemoCircleDao = null;
    private Dao<UserNemoCircle, Long> userNemoCircleDao = null;
    private Dao<DeviceNemoCircle, Long> deviceNemoCircleDao = null;
    private Dao<KeyNemoEvent, Long> keyNemoEventDao = null;
    private Dao<VodFile, Long> vodFileDao = null;
    private Dao<Notification, Long> notificationDao = null;
    private Dao<LastSocketRegTime, Long> lastSocketRegTimeDao = null;
    private Dao<VodStorageSpace, Long> vodStorageSpaceDao = null;
    private Dao<Album, Long> albumDao = null;
    private Dao<AlbumItem, Long> albumItemDao = null;
    private Dao<UploadFile, Long> uploadFileDao = null;
    private Dao<Promotion, Long> promotionDao = null;
    private Dao<LayerOperation, Long> layerOperationDao = null;
    private Dao<CallRecord, Long> callRecordDao = null;
    private Dao<NemoNettoolAdvice, Long> nemoNettoolAdviceDao = null;
    private Dao<MessageItem, Long> messageDao = null;
    private Dao<BaiduAccount, Long> baiduAccountDao = null;
    private Dao<IotDevice, String> iotDeviceDao = null;
    private Dao<AppCdrReport, Long> appCdrDao = null;
    private Dao<CloudMeetingRoom, Long> cloudMeetingRoomDao = null;
    private Dao<NemoVersion, Long> nemoVersionDao = null;

    /**
     * Call to get the single instance of this helper.
     *
     * @return the database helper.
     */
    public static synchronized UserDBHelper getHelper(Context context, long userId) {
        // The instance is created only when none exists. After that, later calls return it
        // whatever userId they pass, until close drops the count to zero and clears it.
        if (helper == null) {
            helper = new UserDBHelper(context, getUserDbName(userId));
        }
        // Counted on every call, the first one included, so each call must be paired with exactly
        // one close. Two getHelper calls and one close leave the database open.
        usageCounter.incrementAndGet();
        return helper;
    }

    /**
     * Builds the per-user file name; the user id is used as is, negative or zero included.
     */
    private static String getUserDbName(long userId) {
        return userId + DB_SUFFIX;
    }

    /**
     * The null is the cursor factory argument, so SQLite's default cursors are used. The version
     * passed here decides whether onCreate or onUpgrade runs on first open.
     */
    public UserDBHelper(Context context, String databaseName) {
        super(context, databaseName, null, DATABASE_VERSION);
    }

    @Override
    public void close() {
        // Takes the same class lock as getHelper, so a close and a concurrent getHelper cannot
        // interleave the count change with clearing or creating the instance.
        synchronized (UserDBHelper.class) {
        // Only the last outstanding user gets past this test. Earlier closes just decrement and
        // return.
        if (usageCounter.decrementAndGet() == 0) {
            userProfileDao = null;
            userDeviceDao = null;
            loginRespDao = null;
            nemoCircleDao = null;
            userNemoCircleDao = null;
            deviceNemoCircleDao = null;
            keyNemoEventDao = null;
            vodFileDao = null;
            notificationDao = null;
            lastSocketRegTimeDao = null;
            vodStorageSpaceDao = null;
            // Clearing the shared reference makes the next getHelper build a new helper, possibly
            // for another user's file.
            helper = null;
            albumDao = null;
            albumItemDao = null;
            uploadFileDao = null;
            promotionDao = null;
            layerOperationDao = null;
            callRecordDao = null;
            nemoNettoolAdviceDao = null;
            messageDao = null;
            baiduAccountDao = null;
            iotDeviceDao = null;
            appCdrDao = null;
            // Closes the underlying connection source. It runs only inside the zero-count branch.
            super.close();
        }
        }
    }

    /**
     * Inserts the profile or updates the row with the same id. A null profile is ignored, and any
     * failure is logged rather than thrown.
     */
    public void createOrUpdateUserProfile(final UserProfile userProfile) {
        try {
            if (userProfile != null) {
                // If the DAO getter returned null after a failed getDao, the resulting exception
                // is caught by the broad catch below and only logged.
                getUserProfileDao().createOrUpdate(userProfile);
            }
        } catch (Exception e) {
            L.e("sql error when context_menu_save user device Config", e);
        }
    }

    /**
     * Every typed getter follows the same pattern: build the DAO on first use through getDao and
     * keep it in its field. On SQLException it logs and returns null, and the next call tries
     * again, so callers must cope with a null DAO.
     */
    public Dao<Album, Long> getAlbumDao() {
        if (null == albumDao) {
            try {
                albumDao = getDao(Album.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return albumDao;
    }

    public Dao<AlbumItem, Long> getAlbumItemDao() {
        if (null == albumItemDao) {
            try {
                albumItemDao = getDao(AlbumItem.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return albumItemDao;
    }

    public Dao<AppCdrReport, Long> getAppCdrDao() {
        if (null == appCdrDao) {
            try {
                appCdrDao = getDao(AppCdrReport.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return appCdrDao;
    }

    public Dao<BaiduAccount, Long> getBaiduAccountDao() {
        if (null == baiduAccountDao) {
            try {
                baiduAccountDao = getDao(BaiduAccount.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return baiduAccountDao;
    }


    /**
     * CallRecord lives in the business API package, but it is cached and created like the model
     * entities.
     */
    public Dao<CallRecord, Long> getCallRecordDao() {
        if (null == callRecordDao) {
            try {
                callRecordDao = getDao(CallRecord.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return callRecordDao;
    }

    public Dao<CloudMeetingRoom, Long> getCloudMeetingRoomDao() {
        if (null == cloudMeetingRoomDao) {
            try {
                cloudMeetingRoomDao = getDao(CloudMeetingRoom.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return cloudMeetingRoomDao;
    }

    /**
     * Synchronized on the instance, so two threads asking for the same class get the same DAO
     * object from the map.
     */
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao doa = null;
        // Lookup is by simple name only, so the package of the entity class plays no part in
        // finding a cached DAO.
        String className = clazz.getSimpleName();
        if (daos.containsKey(className)) {
            doa = daos.get(className);
        }
        if (doa == null) {
            // Falls back to ORMLite's own DAO creation. If that throws, the SQLException
            // propagates and nothing is stored, so a later call retries.
            doa = super.getDao(clazz);
            daos.put(className, doa);
        }
        return doa;
    }

    /**
     * Returns the DAO despite the method name and uses the same lazy caching as the other getters.
     */
    public Dao<DeviceNemoCircle, Long> getDeviceNemoCircle() {
        if (null == deviceNemoCircleDao) {
            try {
                deviceNemoCircleDao = getDao(DeviceNemoCircle.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return deviceNemoCircleDao;
    }

    /**
     * The only DAO here whose id type is String rather than Long, matching the IotDevice id
     * column.
     */
    public Dao<IotDevice, String> getIotDeviceDao() {
        if (null == iotDeviceDao) {
            try {
                iotDeviceDao = getDao(IotDevice.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return iotDeviceDao;
    }


    /**
     * Same lazy pattern: a failed build leaves the field null and the method returns null.
     */
    public Dao<KeyNemoEvent, Long> getKeyNemoEventDao() {
        if (null == keyNemoEventDao) {
            try {
                keyNemoEventDao = getDao(KeyNemoEvent.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return keyNemoEventDao;
    }

    public Dao<LastSocketRegTime, Long> getLastSocketRegTimeDao() {
        if (null == lastSocketRegTimeDao) {
            try {
                lastSocketRegTimeDao = getDao(LastSocketRegTime.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return lastSocketRegTimeDao;
    }

    public Dao<LayerOperation, Long> getLayerOperationDao() {
        if (null == layerOperationDao) {
            try {
                layerOperationDao = getDao(LayerOperation.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return layerOperationDao;
    }


    /**
     * LoginResponse is read by saveSyncDeviceListResponse at id 1 to find the current device.
     */
    public Dao<LoginResponse, Long> getLoginRespDao() {
        if (null == loginRespDao) {
            try {
                loginRespDao = getDao(LoginResponse.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return loginRespDao;
    }


    public Dao<MessageItem, Long> getMessageDao() {
        if (null == messageDao) {
            try {
                messageDao = getDao(MessageItem.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return messageDao;
    }


    /**
     * Same lazy, retry-on-next-call pattern as the other typed getters.
     */
    public Dao<NemoCircle, Long> getNemoCircleDao() {
        if (null == nemoCircleDao) {
            try {
                nemoCircleDao = getDao(NemoCircle.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return nemoCircleDao;
    }


    public Dao<NemoNettoolAdvice, Long> getNemoNettoolAdviceDao() {
        if (null == nemoNettoolAdviceDao) {
            try {
                nemoNettoolAdviceDao = getDao(NemoNettoolAdvice.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return nemoNettoolAdviceDao;
    }

    public Dao<NemoVersion, Long> getNemoVersionDao() {
        if (null == nemoVersionDao) {
            try {
                nemoVersionDao = getDao(NemoVersion.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return nemoVersionDao;
    }

    /**
     * Same lazy pattern; a null return means the DAO could not be built.
     */
    public Dao<Notification, Long> getNotificationDao() {
        if (null == notificationDao) {
            try {
                notificationDao = getDao(Notification.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return notificationDao;
    }

    public Dao<Promotion, Long> getPromotionDao() {
        if (null == promotionDao) {
            try {
                promotionDao = getDao(Promotion.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return promotionDao;
    }

    public Dao<UploadFile, Long> getUploadFileDao() {
        if (null == uploadFileDao) {
            try {
                uploadFileDao = getDao(UploadFile.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return uploadFileDao;
    }

    public Dao<UserDevice, Long> getUserDeviceDao() {
        if (null == userDeviceDao) {
            try {
                userDeviceDao = getDao(UserDevice.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return userDeviceDao;
    }

    /**
     * Reads the websocket timestamp from the single row with id 1. It returns 0 when that row is
     * missing or the query throws a SQLException, so 0 also means "never set".
     */
    public long getUserLastNotifTime() {
        try {
            LastSocketRegTime last = getLastSocketRegTimeDao().queryForId(1l);
            if (last != null)
                return last.getWsLastTimestamp();
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return 0;
    }

    /**
     * Reads the sync timestamp from the same id 1 row that holds the notification time, again
     * defaulting to 0.
     */
    public long getUserLastSyncDataTime() {
        try {
            LastSocketRegTime last = getLastSocketRegTimeDao().queryForId(1l);
            if (last != null)
                return last.getLastSyncDataTimestamp();
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return 0;
    }

    public Dao<UserNemoCircle, Long> getUserNemoCircle() {
        if (null == userNemoCircleDao) {
            try {
                userNemoCircleDao = getDao(UserNemoCircle.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return userNemoCircleDao;
    }

    /**
     * Ids of zero or below return null without touching the database. For example,
     * getUserProfile(0) gives null, as does a missing row or any caught exception.
     */
    public UserProfile getUserProfile(long userId) {
        try {
            if (userId > 0) {
                return getUserProfileDao().queryForId(userId);
            }
        } catch (Exception e) {
            L.e("sql error when context_menu_save user device Config", e);
        }
        return null;
    }

    /**
     * Used by both profile methods above, which rely on their broad catch if this returns null.
     */
    public Dao<UserProfile, Long> getUserProfileDao() {
        if (null == userProfileDao) {
            try {
                userProfileDao = getDao(UserProfile.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return userProfileDao;
    }

    public Dao<VodFile, Long> getVodFileDao() {
        if (null == vodFileDao) {
            try {
                vodFileDao = getDao(VodFile.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return vodFileDao;
    }

    public Dao<VodStorageSpace, Long> getVodStorageSpaceDao() {
        if (null == vodStorageSpaceDao) {
            try {
                vodStorageSpaceDao = getDao(VodStorageSpace.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return vodStorageSpaceDao;
    }

    /**
     * This is called when the database is first created. Usually you should call createTable
     * statements here to create the tables that will store the data.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // Tables are created one by one without a transaction of their own here. On a SQLException
        // the error is logged and rethrown so the open fails instead of recording the version.
        try {
            // Runs only for a brand-new file. Any table added to this list must also be added to
            // onUpgrade, because existing databases never run onCreate again.
            TableUtils.createTable(connectionSource, UserProfile.class);
            TableUtils.createTable(connectionSource, UserDevice.class);
            TableUtils.createTable(connectionSource, LoginResponse.class);
            TableUtils.createTable(connectionSource, NemoCircle.class);
            TableUtils.createTable(connectionSource, UserNemoCircle.class);
            TableUtils.createTable(connectionSource, DeviceNemoCircle.class);
            TableUtils.createTable(connectionSource, KeyNemoEvent.class);
            TableUtils.createTable(connectionSource, VodFile.class);
            TableUtils.createTable(connectionSource, Notification.class);
            TableUtils.createTable(connectionSource, LastSocketRegTime.class);
            TableUtils.createTable(connectionSource, VodStorageSpace.class);
            TableUtils.createTable(connectionSource, Album.class);
            TableUtils.createTable(connectionSource, AlbumItem.class);
            TableUtils.createTable(connectionSource, UploadFile.class);
            TableUtils.createTable(connectionSource, Promotion.class);
            TableUtils.createTable(connectionSource, LayerOperation.class);
            TableUtils.createTable(connectionSource, CallRecord.class);
            TableUtils.createTable(connectionSource, NemoNettoolAdvice.class);
            TableUtils.createTable(connectionSource, MessageItem.class);
            TableUtils.createTable(connectionSource, NemoVersion.class);
            TableUtils.createTable(connectionSource, BaiduAccount.class);
            TableUtils.createTable(connectionSource, IotDevice.class);
            // SingleConfig and SysConfig get tables here, but this helper keeps no typed DAO field
            // for them; they are reachable only through getDao.
            TableUtils.createTable(connectionSource, SingleConfig.class);
            TableUtils.createTable(connectionSource, SysConfig.class);
            TableUtils.createTable(connectionSource, AppCdrReport.class);
            TableUtils.createTable(connectionSource, CloudMeetingRoom.class);
            // Reached only if every createTable above succeeded.
            L.i("devlog", "create table");
        } catch (SQLException e) {
            L.e("Unable to create datbases", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * This is called when your application is upgraded and it has a higher version number. This
     * allows you to adjust the various data to match the new version number.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {
        // Steps below are cumulative, not exclusive. Each test compares the original old version,
        // so an old database passes through every step newer than itself.
        L.i("upgrade database from version " + oldVersion + " to new " + newVersion);
        // Worked case: oldVersion 2 runs the AppCdrReport step, the column step and the
        // CloudMeetingRoom step. oldVersion 3 runs only the last two, and 4 or 5 only the last.
        int upgradeVersion = oldVersion;
        if (upgradeVersion < 3) {
            try {
                // IfNotExists keeps this step harmless when the table is already present.
                TableUtils.createTableIfNotExists(connectionSource, AppCdrReport.class);
            } catch (SQLException e) {
                // Rethrowing as unchecked aborts the upgrade, so SQLite does not record the new
                // version and the upgrade is attempted again on next open.
                throw new RuntimeException(e);
            }
        }
        if (upgradeVersion < 4) {
            // Raw SQL on the table named config. It adds vodExpireInterval with default '0', so
            // rows already present read '0' rather than null.
            String sql = "ALTER TABLE config ADD COLUMN `vodExpireInterval` VARCHAR DEFAULT '0' ";
            db.execSQL(sql);
        }
        // Runs on every upgrade, whatever the old version: older onCreate left this table out.
        try {
            // IfNotExists lets this run on every upgrade without failing where the table already
            // exists.
            TableUtils.createTableIfNotExists(connectionSource, CloudMeetingRoom.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * A null list is ignored. Otherwise the old seen devices are deleted and the new list written
     * inside one callBatchTasks call.
     */
    public void saveSyncDeviceListResponse(final List<UserDevice> devList) {
        if (devList != null) {
            try {
                // An exception thrown from call() leaves callBatchTasks and is logged at the outer
                // catch, so the caller never sees it.
                getUserDeviceDao().callBatchTasks(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        try {
                            // delete all old devices
                            deleteAllDevicesExceptThis();

                            // Each incoming device is marked type 2 and seen, so the next sync's
                            // delete, which matches seenDevice = true, will remove it if the
                            // server no longer lists it.
                            for (UserDevice dev : devList) {
                                dev.setType(2);
                                dev.setSeenDevice(true);
                                getUserDeviceDao().createOrUpdate(dev);
                            }
                        } catch (Exception e) {
                            L.e("sql error when move user device", e);
                            // Rethrown so the batch is abandoned rather than reported as done; the
                            // outer catch then logs it.
                            throw e;
                        }

                        return true;
                    }

                    // Deletes synced devices other than the one in the stored login response. Rows
                    // with seenDevice false are never matched, and the current device's own row is
                    // kept.
                    private void deleteAllDevicesExceptThis() {
                        try {
                            // With no login row or no device in it, nothing is deleted. The loop
                            // then only adds or updates devices, leaving stale ones in place.
                            LoginResponse resp = getLoginRespDao().queryForId(1l);
                            if (resp == null || resp.getUserDevice() == null)
                                return;

                            DeleteBuilder<UserDevice, Long> delDevBuilder = getUserDeviceDao()
                                    .deleteBuilder();
                            Where<UserDevice, Long> where = delDevBuilder.where();
                            where.ne("id", resp.getUserDevice().getId());
                            where.and().eq("seenDevice", true);
                            // The where clause reads: id differs from the logged-in device id AND
                            // seenDevice is true.
                            delDevBuilder.delete();
                        } catch (SQLException e) {
                            L.e("sql error", e);
                        }
                    }
                });
            } catch (Exception e) {
                L.e("Exception e", e);
            }
        }
    }

    /**
     * Upserts the id 1 row, changing only the websocket timestamp. On update the stored sync
     * timestamp is preserved; on create it keeps whatever a new LastSocketRegTime holds by
     * default.
     */
    public void setUserLastNotifTime(long time) {
        try {
            LastSocketRegTime last = getLastSocketRegTimeDao().queryForId(1l);
            if (last == null) {
                last = new LastSocketRegTime();
                last.setId(1l);
                last.setWsLastTimestamp(time);
                getLastSocketRegTimeDao().create(last);
            } else {
                last.setWsLastTimestamp(time);
                getLastSocketRegTimeDao().update(last);
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * Mirror of setUserLastNotifTime for the sync timestamp. It uses the same id 1 row and leaves
     * the websocket timestamp untouched on update.
     */
    public void setUserLastSyncDataTime(long time) {
        try {
            LastSocketRegTime last = getLastSocketRegTimeDao().queryForId(1l);
            if (last == null) {
                last = new LastSocketRegTime();
                last.setId(1l);
                last.setLastSyncDataTimestamp(time);
                getLastSocketRegTimeDao().create(last);
            } else {
                last.setLastSyncDataTimestamp(time);
                getLastSocketRegTimeDao().update(last);
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }

    }
}
