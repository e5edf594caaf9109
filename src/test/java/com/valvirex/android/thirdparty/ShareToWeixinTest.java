package com.valvirex.android.thirdparty;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.valvirex.vulture.activity.MobileApplication;
import com.valvirex.vulture.activity.business.actions.RecommendDownloadActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing the app's download page to WeChat on a phone without WeChat tells the person so.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToWeixinTest {
    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    @Test
    public void shareWithoutWeixinSaysItIsMissing() throws Exception {
        Host host = new Host();
        ((MobileApplication) RuntimeEnvironment.getApplication()).initApp(); // as after the privacy agreement
        host.settle();
        Activity page = host.open(RecommendDownloadActivity.class.getName());
        host.tap("share_wx_friend");
        host.waitFor(500);
        assertEquals(page.getString(R.string.vod_share_no_weixin), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
