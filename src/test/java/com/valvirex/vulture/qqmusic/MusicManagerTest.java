package com.valvirex.vulture.qqmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.utils.PreferenceStore;
import com.valvirex.vulture.activity.CurrentDeviceHolder;
import com.valvirex.vulture.qqmusic.bean.QQUserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicManagerTest {

    private final MusicManager manager = MusicManager.getInstance();

    @Before
    public void setUp() {
        PreferenceStore.INSTANCE.init(RuntimeEnvironment.getApplication());
        UserDevice device = new UserDevice();
        device.setDeviceSN("SN-1");
        CurrentDeviceHolder.setCurrentDevice(device);
        manager.clear();
    }

    private static QQUserInfoBean bean(String code, boolean isDefault) {
        QQUserInfoBean bean = new QQUserInfoBean();
        bean.code = code;
        bean.data = new QQUserInfoBean.Data();
        bean.data.userInfo = new QQUserInfoBean.UserInfo();
        bean.data.userInfo.isDefault = isDefault;
        return bean;
    }

    @Test
    public void currentDeviceIsLoggedInOnlyWithCodeZeroAndOwnAccount() {
        manager.putQqUserInfo("SN-2", bean("0", false));
        assertNull(manager.getCurrentQQUserInfo());

        manager.putQqUserInfo("SN-1", bean("0", false));
        assertTrue(manager.getCurrentQQUserInfo().isLogin);

        manager.putQqUserInfo("SN-1", bean("0", true));
        assertFalse(manager.getCurrentQQUserInfo().isLogin);

        manager.putQqUserInfo("SN-1", bean("1", false));
        assertFalse(manager.getCurrentQQUserInfo().isLogin);

        manager.resetLoginStatus2();
        assertNull(manager.getCurrentQQUserInfo());
    }

    @Test
    public void requestWithoutTokenReportsNotLoggedIn() {
        final List<Object> results = new ArrayList<>();
        manager.requestCurrentDeviceUserInfo("SN-1", "", new UserInfoCallback() {
            @Override
            public void onLoginResult(boolean isLogined) {
                results.add(isLogined);
            }

            @Override
            public void onUserInfoReceived(QQUserInfoBean qqUserInfoBean) {
                results.add(qqUserInfoBean);
            }
        });
        assertEquals(1, results.size());
        assertEquals(Boolean.FALSE, results.get(0));
    }
}
