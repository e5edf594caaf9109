package com.baidu.duer.smartmate.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.duer.smartmate.out.oauth.IOauthCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding a device to the Duer account: the authorize page opens in a dialog and its redirect
 * decides the outcome.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceOauthTest {

    private Activity activity;
    private final List<String> results = new ArrayList<>();
    private final IOauthCallback callback = new IOauthCallback() {
        @Override
        public void onError(int code, String errorMsg) {
            results.add("error " + code + " " + errorMsg);
        }

        @Override
        public void onFinished(String oauthCode) {
            results.add("code " + oauthCode);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    private OauthParam param() {
        OauthParam param = new OauthParam();
        param.setClientId("client-1");
        param.setRedirectUri("https://app.example/cb");
        param.setScope("basic");
        return param;
    }

    private WebView openPage(OauthParam param) {
        DuerSDK.getDuerDevice("sn-1", "client-1").oauthDevice(activity, param, callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }

    @Test
    public void authorizePageAsksForACodeAndTheRedirectGivesIt() {
        WebView page = openPage(param());
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals("code", url.getQueryParameter("response_type"));
        assertEquals("client-1", url.getQueryParameter("client_id"));
        assertEquals("https://app.example/cb", url.getQueryParameter("redirect_uri"));
        assertEquals("basic", url.getQueryParameter("scope"));
        assertEquals(null, url.getQueryParameter("state"));

        WebViewClient client = shadowOf(page).getWebViewClient();
        // pages on the way (login) stay in the web view
        assertFalse(client.shouldOverrideUrlLoading(page, "https://login.example/form"));
        assertTrue(client.shouldOverrideUrlLoading(page, "https://app.example/cb?code=abc"));

        assertEquals(1, results.size());
        assertEquals("code abc", results.get(0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deniedOrEmptyRedirectReportsAnError() {
        WebView page = openPage(param());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://app.example/cb?error=access_denied");
        page = openPage(param());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://app.example/cb");

        assertEquals(2, results.size());
        assertEquals("error 2002 access_denied", results.get(0));
        assertEquals("error 2002 oauth failed", results.get(1));
    }

    @Test
    public void missingParamsAreRefusedWithoutAPage() {
        OauthParam param = param();
        param.setRedirectUri("");
        DuerSDK.getDuerDevice("sn-1", "client-1").oauthDevice(activity, param, callback);

        assertEquals(1, results.size());
        assertEquals("error 2001 oauth param is illegal", results.get(0));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
