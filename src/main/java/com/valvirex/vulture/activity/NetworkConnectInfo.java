/*
 * Screen that only shows the network_connect_info layout, with no logic beyond BaseActivity.
 */
package com.valvirex.vulture.activity;

import android.os.Bundle;

import com.eldeza.xiaodu.R;

public class NetworkConnectInfo extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_connect_info);
    }
}
