/*
 * On click, notifies the panel listener with action 2 if one is set. It then builds a featurenemo
 * server URI from the current Baidu location's longitude and latitude and the app version name,
 * and opens it as a web page titled with the featurenemo string.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.vulture.business.BaiduLocationManager;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.utils.ContextUtil;
import com.baidu.location.BDLocation;
import com.eldeza.xiaodu.R;

import java.net.URI;

/**
 * 通知控制面板后，按当前定位打开 featurenemo 页面
 */
final class FeatureNemoClickListener implements View.OnClickListener {

    final CallControlPanel panel;

    FeatureNemoClickListener(CallControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.listener != null) {
            panel.listener.onUserAction(2, null);
        }
        String versionName = CommonConfig.getVersionName(ContextUtil.getContext());
        // The location is read at click time and must be non-null, since its coordinates are read
        // without a check.
        final BDLocation bdLocation = BaiduLocationManager.instance().getBdLocation();
        String longitude = Double.toString(bdLocation.getLongitude());
        String latitude = Double.toString(bdLocation.getLatitude());
        URI uri = ServerUris.featureNemoUri(longitude, latitude, versionName);
        IntentUtil.openWebPageWithOptions(ContextUtil.getContext(), uri.toString(),
                ContextUtil.getContext().getString(R.string.featurenemo), false, true);
    }
}
