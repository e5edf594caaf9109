package com.youzan.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.youzan.androidsdk.account.Token;
import com.youzan.androidsdk.basic.YouzanBasicSDKAdapter;
import com.youzan.androidsdk.basic.web.bridge.WebViewDispatcher;
import com.youzan.androidsdk.event.AbsAuthEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YouzanSDKTest {

    @Test
    public void syncKeepsTheTokenAndLogoutDropsIt() {
        Context context = RuntimeEnvironment.getApplication();
        YouzanSDK.init(context, "client", new YouzanBasicSDKAdapter());
        assertTrue(YouzanSDK.isReady());

        YouzanToken token = new YouzanToken();
        token.setAccessToken("token-1");
        token.setCookieKey("key");
        token.setCookieValue("value");
        YouzanSDK.sync(context, token);
        assertEquals("token-1", Token.getAccessToken());

        YouzanSDK.userLogout(context);
        assertNull(Token.getAccessToken());
    }

    @Test(expected = IllegalStateException.class)
    public void initWithoutAdapterIsRefused() {
        YouzanSDK.init(RuntimeEnvironment.getApplication(), "client", null);
    }

    @Test
    public void userInfoCallAsksForLoginUnlessThePageSaysOtherwise() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewDispatcher dispatcher = new WebViewDispatcher(new WebView(activity));
        final List<Boolean> logins = new ArrayList<>();
        dispatcher.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean login) {
                logins.add(login);
            }
        });

        assertTrue(dispatcher.dispatch("getUserInfo", "{}"));
        assertTrue(dispatcher.dispatch("getUserInfo", "{\"need_login\": false}"));
        assertTrue(dispatcher.dispatch("getUserInfo", "{\"need_login\":false}"));
        ShadowLooper.idleMainLooper();

        assertEquals(3, logins.size());
        assertTrue(logins.get(0));
        assertTrue(logins.get(1));
        assertFalse(logins.get(2));
    }
}
