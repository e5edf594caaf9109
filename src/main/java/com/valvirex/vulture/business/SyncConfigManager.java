/*
 * Keeps a local database copy of grouped key/value settings in step with a server and turns the
 * stored rows into typed objects for the app. The sync methods POST the versions stored locally
 * for each group, and the server's replies come back as Messages to the handle methods. Those
 * methods apply per-key deletes, updates and inserts, record the group's lastVersion row, and then
 * rebuild Config, UserConfig or ServerConfigResponse. Each rebuilt object is cached in
 * ConfigManager and announced through RxBus or the business processor. SysConfig rows are shared
 * per group, while SingleConfig rows also carry a myId that is a nemo id, or 0 for the user. The
 * three setters must supply the accessors before any query or sync runs, and init seeds the
 * in-memory group versions.
 */
package com.valvirex.vulture.business;

import android.log.L;
import android.os.Message;
import android.text.TextUtils;

import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.ConfigGrpData;
import com.valvirex.android.rest.model.ConfigMetaData;
import com.valvirex.android.rest.model.ConfigRespone;
import com.valvirex.android.rest.model.ServerConfigResponse;
import com.valvirex.android.rest.model.SingleConfig;
import com.valvirex.android.rest.model.SingleConfigParam;
import com.valvirex.android.rest.model.SysConfig;
import com.valvirex.android.rest.model.SysConfigParam;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.Msg;
import com.valvirex.vulture.business.rest.RestApiAccessor;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.utils.ConfigManager;
import com.hwangjr.rxbus.RxBus;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.net.URI;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import net.http.request.HttpRequest;
import net.http.request.PostRequest;
import net.http.request.PutRequest;

public class SyncConfigManager {
    private static final Logger LOGGER = Logger.getLogger(SyncConfigManager.class.getSimpleName());
    /**
     * Both sync endpoints are called with POST, carrying a JSON list of per-group version
     * parameters in the body and ids in the query string.
     */
    private static final String PATH_GET_SYSCONFIG = "/api/rest/v3/getSysConfig";
    private static final String PATH_GET_SINGLECONFIG = "/api/rest/v3/getSingleConfig";
    private static final String QUERY_SYSCONFIG = "userId=%d";
    /**
     * Filled with the current user id, the target id (a nemo id, or 0 for the user's own settings)
     * and a model string, which syncUserConfig sets to "APP".
     */
    private static final String QUERY_SINGLECONFIG = "userId=%d&nemoId=%d&model=%s";
    /**
     * Column name used together with FIELDVALUE_LASTVERSION to select only the version rows of
     * either table.
     */
    private static final String FIELD_CKEY = "ckey";
    // 固定id，替代userId，用来存储userDefaultConfigGrp信息
    private static final long STATIC_ID_FOR_USER = 0;
    /**
     * Reserved ckey: each group stores its version as an ordinary row under this key, so group
     * maps read from the database contain it next to the real settings, and merged maps carry it
     * as a key that the object builders never read.
     */
    private static final String FIELDVALUE_LASTVERSION = "lastVersion";
    /**
     * Last known version per sys group, keyed by group name. It is written only by init (also
     * reached through resetSysConfig) and by checkAndUpdateSysVersion. syncSysConfig sends its
     * entries to the server.
     */
    private HashMap<String, Long> mSysVersions = new HashMap<>();
    private DatabaseAccessor mDatabaseAccessor;
    private BusinessModuleProcessor mProcessor;
    private RestApiAccessor mRestApiAccessor;
    public static final String KEY_SERVERINFOSGRP = "serverInfosGrp";
    public static final String KEY_USERDEFAULTCONFIG_GRP = "userDefaultConfigGrp";
    public static final String KEY_NEMODEFAULTCONFIGGRP = "nemoDefaultConfigGrp";
    public static final String KEY_USERONNEMOCONFIG_GRP = "userOnNemoConfigGrp";

    /**
     * Dependencies arrive through setBusinessModuleProcessor, setDatabaseAccessor and
     * setRestApiAccessor, which must all be called before any sync, query or reset.
     */
    public SyncConfigManager() {
    }

    /**
     * add securityKey parameter to url
     */
    private String appendSecuritykey(String query) {
        // With a key "k", the query "userId=5" becomes "userId=5&securityKey=k". With a null or
        // empty key, the query is returned unchanged.
        String sk = ServerUris.getSecurityKey();
        // Logs only whether a key is present, never the key itself.
        LOGGER.info("sk empty =" + TextUtils.isEmpty(sk));
        if (!TextUtils.isEmpty(sk)) {
            String skkey = String.format(Locale.US, "&securityKey=%s", sk);
            query += skkey;
            LOGGER.info("securityKey appended to query");
        }
        return query;
    }

    /**
     * Shorthand that always posts the RxBus event when the rebuilt nemo config differs from the
     * cached one.
     */
    private void checkAndNotifyUpdate(long nemoId) {
        checkAndNotifyUpdate(nemoId, true);
    }

    /**
     * Compares against the in-memory version, not the stored row, and treats a group missing from
     * the map as version 0. Only a strictly higher version is written. For example, if the map
     * holds 3, a reply carrying 5 stores "5" and sets the map to 5, while a later reply carrying 5
     * or 4 changes nothing.
     */
    private void checkAndUpdateSysVersion(Dao dao,String grpName, long newVersion, SysConfig versionConfig) throws SQLException{
        Long version = mSysVersions.get(grpName);
        long oldVersion = (version != null) ? version.longValue():0;
        if (newVersion > oldVersion) {
            // update version
            if(versionConfig != null){
                LOGGER.info("robin: updateSysVersion for grpName "+ grpName + "newVersion ="+ newVersion+ ",oldVersion="+ versionConfig.getCkey()+";"+versionConfig.getGrpName() +", "+ versionConfig.getValue());
                versionConfig.setValue(Long.toString(newVersion));
            }else{
                versionConfig = new SysConfig();
                versionConfig.setGrpName(grpName);
                versionConfig.setCkey(FIELDVALUE_LASTVERSION);
                versionConfig.setValue(Long.toString(newVersion));
            }
            // ORMLite's createOrUpdate updates the row when an entry with its id exists and
            // inserts it otherwise.
            Dao.CreateOrUpdateStatus status = dao.createOrUpdate(versionConfig);
            // The map is raised only after the database write returns. If createOrUpdate throws,
            // the old version stays and the next sync asks again from it.
            mSysVersions.put(grpName, newVersion);
            LOGGER.info("robin: updateSysVersion for grpName "+ grpName + ", status="+ status);

        }
    }


    /**
     * Builds the effective nemo settings from four layers. Nemo-specific single values beat the
     * sys nemo defaults, and the user-on-nemo layers are written afterwards, so they override the
     * defaults for the same key. For example, sys defaults {a:"1", b:"2"}, single defaults {a:"9"}
     * and sys user-on-nemo {b:"3"} merge to {a:"9", b:"3"}.
     */
    private HashMap<String, String> getMergeNemoConfigs(long nemoId)throws SQLException {

        HashMap<String, HashMap<String, SingleConfig>> singleConfigs = querySingleConfigsFromDB(nemoId);
        HashMap<String, SysConfig> defaultNemoConfigs = querySysConfigFromDB(KEY_NEMODEFAULTCONFIGGRP);
        HashMap<String, SysConfig> userOnNemoConfigs = querySysConfigFromDB(KEY_USERONNEMOCONFIG_GRP);
        // querySysConfigFromDB returns an empty map for a group with no rows, so null here means
        // the DAO could not be obtained.
        if(defaultNemoConfigs == null || userOnNemoConfigs == null){
            LOGGER.info("robin:defaultNemoConfigs is null, or userOnNemoConfigs is null, userOnNemoConfigs ="+ userOnNemoConfigs);
            return null;
        }
        HashMap<String,String> mergeConfigs = new HashMap<>();
        // When the single-config query yields null, no layer is applied and an empty map is
        // returned, which still produces a Config holding only its id.
        if(singleConfigs != null ){
            HashMap<String, SingleConfig> defaultSingleConfigs = singleConfigs.get(KEY_NEMODEFAULTCONFIGGRP);
            if(defaultSingleConfigs != null){
                // first add defaultSingleConfigs to mergeConfig,and then remove the special cfg from defaultSysConfig
                for(Map.Entry<String, SingleConfig> entry : defaultSingleConfigs.entrySet()){
                    mergeConfigs.put(entry.getKey(),entry.getValue().getValue());
                    // Removing the key from the sys map stops the following sys loop from
                    // overwriting the nemo-specific value.
                    defaultNemoConfigs.remove(entry.getKey());
                }
            }
            // and then add defaultSysConfigs to mergeConfig
            for(Map.Entry<String,SysConfig> entry : defaultNemoConfigs.entrySet()){
                // Keys not covered by a single value fall back to the server-wide nemo defaults.
                mergeConfigs.put(entry.getKey(),entry.getValue().getValue());
            }

            // and then add userOnNemo single configs, removing them from the userOnNemo SysConfig
            HashMap<String,SingleConfig> userOnNemoSingleConfigs = singleConfigs.get(KEY_USERONNEMOCONFIG_GRP);
            if(userOnNemoSingleConfigs != null){
                for(Map.Entry<String,SingleConfig> entrySync : userOnNemoSingleConfigs.entrySet()){
                    mergeConfigs.put(entrySync.getKey(),entrySync.getValue().getValue());
                    // Same removal as above, so the user-on-nemo sys value cannot replace the
                    // user-on-nemo single value.
                    userOnNemoConfigs.remove(entrySync.getKey());
                }
            }

            for(Map.Entry<String, SysConfig> entry : userOnNemoConfigs.entrySet()){
                // For kgKidsGuardModeEnable the user-on-nemo sys value only fills a gap: it is
                // used when the earlier layers left the key null or empty. For example, a single
                // default of "true" survives a sys user-on-nemo value of "false", whereas every
                // other key is simply overwritten.
                if (!entry.getKey().equals("kgKidsGuardModeEnable")){
                    mergeConfigs.put(entry.getKey(),entry.getValue().getValue());
                } else {
                    if(TextUtils.isEmpty(mergeConfigs.get("kgKidsGuardModeEnable"))){
                        mergeConfigs.put(entry.getKey(),entry.getValue().getValue());
                    }
                }
            }

        }
        return mergeConfigs;

    }

    /**
     * get UserConfig from db with defaultUserDefaultConfig priority in low
     */
    private HashMap<String, String> getMergeUserConfig()throws SQLException{
        // User-level single rows are stored under myId 0 (STATIC_ID_FOR_USER), so they never mix
        // with a real nemo's rows.
        HashMap<String, HashMap<String, SingleConfig>> singleConfigs = querySingleConfigsFromDB(STATIC_ID_FOR_USER);
        HashMap<String, SysConfig> userDefaultConfigs = querySysConfigFromDB(KEY_USERDEFAULTCONFIG_GRP);
        if(userDefaultConfigs == null){
            LOGGER.info("robin:defaultConfigs is null ");
            return null;
        }
        HashMap<String,String> mergeConfigs = new HashMap<>();
        // A single value under the user default group wins, and the removal keeps the sys loop
        // below from replacing it. For example, sys {flowControl:"a", enableIce:"true"} with
        // single {flowControl:"b"} gives {flowControl:"b", enableIce:"true"}.
        HashMap<String, SingleConfig> defaultSingleConfigs = singleConfigs.get(KEY_USERDEFAULTCONFIG_GRP);
        if(defaultSingleConfigs != null){
            for(Map.Entry<String, SingleConfig> entry : defaultSingleConfigs.entrySet()){
                mergeConfigs.put(entry.getKey(),entry.getValue().getValue());
                userDefaultConfigs.remove(entry.getKey());
            }
        }
        for(Map.Entry<String,SysConfig> entry : userDefaultConfigs.entrySet()){
            mergeConfigs.put(entry.getKey(),entry.getValue().getValue());
        }
        return mergeConfigs;

    }



    /**
     * get serverConfig item value according to the key for db
     */
    private String getServerConfigValue(HashMap<String, SysConfig> serverConfig, String key) {
        // A missing key yields an empty string rather than null, so every field of the built
        // ServerConfigResponse is non-null.
        SysConfig config = serverConfig.get(key);
        if(config != null){
            return config.getValue();
        } else {
            LOGGER.info("robin, serverConfig is null, key ="+ key);
            return "";
        }
    }

    /**
     * Applies a single-config reply for one myId by diffing each incoming key against the stored
     * row. Status -1 deletes an existing row, a different value updates it, an equal value is
     * skipped, and an unknown key is created only with status 0. Returns true once any group has
     * been fully handled, because the version step sets the flag for every group. An SQLException
     * stops the loop, is printed, and leaves the flag as it was at that point.
     */
    private boolean handleSingleConfigGrpDatas(ArrayList<ConfigGrpData> datas, long nemoId) {
        boolean ret = false;
        if(datas == null){
            LOGGER.info("robin:datas is null");
            return ret;
        }
        try {

            Dao dao = mDatabaseAccessor.getDao(SingleConfig.class);
            if (dao == null) {
                LOGGER.info("robin:failed to get dao for NemoConfigs");
                return ret;
            }
            // Read once before the loop, so rows created earlier in this same call are not visible
            // to later lookups.
            HashMap<String, HashMap<String, SingleConfig>> singleConfigs = querySingleConfigsFromDB(nemoId);
            for (ConfigGrpData data : datas) {
                LOGGER.info("robin: dataGrpName = " + data.getGrpName() + ";kvs" + data.getKvs());
                HashMap<String, SingleConfig> configs = null;
                if (singleConfigs != null) {
                    configs = singleConfigs.get(data.getGrpName());
                }
                // A group with no key list still gets its version row written below.
                Iterable<ConfigMetaData> metaList = data.getKvs();
                if (metaList != null) {
                    for (ConfigMetaData meta : metaList) {
                        SingleConfig config = null;
                        if (configs != null) {
                            config = configs.get(meta.getKey());
                            if (config != null) {
                                // Status -1 in the reply marks a key as removed on the server.
                                if (meta.getStatus() == -1) {
                                    dao.delete(config);
                                    LOGGER.info("robin:deleteConfig, config = " + config);
                                    ret = true;
                                    continue;
                                } else if (!config.getValue().equals(meta.getValue())) {
                                    config.setValue(meta.getValue());
                                    int row = dao.update(config);
                                    LOGGER.info("robin:updateConfigs, configs=" + config + "; ret =" + row);
                                    ret = true;
                                    continue;
                                } else {
                                    continue;
                                }
                            }
                        }
                        // A key that is not stored and arrives with status -1 or any status other
                        // than 0 is ignored.
                        if (config == null && meta.getStatus() == 0) { //create
                            config = new SingleConfig();
                            config.setGrpName(data.getGrpName());
                            config.setMyId(nemoId);
                            config.setCkey(meta.getKey());
                            config.setValue(meta.getValue());
                            int row = dao.create(config);
                            ret = true;
                            LOGGER.info("robin:createConfigs, configs=" + config + "; ret =" + row);
                        }
                    }
                } else {
                    LOGGER.info("robin:metaList is null");
                }

                // handle version in db
                SingleConfig versionConfig = null;
                if (configs != null) {
                    versionConfig = configs.get(FIELDVALUE_LASTVERSION);
                }
                if (versionConfig != null) {
                    versionConfig.setValue(String.valueOf(data.getLastVersion()));
                    int row = dao.update(versionConfig);
                    LOGGER.info("robin:updateVersion, nemoId" + nemoId + ";grpname=" + data.getGrpName() + "; ret =" + row);
                } else {
                    versionConfig = new SingleConfig();
                    versionConfig.setGrpName(data.getGrpName());
                    versionConfig.setMyId(nemoId);
                    versionConfig.setCkey(FIELDVALUE_LASTVERSION);
                    versionConfig.setValue(String.valueOf(data.getLastVersion()));
                    int row = dao.create(versionConfig);
                    LOGGER.info("robin:createVersion, nemoId" + nemoId + ";grpname=" + data.getGrpName() + "; ret =" + row);
                }
                // Set for every group, so callers see true for any non-empty reply even when no
                // setting changed.
                ret = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Applies one sys group from a server reply. Unlike the single path, the result is true only
     * when a key row was deleted, updated or created; a version change alone leaves it false. The
     * version itself goes through checkAndUpdateSysVersion, which also updates the in-memory map.
     */
    private boolean handleSysConfigGrpData(ConfigGrpData data) {
        boolean ret = false;
        try {

            Dao dao = mDatabaseAccessor.getDao(SysConfig.class);
            if (dao == null) {
                LOGGER.info("robin:failed to get dao for NemoConfigs");
                return ret;
            }
            // A group with no stored rows comes back as an empty map, so every incoming key
            // without status -1 becomes an insert.
            HashMap<String, SysConfig> configs = querySysConfigFromDB(data.getGrpName());

            LOGGER.info("robin: dataGrpName = " + data.getGrpName() + ";kvs" + data.getKvs());
            Iterable<ConfigMetaData> metaList = data.getKvs();
            if (metaList != null) {
                for (ConfigMetaData meta : metaList) {
                    SysConfig config = null;
                    if (configs != null) {
                        config = configs.get(meta.getKey());
                        if (config != null) {
                            // Deleting only touches a row that already exists; a delete for an
                            // unknown key creates nothing.
                            if (meta.getStatus() == -1) {
                                dao.delete(config);
                                ret = true;
                                continue;
                            } else if (!config.getValue().equals(meta.getValue())) {
                                config.setValue(meta.getValue());
                                int row = dao.update(config);
                                LOGGER.info("robin:updateConfigs, configs=" + config + "; ret =" + row);
                                ret = true;
                                continue;
                            }else{
                                // no change for config
                                continue;
                            }
                        }
                    }
                    // A key not stored yet is created unless its status is -1. The
                    // single-config path creates only on status 0.
                    if (config == null && meta.getStatus() != -1) { //new item, insert
                        config = new SysConfig();
                        config.setGrpName(data.getGrpName());
                        config.setCkey(meta.getKey());
                        config.setValue(meta.getValue());
                        int row = dao.create(config);
                        LOGGER.info("robin:createConfigs, configs=" + config + "; ret =" + row);
                        ret = true;
                    }
                }
            } else {
                LOGGER.info("robin: metaList is null");
            }
            // handle version
            SysConfig versionConfig = configs.get(FIELDVALUE_LASTVERSION);
            // The group version is recorded for every reply, whether or not any key changed.
            checkAndUpdateSysVersion(dao,data.getGrpName(), data.getLastVersion(),versionConfig);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Subscribers registered on RxBus for the tag "BS_CHANE_NEMO_CONFIG" receive the rebuilt
     * Config.
     */
    private void notifyNemoConfigUpdate(Config nemoConfig) {
        LOGGER.info("robin: notifyNemoConfigUpdate, nemoId=" + nemoConfig.getId());
        RxBus.get().post("BS_CHANE_NEMO_CONFIG", nemoConfig);
    }

    /**
     * Rebuilds the server settings from the database and, when that yields an object, stores it in
     * ConfigManager and passes it on. Unlike the user and nemo paths, this does not compare with
     * the cached copy, so every call with a non-null result notifies.
     */
    private void notifyServerConfigChange(){
        ServerConfigResponse serverConfig = getServerConfigResponseFromDB();
        if(serverConfig != null){
            LOGGER.info("notifyServerConfigChange:"+serverConfig);
            //send update msg to app layer
            ConfigManager.getIns().setServerConfig(serverConfig);
            Message serverConfigMsg = Message.obtain();
            serverConfigMsg.what = Msg.Business.BS_SERVER_CONFIG_RESPONSE;
            // 200 is the same success code that the handle methods check in arg1.
            serverConfigMsg.arg1 = 200;
            serverConfigMsg.obj = serverConfig;
            // The message is handed straight to the processor's handleMessage rather than sent
            // through a Handler.
            mProcessor.handleMessage(serverConfigMsg);
        }
    }

    /**
     * Notifies only when the rebuilt UserConfig is non-null and not equal (by UserConfig.equals)
     * to the one cached in ConfigManager.
     */
    private void notifyUserConfigChange(){
        UserConfig userConfig = getUserConfigFromDB();
        UserConfig localUserConfig = ConfigManager.getIns().getUserConfig();
        if(userConfig != null && !userConfig.equals(localUserConfig)){
            LOGGER.info("notifyUserConfigChange, userConfig  update: "+userConfig);
            //send update msg to app layer
            ConfigManager.getIns().setUserConfig(userConfig);
            Message userConfigMsg = Message.obtain();
            userConfigMsg.obj = userConfig;
            userConfigMsg.arg1 = 200;
            userConfigMsg.what = Msg.Business.BS_QUERY_USER_CONFIG_RESPONSE;
            mProcessor.handleMessage(userConfigMsg);
        }
    }

    /**
     * query the version of single config
     *
     * @param myId
     *            nemoId or UserId
     */
    private HashMap<String, Long> querySingleConfigVersionsFromDB(long myId) {
        try {
            Dao dao = mDatabaseAccessor.getDao(SingleConfig.class);
            if (dao != null) {
                HashMap<String, Long> versions = new HashMap<>();
                List<SingleConfig> list = dao.queryForEq(FIELD_CKEY, FIELDVALUE_LASTVERSION);
                LOGGER.info("robin: list =" + list + ";myId =" + myId);
                for (SingleConfig config : list) {
                    if(config.getMyId() == myId){
                        versions.put(config.getGrpName(), Long.parseLong(config.getValue()));
                    }

                }
                return versions;
            }
        } catch (SQLException e) {
            L.e("robin: e=" + e.toString());
        } catch (NumberFormatException e) {
            L.e("robin: e=" + e.toString());
        }

        return null;
    }

    /**
     * Builds the query from the current user id, the given id and the model, then appends the
     * security key. It POSTs paramStr as the body and hands msgId, the ConfigRespone reply class
     * and the id to the REST accessor.
     */
    private void syncSingleConfig(String paramStr, int msgId, long id,String model) {
            URI uri = ServerUris.buildUri(String.format(Locale.US,PATH_GET_SINGLECONFIG), appendSecuritykey(String.format(Locale.US, QUERY_SINGLECONFIG, ServerUris.getCurrentUserId(),id, model)));
            HttpRequest request = new PostRequest(uri);
            LOGGER.info("syncSingleConfig URI =" + uri.getPath() + "; paramStr=" + paramStr);
            request.setBody(paramStr);
            mRestApiAccessor.sendRequest(request, msgId, ConfigRespone.class,id);
    }

    /**
     * Rebuilds the nemo config from the database and, when it differs from the cached one, stores
     * it in ConfigManager and optionally posts it on RxBus. A null rebuild, caused by a missing
     * DAO or an exception, leaves the cache untouched.
     */
    public void checkAndNotifyUpdate(long nemoId, boolean notify) {
        Config config = getNemoConfigFromDB(nemoId);
        Config localConfig = ConfigManager.getIns().getConfig(nemoId);
        if (config != null&&!config.equals(localConfig)) {
            LOGGER.info("robin, nemoConfig of " + nemoId + " update: " + config);
            ConfigManager.getIns().setConfig(nemoId, config);
            if (notify) {
                notifyNemoConfigUpdate(config);
            }
        }
    }

    /**
     * get nemo config from db, merged from single configs and default sys configs
     */
    public Config getNemoConfigFromDB(long nemoId) {
        HashMap<String, String> syncConfigs =null;
        try{
            syncConfigs = getMergeNemoConfigs(nemoId);
        }catch (Exception e){
            LOGGER.warning("getNemoConfigFromDB"+e);
        }
        LOGGER.info("getNemoConfigFromDB: syncConfigs " + syncConfigs);

        if (syncConfigs != null) {
            // create Config according to syncConfig;
            Config config = new Config();
            // The id is set even when the merged map is empty, giving a Config that carries only
            // its id.
            config.setId(nemoId);
            String numInCircle = syncConfigs.get("numInCircle");
            String numInMultipleCall = syncConfigs.get("numInMultipleCall");
            String autoRecord = syncConfigs.get("autoRecord");
            String receiveCallNemoNotification = syncConfigs.get("receiveCallNemoNotification");
            String receiveWatchNemoNotification = syncConfigs.get("receiveWatchNemoNotification");
            String enableAutoRecord = syncConfigs.get("enableAutoRecord");
            String nemoType = syncConfigs.get("nemoType");
            String hasObserverPermission = syncConfigs.get("hasObserverPermission");
            String disableReminderIncall = syncConfigs.get("disableReminderIncall");
            String contactObserverOnly = syncConfigs.get("contactObserverOnly");
            String observerAutoMute = syncConfigs.get("observerAutoMute");
            String disableRecordWhenMonitor = syncConfigs.get("disableRecordWhenMonitor");
            // Map lookups are case-sensitive, so this setting is read only from a key spelled with
            // a capital N.
            String nemoPosition = syncConfigs.get("NemoPosition");
            String kgdistanceWarn = syncConfigs.get("kgdistanceWarn");
            String kgwatchDurationWarn = syncConfigs.get("kgwatchDurationWarn");
            String kgChildModeWatchDurationEnable = syncConfigs.get("kgChildModeWatchDurationEnable");
            String kgmusicSearch = syncConfigs.get("kgmusicSearch");
            String kgvideoSearch = syncConfigs.get("kgvideoSearch");
            String kgpurchasing = syncConfigs.get("kgpurchasing");
            String kgphotoExamSearch = syncConfigs.get("kgphotoExamSearch");
            String kgthirdPartyAppSetting = syncConfigs.get("kgthirdPartyAppSetting");
            String voiceShoppingEnable = syncConfigs.get("voiceShoppingEnable");
            String voiceShoppingOn = syncConfigs.get("voiceShoppingOn");
            String voiceShoppingVeriOn = syncConfigs.get("voiceShoppingVeriOn");
            String enableVoiceReminder = syncConfigs.get("enableVoiceReminder");
            String enableWatchRing = syncConfigs.get("enableWatchRing");
            String vodExpireInterval = syncConfigs.get("vodExpireInterval");
            String projectxActivityUrl = syncConfigs.get("projectxActivityUrl");
            String kgKidsGuardModeEnable = syncConfigs.get("kgKidsGuardModeEnable");
            String kgwatchDuration = syncConfigs.get("kgwatchDuration");
            String kgwatchInterval = syncConfigs.get("kgwatchInterval");
            String kgChildModeRecognizeType = syncConfigs.get("kgChildModeRecognizeType");
            String kgKidsProtectWorkDaysWatchDuration = syncConfigs.get("kgKidsProtectWorkDaysWatchDuration");
            String kgKidsProtectHolidaysWatchDuration = syncConfigs.get("kgKidsProtectHolidaysWatchDuration");
            String kgKidsProtectDaysWatchedDuration = syncConfigs.get("kgKidsProtectDaysWatchedDuration");
            // Integer.parseInt is outside the try block, so a non-numeric numInCircle or
            // numInMultipleCall value throws NumberFormatException to the caller.
            if (!TextUtils.isEmpty(numInCircle)) {
                config.setNumInCircle(Integer.parseInt(numInCircle));
            }
            if (!TextUtils.isEmpty(numInMultipleCall)) {
                config.setNumInMultipleCall(Integer.parseInt(numInMultipleCall));
            }
            if (!TextUtils.isEmpty(autoRecord)) {
                config.setAutoRecord(autoRecord);
            }
            if (!TextUtils.isEmpty(receiveCallNemoNotification)) {
                config.setReceiveCallNemoNotification(receiveCallNemoNotification);
            }
            if (!TextUtils.isEmpty(receiveWatchNemoNotification)) {
                config.setReceiveWatchNemoNotification(receiveWatchNemoNotification);
            }
            if (!TextUtils.isEmpty(enableAutoRecord)) {
                config.setEnableAutoRecord(enableAutoRecord);
            }
            if (!TextUtils.isEmpty(nemoType)) {
                config.setNemoType(nemoType);
            }
            // Boolean.parseBoolean gives true only for "true" in any letter case; "1" or "yes"
            // yield false.
            if (!TextUtils.isEmpty(hasObserverPermission)) {
                config.setHasObserverPermission(Boolean.parseBoolean(hasObserverPermission));
            }
            if (!TextUtils.isEmpty(disableReminderIncall)) {
                config.setDisableReminderIncall(Boolean.parseBoolean(disableReminderIncall));
            }
            if (!TextUtils.isEmpty(contactObserverOnly)) {
                config.setContactObserverOnly(Boolean.parseBoolean(contactObserverOnly));
            }
            if (!TextUtils.isEmpty(observerAutoMute)) {
                config.setObserverAutoMute(Boolean.parseBoolean(observerAutoMute));
            }
            if (!TextUtils.isEmpty(disableRecordWhenMonitor)) {
                config.setDisableRecordWhenMonitor(Boolean.parseBoolean(disableRecordWhenMonitor));
            }
            if (!TextUtils.isEmpty(nemoPosition)) {
                config.setNemoPosition(nemoPosition);
            }
            if (!TextUtils.isEmpty(enableVoiceReminder)) {
                config.setEnableVoiceReminder(Boolean.parseBoolean(enableVoiceReminder));
            }
            if (!TextUtils.isEmpty(enableWatchRing)) {
                config.setEnableWatchRing(Boolean.parseBoolean(enableWatchRing));
            }

            if (!TextUtils.isEmpty(kgdistanceWarn)) {
                config.setDistanceWarn(kgdistanceWarn);
            }

            if (!TextUtils.isEmpty(kgwatchDurationWarn)) {
                config.setWatchdurationwarn(Boolean.parseBoolean(kgwatchDurationWarn));
            }

            if (!TextUtils.isEmpty(kgChildModeWatchDurationEnable)) {
                config.setChildModeWatchDurationEnable(Boolean.parseBoolean(kgChildModeWatchDurationEnable));
            }

            if (!TextUtils.isEmpty(kgmusicSearch)) {
                config.setMusicsearch(Boolean.parseBoolean(kgmusicSearch));
            }

            if (!TextUtils.isEmpty(kgvideoSearch)) {
                config.setVideosearch(Boolean.parseBoolean(kgvideoSearch));
            }

            if (!TextUtils.isEmpty(kgpurchasing)) {
                config.setPurchasing(Boolean.parseBoolean(kgpurchasing));
            }

            if (!TextUtils.isEmpty(kgphotoExamSearch)) {
                config.setPhotoexamsearch(Boolean.parseBoolean(kgphotoExamSearch));
            }

            if (!TextUtils.isEmpty(kgthirdPartyAppSetting)) {
                config.setThirdpartyappsetting(Boolean.parseBoolean(kgthirdPartyAppSetting));
            }
            if (!TextUtils.isEmpty(voiceShoppingEnable)) {
                config.setVoiceShoppingEnable(Boolean.parseBoolean(voiceShoppingEnable));
            }


            if (!TextUtils.isEmpty(voiceShoppingOn)) {
                config.setVoiceShoppingOn(Boolean.parseBoolean(voiceShoppingOn));
            }

            if (!TextUtils.isEmpty(voiceShoppingVeriOn)) {
                config.setVoiceShoppingVeriOn(Boolean.parseBoolean(voiceShoppingVeriOn));
            }

            if (!TextUtils.isEmpty(vodExpireInterval)) {
                config.setVodExpireInterval(vodExpireInterval);
            }

            if (!TextUtils.isEmpty(projectxActivityUrl)) {
                config.setProjectXActivityUrl(projectxActivityUrl);
            }

            if (!TextUtils.isEmpty(kgKidsGuardModeEnable)) {
                config.setKgKidsGuardModeEnable(Boolean.parseBoolean(kgKidsGuardModeEnable));
            }

            if (!TextUtils.isEmpty(kgwatchDuration)) {
                config.setKgwatchDuration(kgwatchDuration);
            }

            if (!TextUtils.isEmpty(kgwatchInterval)) {
                config.setKgwatchInterval(kgwatchInterval);
            }

            if (!TextUtils.isEmpty(kgChildModeRecognizeType)) {
                config.setKeyChildModeRecognize(kgChildModeRecognizeType);
            }

            if (!TextUtils.isEmpty(kgKidsProtectWorkDaysWatchDuration)) {
                config.setKgKidsProtectWorkDaysWatchDuration(kgKidsProtectWorkDaysWatchDuration);
            }

            if (!TextUtils.isEmpty(kgKidsProtectHolidaysWatchDuration)) {
                config.setKgKidsProtectHolidaysWatchDuration(kgKidsProtectHolidaysWatchDuration);
            }

            if (!TextUtils.isEmpty(kgKidsProtectDaysWatchedDuration)) {
                config.setKgKidsProtectDaysWatchedDuration(kgKidsProtectDaysWatchedDuration);
            }

            return config;
        }
        return null;
    }

    /**
     * get server configs from db with default serverInfosGrp
     */
    public ServerConfigResponse getServerConfigResponseFromDB() {
        HashMap<String, SysConfig> syncConfigs =null;
        try{
            syncConfigs = querySysConfigFromDB(KEY_SERVERINFOSGRP);
        }catch (Exception e){
            LOGGER.warning("getServerConfigResponseFromDB:"+e);
        }
        LOGGER.info("getServerConfigResponseFromDB: configs " + syncConfigs);

        if (syncConfigs !=null) {
            ServerConfigResponse response = new ServerConfigResponse();
            // Stored key names do not always match the setters; for example, vodBrokerHost feeds
            // setVodBroker and ipeiban feeds setIPeiban.
            response.setServiceLine(getServerConfigValue(syncConfigs,"serviceLine"));
            response.setVodBroker(getServerConfigValue(syncConfigs,"vodBrokerHost"));
            response.setVodPub(getServerConfigValue(syncConfigs,"vodPub"));
            response.setVodUpload(getServerConfigValue(syncConfigs,"vodUpload"));
            response.setLogServer(getServerConfigValue(syncConfigs,"logServer"));
            response.setOfficialSite(getServerConfigValue(syncConfigs,"officialSite"));
            response.setBbs(getServerConfigValue(syncConfigs,"bbs"));
            response.setFaq(getServerConfigValue(syncConfigs,"faq"));
            response.setXiaoduFAQ(getServerConfigValue(syncConfigs,"xiaoduFAQ"));
            response.setNewFetaure(getServerConfigValue(syncConfigs,"newFetaure"));
            response.setShopping(getServerConfigValue(syncConfigs,"shopping"));
            response.setAccessServer(getServerConfigValue(syncConfigs,"accessServer"));
            response.setIPeiban(getServerConfigValue(syncConfigs,"ipeiban"));
            response.setOpennemos(getServerConfigValue(syncConfigs,"opennemos"));
            response.setImageUpload(getServerConfigValue(syncConfigs,"imageUpload"));
            response.setAlbumServerClearPrefix(getServerConfigValue(syncConfigs,"albumServerClearPrefix"));
            response.setNemoConfigPageUrl(getServerConfigValue(syncConfigs,"nemoConfigPageUrl"));
            response.setNemoConfigHelpPageUrl(getServerConfigValue(syncConfigs,"nemoConfigHelpPageUrl"));
            response.setFeaturenemo(getServerConfigValue(syncConfigs,"featurenemo"));
            response.setPstnOutNumbers(getServerConfigValue(syncConfigs,"pstnOutNumbers"));
            response.setLiveCustomerService(getServerConfigValue(syncConfigs,"liveCustomerService"));
            response.setStunserver(getServerConfigValue(syncConfigs,"stunserver"));
            response.setCloudMeetingRoom(getServerConfigValue(syncConfigs,"cloudMeetingRoom"));
            response.setTos(getServerConfigValue(syncConfigs,"tos"));
            response.setSharingServerUrl(getServerConfigValue(syncConfigs,"sharingServerUrl"));
            response.setLiveEntryUrl(getServerConfigValue(syncConfigs,"liveEntryUrl"));
            response.setAppManagerUrl(getServerConfigValue(syncConfigs,"appManagerUrl"));
            response.setAppDownload(getServerConfigValue(syncConfigs,"appDownload"));
            response.setDuerRedirectUri(getServerConfigValue(syncConfigs,"duerRedirectUri"));
            response.setAutoRecordConfigHelp(getServerConfigValue(syncConfigs,"autoRecordConfigHelp"));
            response.setNemoNumberHelpUrl(getServerConfigValue(syncConfigs,"nemoNumberHelpUrl"));
            response.setXiaoduAppDownload(getServerConfigValue(syncConfigs,"xiaoduAppDownload"));
            response.setXiaoduTos(getServerConfigValue(syncConfigs,"xiaoduTos"));
            response.setXiaoduOfficialSite(getServerConfigValue(syncConfigs,"xiaoduOfficialSite"));
            response.setAppXiaoyuSkillShopUrl(getServerConfigValue(syncConfigs,"appXiaoyuSkillShopUrl"));
            response.setAppXiaoduSkillShopUrl(getServerConfigValue(syncConfigs,"appXiaoduSkillShopUrl"));
            response.setAppXiaoduBBS(getServerConfigValue(syncConfigs,"appXiaoduBBS"));
            return response;
        }
        return null;
    }

    /**
     * get UserConfig from db with defaultUserDefaultConfig priority in low
     */
    public UserConfig getUserConfigFromDB(){
        HashMap<String, String> mergeConfigs =null;
        try{
            mergeConfigs = getMergeUserConfig();
        }catch (SQLException e) {
            e.printStackTrace();
        }
        LOGGER.info("getUserConfigFromDB: mergeConfigs " + mergeConfigs);
        if(mergeConfigs != null){
            UserConfig userConfig = new UserConfig();
            // Every UserConfig built here has id 1, whichever user is current.
            userConfig.setId(1L);
            String storageInMinutes = mergeConfigs.get("storageInMinutes");
            String watermarkClearable = mergeConfigs.get("watermarkClearable");
            String vodDownloadable = mergeConfigs.get("vodDownloadable");
            String flowControl = mergeConfigs.get("flowControl");
            String enableOpus = mergeConfigs.get("enableOpus");
            String newOpus = mergeConfigs.get("newOpus");
            String embedAEC = mergeConfigs.get("embedAEC");
            String audioSource = mergeConfigs.get("audioSource");
            String streamType = mergeConfigs.get("streamType");
            String captureSampleRate = mergeConfigs.get("captureSampleRate");
            String renderSampleRate = mergeConfigs.get("renderSampleRate");
            String outDRCGain = mergeConfigs.get("outDRCGain");
            String enableIce = mergeConfigs.get("enableIce");

            // These checks test for null only, except storageInMinutes, which also skips an empty
            // string. Boolean.parseBoolean yields false on an empty string.
            if (!TextUtils.isEmpty(storageInMinutes)) {
                // A non-numeric storageInMinutes makes Long.parseLong throw NumberFormatException
                // out of this method.
                userConfig.setStorageInMinutes(Long.parseLong(storageInMinutes));
            }
            if (watermarkClearable != null) {
                userConfig.setWatermarkClearable(Boolean.parseBoolean(watermarkClearable));
            }
            if (vodDownloadable != null) {
                userConfig.setVodDownloadable(Boolean.parseBoolean(vodDownloadable));
            }
            if (flowControl != null) {
                userConfig.setFlowControl(flowControl);
            }
            if (enableOpus != null) {
                userConfig.setEnableOpus(Boolean.parseBoolean(enableOpus));
            }
            if (newOpus != null) {
                userConfig.setNewOpus(Boolean.parseBoolean(newOpus));
            }

            if (enableIce != null) {
                userConfig.setEnableIce(Boolean.parseBoolean(enableIce));
            }

            if (embedAEC != null) {
                userConfig.setEmbedAEC(embedAEC);
            }

            if (audioSource != null) {
                userConfig.setAudioSource(audioSource);
            }

            if (streamType != null) {
                userConfig.setStreamType(streamType);
            }

            if (captureSampleRate != null) {
                userConfig.setCaptureSampleRate(captureSampleRate);
            }

            if (renderSampleRate != null) {
                userConfig.setRenderSampleRate(renderSampleRate);
            }

            if (outDRCGain != null) {
                userConfig.setOutDRCGain(outDRCGain);
            }

            return userConfig;

        }
        return null;
    }

    /**
     * Handles the reply to syncNemoConfig. The nemo id is read from the message data under
     * "nemoId", and Bundle.getLong gives 0 when it is absent. Replies whose arg1 is not 200 are
     * dropped without a log beyond the first line.
     */
    public void handleNemoConfigWithUser(Message msg){
        LOGGER.info("robin:handleNemoConfigWithUser, arg1="+ msg.arg1 +";obj ="+ msg.obj);

        long nemoId = msg.getData().getLong("nemoId");
        if(msg.arg1 ==200){
            if(msg.obj != null && msg.obj instanceof ConfigRespone ){
                ConfigRespone resp = (ConfigRespone)msg.obj;
                LOGGER.info("robin: handleNemoConfigWithUser resp ="+ resp.getConfigGrps());
                boolean syncRet = handleSingleConfigGrpDatas(resp.getConfigGrps(),nemoId);
                Config nemoConfig = ConfigManager.getIns().getConfig(nemoId);
                // Rebuilds when rows were handled or nothing is cached yet. checkAndNotifyUpdate
                // still posts only if the rebuilt config differs from the cache.
                if(syncRet || nemoConfig == null){
                    //send update msg to app layer
                    checkAndNotifyUpdate(nemoId);

                }
            }else{
                LOGGER.info("robin: invalid response ="+ msg.obj);
            }

        }

    }

    /**
     * Handles the reply to syncSysConfig, storing each group and then refreshing whatever that
     * group feeds. Server-info changes rebuild the server response, and user-default changes
     * rebuild the user config. Nemo-default and user-on-nemo changes re-check every nemo cached in
     * ConfigManager.
     */
    public void handleSysConfigRespone(Message msg){
        LOGGER.info("robin:handleSysConfigRespone, arg1 = "+ msg.arg1);
        if(msg.arg1 ==200){
            if(msg.obj != null && msg.obj instanceof ConfigRespone ){
                ConfigRespone resp = (ConfigRespone)msg.obj;
                Iterable<ConfigGrpData> dataList = resp.getConfigGrps();
                LOGGER.info("robin: handleSysConfigRespone resp ="+ dataList);
                if(dataList != null){
                    for(ConfigGrpData data : dataList){
                        LOGGER.info("robin: handleSysConfigRespone data ="+ data);
                        boolean syncRet = handleSysConfigGrpData(data);
                        ServerConfigResponse serverConfigResponse = ConfigManager.getIns().getServerConfig();
                        // The missing-server-config test applies to every group, so while no
                        // server config is cached, each group in the reply triggers its refresh
                        // even without changes.
                        if (syncRet || serverConfigResponse == null) {
                            // Group names other than the four known ones are stored but trigger no
                            // refresh.
                            if(data.getGrpName().equals(KEY_SERVERINFOSGRP)){
                                notifyServerConfigChange();
                            }else if(data.getGrpName().equals(KEY_USERDEFAULTCONFIG_GRP)){
                                notifyUserConfigChange();
                            }else if (data.getGrpName().equals(KEY_NEMODEFAULTCONFIGGRP) ||
                                    data.getGrpName().equals(KEY_USERONNEMOCONFIG_GRP)) {
                                // Only nemos already present in ConfigManager are refreshed; rows
                                // for other nemos wait until their config is requested.
                                Iterable<Long> mNemoSet = ConfigManager.getIns().getConfigIds();
                                LOGGER.info("robin,handleSysConfigRespone configUpdate, mNemoSet=" + mNemoSet);
                                if (mNemoSet != null) {
                                    for (Long nemoId : mNemoSet) {
                                        checkAndNotifyUpdate(nemoId);
                                    }
                                }
                            }
                        }
                    }
                }else{
                    LOGGER.info("robin:datas is null");
                }
            }else{
                LOGGER.info("robin: invalid response ="+ msg.obj);
            }

        }
    }

    /**
     * Handles the reply to syncUserConfig, storing rows under myId 0 and refreshing the user
     * config when rows were handled or none is cached.
     */
    public void handleUserConfigRsp(Message msg){
        LOGGER.info("robin:handleUserConfigRsp, arg1=" + msg.arg1 + ";obj =" + msg.obj);
        if (msg.arg1 == 200) {
            if(msg.obj != null && msg.obj instanceof ConfigRespone ){
                ConfigRespone resp = (ConfigRespone)msg.obj;
                LOGGER.info("robin: handleUserConfigRsp resp ="+ resp.getConfigGrps());
                boolean syncRet = handleSingleConfigGrpDatas(resp.getConfigGrps(), STATIC_ID_FOR_USER);
                UserConfig userConfig = ConfigManager.getIns().getUserConfig();
                if (syncRet ||userConfig == null) {
                    //send update msg to app layer
                    notifyUserConfigChange();
                }
            }else{
                LOGGER.info("robin: invalid response ="+ msg.obj);
            }
        }
    }

    /**
     * Seeds the four sys groups with version 0, overwriting any higher value, so the next
     * syncSysConfig sends 0 for each group. Always returns true.
     */
    public boolean init() {
        mSysVersions.put(KEY_SERVERINFOSGRP,0L);
        mSysVersions.put(KEY_USERDEFAULTCONFIG_GRP,0L);
        mSysVersions.put(KEY_NEMODEFAULTCONFIGGRP,0L);
        mSysVersions.put(KEY_USERONNEMOCONFIG_GRP,0L);
        return true;
    }

    /**
     * 读取本地数据库中的singleConfig，按grpName分组
     * @param myId nemoId or UserId
     * @throws SQLException
     */
    public HashMap<String, HashMap<String, SingleConfig>> querySingleConfigsFromDB(long myId) throws SQLException {
        Dao dao = mDatabaseAccessor.getDao(SingleConfig.class);
        if (dao != null) {
            List<SingleConfig> list = dao.queryForEq("myId", myId);
            if (list != null) {
                HashMap<String, HashMap<String, SingleConfig>> configs = new HashMap<>();
                String tmp = "";
                for (int i = 0; i < list.size(); i++) {
                    SingleConfig config = list.get(i);
                    // A new group map starts only when the group name has not been seen yet, so
                    // rows of one group need not come next to each other.
                    tmp = config.getGrpName();
                    if (!configs.containsKey(tmp)) {
                        configs.put(tmp, new HashMap<String, SingleConfig>());
                    }
                    configs.get(tmp).put(config.getCkey(), config);
                }
                return configs;
            }
        }
        return null;
    }

    /**
     * Maps one group's rows by ckey, returning an empty map when the group has no rows and null
     * only without a DAO.
     */
    public HashMap<String, SysConfig> querySysConfigFromDB(String grpName) throws SQLException {
        Dao dao = mDatabaseAccessor.getDao(SysConfig.class);
        if (dao != null) {
            List<SysConfig> list = dao.queryForEq("grpName", grpName);
            if (list != null) {
                HashMap<String, SysConfig> configs = new HashMap<>();
                for (int i = 0; i < list.size(); i++) {
                    SysConfig config = list.get(i);
                    configs.put(config.getCkey(), config);
                }
                return configs;
            }
        }
        return null;
    }

    /**
     * Returns the lastVersion rows of all sys groups, or null without a DAO.
     */
    public List<SysConfig> querySysConfigVersionsFromDB() throws SQLException{
        Dao dao = mDatabaseAccessor.getDao(SysConfig.class);
        if(dao != null){
            List<SysConfig> list = dao.queryForEq(FIELD_CKEY, FIELDVALUE_LASTVERSION);
            return list;
        }
        return null;
    }

    /**
     * Clears the cached config and stored single rows of every nemo id that ConfigManager
     * currently holds. An empty or null id set does nothing.
     */
    public void resetAllSingleConfig() {
        LOGGER.info("resetAllSingleConfig");
        Set<Long> nemoSet = ConfigManager.getIns().getConfigIds();
        if(nemoSet == null || nemoSet.isEmpty()){
            return;
        }
        Iterator<Long> iterator = nemoSet.iterator();
        while (iterator.hasNext()) {
            resetSingleConfig(iterator.next());
        }
    }

    public void resetSingleConfig(long nemoId) {
        LOGGER.info("resetSingleConfig");
        // The cache is cleared even when no database accessor is set.
        ConfigManager.getIns().setConfig(nemoId, null);
        if (mDatabaseAccessor != null) {
            try {
                Dao dao = mDatabaseAccessor.getDao(SingleConfig.class);
                DeleteBuilder<SingleConfig, Integer> deleteBuilder = dao.deleteBuilder();

                // Deletes every row for this id, including the version rows, so the next
                // syncNemoConfig sends version 0 for both groups.
                deleteBuilder.where().eq("myId", nemoId);
                dao.delete(deleteBuilder.prepare());
            } catch (SQLException e) {
                LOGGER.warning("" + e);
            }
        }
    }
    
    /**
     * Zeroes the in-memory versions through init and deletes every SysConfig row, since the delete
     * has no where clause. The next syncSysConfig therefore sends version 0 for every group.
     */
    public void resetSysConfig() {
        LOGGER.info("resetSysConfig");
        init();
        if(mDatabaseAccessor !=null){
            try{
                Dao dao = mDatabaseAccessor.getDao(SysConfig.class);
                DeleteBuilder<SysConfig,Integer> deleteBuilder = dao.deleteBuilder();

                dao.delete(deleteBuilder.prepare());
            }catch (SQLException e) {
                LOGGER.warning(""+e);
            }
        }
    }

    public void setBusinessModuleProcessor(BusinessModuleProcessor mProcessor) {
        this.mProcessor = mProcessor;
    }

    public void setDatabaseAccessor(DatabaseAccessor mDatabaseAccessor) {
        this.mDatabaseAccessor = mDatabaseAccessor;
    }

    public void setRestApiAccessor(RestApiAccessor mRestApiAccessor) {
        this.mRestApiAccessor = mRestApiAccessor;
    }

    /**
     * Requests the nemo-default and user-on-nemo groups for one nemo. If nothing is cached yet, it
     * first fills the cache from the database without posting an event. The two parameters carry
     * the nemo id and "userId_nemoId" (for example "42_7"), each with its stored version, or 0
     * when none is stored. The reply arrives as BS_NEMOCONFIG_USERCONFIGONNEMO_RSP.
     */
    public void syncNemoConfig(long nemoId,String model) {
        long userNemoVersion = 0L;
        long nemoDefaultVersion = 0L;

        Config nemoConfig = ConfigManager.getIns().getConfig(nemoId);
        if(nemoConfig == null){
            // Passing false stores the rebuilt config in ConfigManager without posting the RxBus
            // event.
            checkAndNotifyUpdate(nemoId,false);
        }

        HashMap<String, Long> nemoConfig_lastVersion = querySingleConfigVersionsFromDB(nemoId);
        LOGGER.info("robin:syncNemoConfig, nemoId = "+ nemoId + ";userId" + ServerUris.getCurrentUserId()+";versions"+ nemoConfig_lastVersion);
        if(nemoConfig_lastVersion != null){
            Long nemoDefalutSysVersion = nemoConfig_lastVersion.get(KEY_NEMODEFAULTCONFIGGRP);
            Long userOnNemoVersion = nemoConfig_lastVersion.get(KEY_USERONNEMOCONFIG_GRP);
            nemoDefaultVersion = (nemoDefalutSysVersion != null) ? nemoDefalutSysVersion.longValue(): 0L;
            userNemoVersion = (userOnNemoVersion != null) ? userOnNemoVersion.longValue(): 0L;
        }
        ArrayList<SingleConfigParam> paramList = new ArrayList<SingleConfigParam>();
        SingleConfigParam param = new SingleConfigParam(String.valueOf(nemoId), SingleConfigParam.IdTypes.NEMOID.name(),nemoDefaultVersion);
        paramList.add(param);
        String userNemo = String.valueOf(ServerUris.getCurrentUserId()).concat("_").concat(String.valueOf(nemoId));
        param = new SingleConfigParam(userNemo, SingleConfigParam.IdTypes.USERONNEMOID.name(),userNemoVersion);
        paramList.add(param);
        String paramStr = JsonUtil.toJson(paramList);
        syncSingleConfig(paramStr,Msg.Business.BS_NEMOCONFIG_USERCONFIGONNEMO_RSP, nemoId,model);


    }

    /**
     * Requests every group listed in mSysVersions with its last known version. The list follows
     * HashMap iteration order and is empty if init was never called. When no server config is
     * cached, it is first rebuilt from the database and pushed, even if all its fields are empty.
     * The reply arrives as BS_USER_SYSCONFIG_RSP.
     */
    public void syncSysConfig() {
        LOGGER.info("robin: syncSysConfig:"+mSysVersions);
        ServerConfigResponse serverConfig = ConfigManager.getIns().getServerConfig();
        if (serverConfig == null) {
            notifyServerConfigChange();
        }
        ArrayList<SysConfigParam> paramList = new ArrayList<SysConfigParam>();
        for(Map.Entry<String,Long> entry:mSysVersions.entrySet()){
            SysConfigParam param = new SysConfigParam(entry.getKey(), entry.getValue().longValue());
            paramList.add(param);
        }
        String paramStr = JsonUtil.toJson(paramList);
        URI uri = ServerUris.buildUri(String.format(Locale.US, PATH_GET_SYSCONFIG),appendSecuritykey(String.format(Locale.US, QUERY_SYSCONFIG, ServerUris.getCurrentUserId())));
        HttpRequest request = new PostRequest(uri);
        LOGGER.info("robin: syncSysConfig URI =" + uri.getPath() + "; paramStr=" + paramStr);
        request.setBody(paramStr);
        mRestApiAccessor.sendRequest(request, Msg.Business.BS_USER_SYSCONFIG_RSP, ConfigRespone.class);
    }

    /**
     * Requests the user default group for the current user, sending the stored version found under
     * myId 0, or 0 when none is stored. If no user config is cached, it first tries to rebuild one
     * from the database. The reply arrives as BS_USER_CONFIG_RSP.
     */
    public void syncUserConfig() {
        UserConfig userConfig = ConfigManager.getIns().getUserConfig();
        if(userConfig == null){
            notifyUserConfigChange();
        }

        LOGGER.info("robin:syncUserConfig, userId =" + ServerUris.getCurrentUserId());
        long userDefalutVersion = 0L;
        HashMap<String, Long> userConfig_lastVersion = querySingleConfigVersionsFromDB(STATIC_ID_FOR_USER);
        if(userConfig_lastVersion != null){
            Long defUserSysVersion = userConfig_lastVersion.get(KEY_USERDEFAULTCONFIG_GRP);
            userDefalutVersion = (defUserSysVersion != null) ? defUserSysVersion.longValue(): 0L;
        }
        ArrayList<SingleConfigParam> paramList = new ArrayList<SingleConfigParam>();
        SingleConfigParam param = new SingleConfigParam(Long.toString(ServerUris.getCurrentUserId()), SingleConfigParam.IdTypes.USERID.name(),userDefalutVersion);
        paramList.add(param);
        String paramStr = JsonUtil.toJson(paramList);
        // The id slot of the query gets 0 and the model gets "APP", since this request is not tied
        // to a nemo.
        syncSingleConfig(paramStr,Msg.Business.BS_USER_CONFIG_RSP,STATIC_ID_FOR_USER,"APP");
    }
    /* 调用后台接口，更新nemoConfig
     */
    public void updateNemoConfig(long nemoId,String config){
        LOGGER.info("updateNemoConfig config : " + config +", nemoId : " + nemoId);
        // Sends config unchanged as the PUT body; nothing is written to the local tables here.
        // Local rows change only when a later sync reply reports the new values.
        URI uri = ServerUris.nemoConfigQueryUri(nemoId);
        PutRequest putRequest = new PutRequest(uri);
        putRequest.setBody(config);
        LOGGER.info("updateNemoConfig uri : " + uri);
        mRestApiAccessor.sendRequest(putRequest, Msg.Business.BS_UPDATE_NEMO_CONFIG_RESPONSE, String.class, nemoId);
    }

    /* 调用后台接口，更新用户在nemo上的config
     */
    public void updateUserNemoConfig(long nemoId,String config){
        LOGGER.info("updateUserNemoConfig config : " + config +", nemoId : " + nemoId);
        // Shares the reply message id with updateNemoConfig, so the two replies are told apart
        // only by what the receiver does with the nemo id passed along.
        URI uri = ServerUris.nemoConfigFileUri(nemoId);
        PutRequest putRequest = new PutRequest(uri);
        putRequest.setBody(config);
        LOGGER.info("updateUserNemoConfig uri : " + uri);
        mRestApiAccessor.sendRequest(putRequest, Msg.Business.BS_UPDATE_NEMO_CONFIG_RESPONSE, String.class, nemoId);
    }
}
