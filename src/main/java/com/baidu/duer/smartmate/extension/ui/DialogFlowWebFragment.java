/*
 * Shows a dialog-flow web page for one device, authenticated with a bearer token appended to the
 * page URL. newInstance packs the URL and device ids into the fragment arguments. onWebViewCreated
 * picks a token source: a device token refreshed over the network through HomeApi, the stored auth
 * cookie, or neither, which shows a warning. Both token paths end in loadDeviceUrl. onDestroy
 * cancels any pending refresh request.
 */
package com.baidu.duer.smartmate.extension.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.libcore.util.ToastUtil;
import com.baidu.duer.net.result.NetResultCallBack;
import com.baidu.duer.smartmate.DuerApp;
import com.baidu.duer.smartmate.home.data.HomeApi;
import com.baidu.duer.smartmate.out.BaiduOauthToken;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.web.ui.WebViewFragment;
import com.baidu.duer.smartmate.web.utils.WebUtils;
import com.baidu.duer.view.webview.BridgeWebView;

public class DialogFlowWebFragment extends WebViewFragment  {
    /**
     * Created lazily on the first refresh request and cleared in onDestroy.
     */
    HomeApi mHomeApi;
    String mUrl;

    private void loadDeviceUrl(String access_token, String clientId, String deviceId) {
        StringBuilder sb = new StringBuilder(mUrl);
        sb.append("?token=").append("Bearer ").append(access_token)
                .append("&device_id=").append(clientId.toLowerCase() + "|" + deviceId.toLowerCase());
        loadUrl(sb.toString());
    }

    /**
     * A null device leaves only the URL in the arguments.
     */
    public static WebViewFragment newInstance(String url, DuerDevice duerDevice){
        WebViewFragment webViewFragment = new DialogFlowWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra-url", url);
        if (duerDevice != null) {
            bundle.putString("extra-client-id", duerDevice.getClientId());
            bundle.putString("extra-device-id", duerDevice.getDeviceId());
        }
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    @Override
    protected void onWebViewCreated(BridgeWebView webView) {
        // Reads the arguments set by newInstance, so the fragment must be created with arguments.
        mUrl = getArguments().getString("extra-url");
        if (duerDevice != null) {
            final String clientId = duerDevice.getClientId();
            final String deviceId = duerDevice.getDeviceId();
            // The device-token path takes precedence over login state. The page loads only when
            // the asynchronous refresh returns a token.
            if (DuerApp.getInstance().useDeviceToken()) {
                obtainAccessTokenByRefreshToken(clientId, deviceId);
            } else if (DuerApp.getInstance().isAuthorized()) {
                String access_token = WebUtils.getAuthCookie();
                // When either id is missing, the page stays blank without a warning.
                if (clientId != null && deviceId != null) {
                    loadDeviceUrl(access_token, clientId, deviceId);
                }
            } else {
                ToastUtil.toastWarnning(getActivity(), "please login or set accessToken");
            }
        } else {
            ToastUtil.toastWarnning(getActivity(), "please set duerdevice");
        }
    }

    @Override
    public BridgeWebView.LoadingWebStatus shouldOverrideUrlLoadingLis(WebView view, String url) {
        return BridgeWebView.LoadingWebStatus.STATUS_TRUE;
    }

    /**
     * Silently returns on null ids. Otherwise it asks HomeApi to refresh the token bound to this
     * client and device.
     */
    public void obtainAccessTokenByRefreshToken(final String clientId, final String deviceId) {
        if (clientId == null || deviceId == null) {
            return;
        }

        if (mHomeApi == null) {
            mHomeApi = new HomeApi();
        }
        mHomeApi.refreshOauthToken(getActivity(), clientId, deviceId, new NetResultCallBack<BaiduOauthToken>() {
            public void onTokenLoaded(int requestCode, boolean isSuccess, BaiduOauthToken baiduOauthToken) {
                // A successful response without a token body leaves the page unloaded.
                if (baiduOauthToken != null) {
                    String access_token = baiduOauthToken.getAccessToken();
                    loadDeviceUrl(access_token, clientId, deviceId);
                }
            }

            @Override
            public void doSuccess(int requestCode, boolean isSuccess, BaiduOauthToken data) {
                onTokenLoaded(requestCode, isSuccess, data);
            }

            @Override
            public void doError(int requestCode, int errorCode, String errorMsg) {
                // Failures are only logged, with no toast or page load.
                ConsoleLogger.printInfo(DialogFlowWebFragment.class, "obtainAccessTokenByRefreshToken:::" + errorMsg);
            }

            @Override
            public void doAfter(int requestCode) {

            }
        });
    }


    @Override
    public void onDestroy() {
        // Cancels the outstanding refresh tied to this activity, so its callback does not load a
        // URL into a destroyed fragment.
        if (mHomeApi != null) {
            mHomeApi.cancelTask(getActivity());
        }

        mHomeApi = null;
        super.onDestroy();
    }
}
