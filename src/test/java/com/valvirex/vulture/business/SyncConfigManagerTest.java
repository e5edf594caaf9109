package com.valvirex.vulture.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.j256.ormlite.dao.Dao;
import com.valvirex.android.rest.model.SysConfig;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.vulture.db.helper.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The user's settings load from the stored server defaults, an empty value leaving its default in place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncConfigManagerTest {

    @Test
    public void anEmptyStoredValueKeepsItsDefaultAndTheOthersLoad() throws Exception {
        DBManager.init(RuntimeEnvironment.getApplication());
        DatabaseAccessor accessor = new DatabaseAccessor();
        accessor.initDbHelper(7L);
        Dao<SysConfig, Long> dao = accessor.getDao(SysConfig.class);
        dao.create(config("storageInMinutes", ""));
        dao.create(config("vodDownloadable", "true"));
        SyncConfigManager manager = new SyncConfigManager();
        manager.setDatabaseAccessor(accessor);

        UserConfig userConfig = manager.getUserConfigFromDB();

        assertTrue(userConfig.isVodDownloadable());
        assertEquals(0L, userConfig.getStorageInMinutes());
    }

    private static SysConfig config(String key, String value) {
        SysConfig config = new SysConfig();
        config.setGrpName(SyncConfigManager.KEY_USERDEFAULTCONFIG_GRP);
        config.setCkey(key);
        config.setValue(value);
        return config;
    }
}
