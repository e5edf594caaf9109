package com.baidu.cn.vm.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadFailureTest {

    @Test
    public void aFailedDownloadReachesTheCallerAsAFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> calls = new ArrayList<>();
        String url = "http://127.0.0.1:1/update.apk";
        new DownloadController().startService(app, url, new DownloadListener2() {
            @Override
            public void onProgress(int progress) {
                calls.add("progress " + progress);
            }

            @Override
            public void onSuccess() {
                calls.add("success");
            }

            @Override
            public void onFailure() {
                calls.add("failure");
            }
        });
        // the service the controller starts: its download cannot connect
        Robolectric.buildService(DownloadService.class, new Intent(app, DownloadService.class).putExtra("URL", url))
                .create().startCommand(0, 1);
        for (int i = 0; i < 100 && calls.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[failure]", calls.toString());
    }

    @Test
    public void aDownloadOfUnknownLengthReportsItsEndOnlyWhenItFinishes() {
        final List<Integer> steps = new ArrayList<>();
        DownloadTask task = new DownloadTask(new DownloadListener2() {
            @Override
            public void onProgress(int progress) {
                steps.add(progress);
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        }, "http://127.0.0.1:1/update.apk");
        // the server sent no length, as the download reads it from the reply
        task.totalSize = -1;
        ProgressHandler handler = new ProgressHandler(task);
        // 150 reads of 1 KB arrive, then the download finishes
        for (int read = 1; read <= 150; read++) {
            handler.sendMessage(handler.obtainMessage(DownloadConfig.STATE_PROGRESS, read * 1024));
        }
        handler.sendEmptyMessage(DownloadConfig.STATE_FINISHED);
        ShadowLooper.idleMainLooper();
        assertEquals(100, (int) steps.get(steps.size() - 1));
        assertEquals(100, (int) java.util.Collections.max(steps));
        assertEquals(1, java.util.Collections.frequency(steps, 100));
    }
}
