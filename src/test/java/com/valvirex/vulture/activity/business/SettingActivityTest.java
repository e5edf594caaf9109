package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.eldeza.xiaodu.R;
import com.valvirex.android.preference.LocationPreferences;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.vulture.business.BaiduLocationManager;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.utils.ContextUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        com.valvirex.android.utils.PreferenceStore.INSTANCE.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
        freshLocationManager();
    }

    /** The location manager's client, store and fix as a new process has them (static state outlives a test here). */
    @After
    public void freshLocationManager() {
        BaiduLocationManager.instance().mLocationClient = null;
        ReflectionHelpers.setField(BaiduLocationManager.instance(), "appLocationPreference", null);
        ReflectionHelpers.setStaticField(BaiduLocationManager.class, "bdLocation", new BDLocation());
    }

    @Test
    public void theServiceContractRowOpensTheTermsPage() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.settting_service_lisence).performClick();

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        String terms = (CommonConfig.isXiaoduProduct() ? ServerUris.xiaoduTosUri() : ServerUris.xiaoyuTosUri()).toString();
        assertEquals(terms, page.getStringExtra("webpageactivity.key.url"));
        assertEquals(activity.getString(R.string.service_contract), page.getStringExtra("webpageactivity.key.title"));
        assertTrue(page.getBooleanExtra("webpageactivity.key.title.is.permanent", false));
    }

    @Test
    public void aFixIsStoredAndTheLiveServicePageGetsItsLongitudeAndLatitude() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(1000L);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        BaiduLocationManager.instance().start(app); // as Main2Activity starts it
        shadowOf(Looper.getMainLooper()).idle();
        LocationPreferences stored = new LocationPreferences(app);
        assertEquals("116.4", stored.getLongitude());
        assertEquals("39.9", stored.getLatitude());

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.layout_live_service).performClick();
        String page = shadowOf(app).getNextStartedActivity().getStringExtra("webpageactivity.key.url");
        assertTrue(page, page.contains("&longitude=116.4&latitude=39.9&"));
    }
}
