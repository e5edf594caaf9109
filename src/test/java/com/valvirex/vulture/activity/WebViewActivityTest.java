package com.valvirex.vulture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.valvirex.android.intent.IntentActions;
import com.eldeza.xiaodu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewActivityTest {

    private WebViewActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        // the call service is not part of these checks: binding it fails as on a device without it
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
        activity = Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup().get();
        webView = (WebView) activity.findViewById(R.id.webview);
    }

    @Test
    public void closeLinkReturnsToTheMainScreenAndFinishes() {
        boolean handled = Shadows.shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "valvirex-close://page");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(handled);
        assertEquals("com.eldeza.xiaodu.intent.nemo.main.activity",
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherLinksStayOnThePage() {
        boolean handled = Shadows.shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "https://example.com/next");

        assertFalse(handled);
        assertFalse(activity.isFinishing());
    }
}
