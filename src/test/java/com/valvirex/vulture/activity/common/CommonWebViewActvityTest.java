package com.valvirex.vulture.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valvirex.android.intent.IntentActions;
import com.valvirex.vulture.utils.ContextUtil;
import com.eldeza.xiaodu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonWebViewActvityTest {

    @Test
    public void opensTheUrlExtraUnderItsTitleAndKeepsLinksOnThePage() {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActvity.class)
                .putExtra(CommonWebViewActvity.EXTRA_WEB_TITLE, "Help")
                .putExtra(CommonWebViewActvity.EXTRA_WEB_URL, "https://example.com/help");
        CommonWebViewActvity activity = Robolectric.buildActivity(CommonWebViewActvity.class, intent).setup().get();
        WebView page = activity.webView.getWebView();
        WebViewClient client = Shadows.shadowOf(page).getWebViewClient();

        assertEquals("Help", ((TextView) activity.findViewById(R.id.web_title)).getText().toString());
        assertEquals("https://example.com/help", Shadows.shadowOf(page).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());

        client.onPageStarted(page, "https://example.com/help", null);
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        client.onPageFinished(page, "https://example.com/help");
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(client.shouldOverrideUrlLoading(page, "https://example.com/other"));
    }
}
