package com.iqiyi.passportsdk.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.iqiyi.passportsdk.model.PassportConfigBuilder;
import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.network.callback.DataCallback;
import com.iqiyi.passportsdk.prefs.PassportPrefs;
import com.iqiyi.passportsdk.request2.ApiResponseHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoFunctionTest {

    @Test
    public void successfulUserInfoIsStoredAndHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PassportFacade.INSTANCE.init(new PassportConfigBuilder(app, "agent", "ptid").build());
        final String[] seen = new String[1];
        String body = "{\"code\":\"A00000\",\"data\":{\"responseInfo\":{\"renewToken\":\"renew-1\"}}}";

        ApiResponse<ApiResponseHolder> response = new UserInfoFunction(new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                seen[0] = data;
            }

            @Override
            public void onError(Throwable throwable) {
            }
        }).apply(ResponseBody.create(null, body)).blockingFirst();

        assertEquals("renew-1", response.data.responseInfo.renewToken);
        assertEquals(body, seen[0]);
        assertEquals("renew-1", PassportFacade.INSTANCE.getUserInfo().renewToken);
        assertEquals("{\"renewToken\":\"renew-1\"}", PassportPrefs.getUserInfo(app));
    }
}
