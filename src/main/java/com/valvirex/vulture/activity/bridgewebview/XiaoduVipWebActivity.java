package com.valvirex.vulture.activity.bridgewebview;

import android.os.Bundle;

/**
 * The VIP page of a device; the device serial comes in XIAODU_VIP_WEB_ACTIVITY_DEVICE_SN.
 */
public class XiaoduVipWebActivity extends BridgeUrlWebActivity {

    public static final String DEVICE_SN_KEY = "XIAODU_VIP_WEB_ACTIVITY_DEVICE_SN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String sn = getIntent().getStringExtra(DEVICE_SN_KEY);
        super.onCreate(savedInstanceState);
        if (webView != null && sn != null) {
            webView.setDeviceId(sn);
        }
    }
}
