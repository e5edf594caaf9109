package com.youzan.androidsdk.basic;

import static org.junit.Assert.assertEquals;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class YouzanMallPageTest {

    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    @Test
    public void storePageShowsItsTitleAndGetsTheBridge() throws Exception {
        Host host = new Host();
        host.open("com.valvirex.vulture.activity.youzan.YouzanMallActivity");
        host.settle();
        YouzanBrowser browser = (YouzanBrowser) host.current().findViewById(R.id.youzan_webview);
        ShadowWebView page = Shadows.shadowOf(browser);
        String mall = "https://j.youzan.com/e-iCPY";
        assertEquals(mall, page.getLastLoadedUrl());

        page.getWebChromeClient().onReceivedTitle(browser, "Store");
        host.settle();
        assertEquals(browser.getTitle(), ((TextView) host.current().findViewById(R.id.web_title)).getText().toString());

        page.getWebViewClient().onPageFinished(browser, mall);
        assertEquals("javascript:var isReadyForYouZanJSBridge=true;", page.getLastLoadedUrl());
    }

    @Test
    public void bridgeAnswersTheStorePageButNotAPageOfAnotherSite() throws Exception {
        Host host = new Host();
        host.open("com.valvirex.vulture.activity.youzan.YouzanMallActivity");
        host.settle();
        YouzanBrowser browser = (YouzanBrowser) host.current().findViewById(R.id.youzan_webview);
        ShadowWebView page = Shadows.shadowOf(browser);
        String call = "yzbridge:{\"method\":\"webReady\",\"types\":[],\"args\":[]}";

        assertEquals("true", prompt(browser, page, "https://j.youzan.com/e-iCPY", call));
        assertEquals("false", prompt(browser, page, "https://www.example.com/", call));
    }

    private static String prompt(YouzanBrowser browser, ShadowWebView page, String url, String message) {
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
            }
        });
        assertEquals(true, page.getWebChromeClient().onJsPrompt(browser, url, message, "", result));
        return result.getStringResult();
    }
}
