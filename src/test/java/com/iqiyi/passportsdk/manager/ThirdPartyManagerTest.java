package com.iqiyi.passportsdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdPartyManagerTest {

    @Test
    public void qqSignInHandsItsOpenIdAndTokenOnOnceAndEndsTheSession() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Tencent tencent = new Tencent("app", activity);
        tencent.setAccessToken("old-token", "60");
        final List<JSONObject> results = new ArrayList<>();
        QqCallback callback = new QqCallback() {
            @Override
            public Tencent getTencent() {
                return tencent;
            }

            @Override
            public void onResult(JSONObject qqInfo) {
                results.add(qqInfo);
            }
        };

        PassportFacade.INSTANCE.thirdsQQLogin(ThirdPartyManager.QQ_LOGIN, activity, callback);
        PassportFacade.INSTANCE.thirdsQQLogin("other", activity, callback);

        assertEquals(1, results.size());
        assertEquals(32, results.get(0).optString("openid").length());
        assertEquals(32, results.get(0).optString("access_token").length());
        assertEquals(ThirdPartyManager.QQ_LOGIN, ThirdPartyManager.INSTANCE.type);
        assertNull(tencent.getQQToken().getAccessToken());
    }
}
