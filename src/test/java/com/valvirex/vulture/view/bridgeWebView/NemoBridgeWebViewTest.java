package com.valvirex.vulture.view.bridgeWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebViewClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.Scanner;

/**
 * A loaded page gets the bridge's script; a page's call to a native handler reaches the page-state
 * listener, from allowed hosts only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NemoBridgeWebViewTest {

    private String opened;

    private NemoBridgeWebView pageAt(String url) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NemoBridgeWebView view = new NemoBridgeWebView(activity);
        view.setEventListener(new PageStateListener() {
            public void onPageStarted(String s) {}
            public void onPageFinished(String s) {}
            public void onReceivedError(String s) {}
            public void onOpenUrl(String s) { opened = s; }
            public void onUrlChanged(String s) {}
        });
        view.addAllowedHost("shop.example");
        view.loadUrl(url);
        return view;
    }

    /** The page signals its queue, the bridge fetches it, and the page returns the queued call. */
    private void pageCalls(NemoBridgeWebView view, String handler, String data) throws Exception {
        WebViewClient client = shadowOf(view.getWebView()).getWebViewClient();
        client.shouldOverrideUrlLoading(view.getWebView(), "yy://__QUEUE_MESSAGE__/");
        shadowOf(view.getWebView()).pushEntryToHistory(view.url); // a javascript: load leaves the page's url as it is
        String queue = "[{\"handlerName\":\"" + handler + "\",\"data\":" + data + ",\"callbackId\":\"cb_1\"}]";
        client.shouldOverrideUrlLoading(view.getWebView(), "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
    }

    @Test
    public void aFinishedPageGetsTheBridgeScriptFromTheAssets() throws Exception {
        NemoBridgeWebView view = pageAt("https://m.shop.example/mall.html");
        WebViewClient client = shadowOf(view.getWebView()).getWebViewClient();
        client.onPageFinished(view.getWebView(), view.url);

        String script = new Scanner(view.getContext().getAssets().open("WebViewJavascriptBridge.js"), "UTF-8")
                .useDelimiter("\\A").next();
        assertEquals("javascript:" + script, shadowOf(view.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void openUrlFromAnAllowedPageReachesTheListenerAndOthersAreRefused() throws Exception {
        NemoBridgeWebView view = pageAt("https://m.shop.example/mall.html");
        pageCalls(view, "openurl", "{\"url\":\"https://m.shop.example/item\"}");
        assertEquals("https://m.shop.example/item", new JSONObject(opened).getString("url"));

        opened = null;
        NemoBridgeWebView other = pageAt("https://elsewhere.example/mall.html");
        pageCalls(other, "openurl", "{\"url\":\"https://elsewhere.example/item\"}");
        assertNull(opened);
    }
}
