package com.valvirex.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.eldeza.xiaodu.R;
import com.valvirex.vulture.qqmusic.MusicManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandIns;

/** The music login dialog tells the caller's login listener when the devices took the login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QqMusicLoginDialogTest {
    @After
    public void tearDown() {
        MusicManager.getInstance().clear();
    }

    @Test
    public void aQqMusicLoginIsToldToTheLoginListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> tokens = new HashMap<>();
        tokens.put("SN-1", "device-token-1");
        MusicManager.getInstance().setSnTokenMap(tokens);
        final List<Integer> results = new CopyOnWriteArrayList<>();
        try (StandIns standIns = StandIns.start()) {
            QqMusicLoginDialog dialog = new QqMusicLoginDialog(activity, QqMusicLoginDialog.TYPE_2);
            dialog.setLoginListener(results::add);
            dialog.show();
            dialog.findViewById(R.id.qq_music_login_button).performClick();
            for (int i = 0; i < 200 && dialog.isShowing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(dialog.isShowing());
            assertEquals("[1]", results.toString());
        }
    }
}
