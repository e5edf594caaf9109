package com.baidu.cn.vm.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.cn.vm.service.AppState;
import com.baidu.cn.vm.service.DownloadListener2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateControllerTest {

    @Test
    public void anOptionalUpdateSetToDownloadOnWifiStartsTheDownloadOnWifi() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final List<String> calls = new ArrayList<>();
        AppState download = new AppState() {
            @Override
            public void startTask(String url, DownloadListener2 listener) {
                calls.add("task " + url);
            }

            @Override
            public void startService(Context ctx, String url, DownloadListener2 listener) {
                calls.add("download " + url);
            }

            @Override
            public void installApk(Activity context) {
                calls.add("install");
            }

            @Override
            public void stopDownload() {
                calls.add("stop");
            }
        };
        // an optional update, downloaded on its own while on Wi-Fi; no apk of it is kept yet
        VersionInfo info = new VersionInfo(2, "com.example.app", "http://127.0.0.1:1/app.apk", "app.apk",
                "fixes", "version 2", false, true, true);
        new UpdateController(activity, info, 0, null, download, null, null).show();
        assertEquals("[download http://127.0.0.1:1/app.apk]", calls.toString());
    }
}
