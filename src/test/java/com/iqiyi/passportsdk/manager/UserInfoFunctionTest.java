package com.iqiyi.passportsdk.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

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

import io.reactivex.functions.Consumer;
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

        final ApiResponse<ApiResponseHolder>[] response = new ApiResponse[1];
        new UserInfoFunction(new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                seen[0] = data;
            }

            @Override
            public void onError(Throwable throwable) {
            }
        }).apply(ResponseBody.create(null, body)).subscribe(new Consumer<ApiResponse<ApiResponseHolder>>() {
            @Override
            public void accept(ApiResponse<ApiResponseHolder> next) {
                response[0] = next;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("renew-1", response[0].data.responseInfo.renewToken);
        assertEquals(body, seen[0]);
        assertEquals("renew-1", PassportFacade.INSTANCE.getUserInfo().renewToken);
        assertEquals("{\"renewToken\":\"renew-1\"}", PassportPrefs.getUserInfo(app));
    }

    @Test
    public void userInfoCallbackRunsOnTheMainThread() throws Exception {
        final Thread[] callbackThread = new Thread[1];
        final UserInfoFunction function = new UserInfoFunction(new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callbackThread[0] = Thread.currentThread();
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        Thread network = new Thread() {
            @Override
            public void run() {
                try {
                    function.apply(ResponseBody.create(null, "{\"code\":\"P00001\"}")).subscribe();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        network.start();
        network.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Looper.getMainLooper().getThread(), callbackThread[0]);
    }
}
