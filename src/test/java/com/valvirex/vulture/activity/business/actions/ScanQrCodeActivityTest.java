package com.valvirex.vulture.activity.business.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.fenletro.app.zxing.view.MipcaCaptureView;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.vulture.activity.business.WebPageActivity;
import com.valvirex.vulture.utils.ContextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanQrCodeActivityTest {

    @Before
    public void setUp() {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
        // The capture view loads its beep sound on resume; the host has no media to decode.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo());
    }

    private static ScanQrCodeActivity scan(String code) {
        ScanQrCodeActivity activity = Robolectric.buildActivity(ScanQrCodeActivity.class).setup().get();
        ((MipcaCaptureView) activity.findViewById(R.id.scan_view))
                .dispatchResult(new Intent().putExtra(MipcaCaptureView.RESULT_STRING_KEY, code));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void anAppDownloadLinkOpensInTheWebPageScreen() {
        String link = "https://example.com/dwz/app";
        ScanQrCodeActivity activity = scan(link);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("webpageactivity.key.url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCodeWithoutAPayloadShowsTheScanError() {
        // The download marker outside a web address is not a link: it goes through decryption and
        // has no "obj=" payload.
        ScanQrCodeActivity activity = scan("ftp://example.com/dwz/app");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.prompt_scan_data_error),
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
