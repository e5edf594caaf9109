/*
 * Builds a URL with ServerUris.ipeibanUri from the version name that CommonConfig reads for the
 * owner's activity. It opens that URL through IntentUtil.openWebPage, using the ipeiban string
 * resource as the title.
 */
package com.valvirex.vulture.fragment;

import android.view.View;

import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.vulture.config.ServerUris;
import com.eldeza.xiaodu.R;

/**
 * 打开ipeiban网页的点击监听器
 *
 */
final  class ShowIpeibanClickListener implements View.OnClickListener {
    final MyselfFragment owner;

    ShowIpeibanClickListener(MyselfFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        String url = ServerUris.ipeibanUri(CommonConfig.getVersionName(owner.getActivity())).toString();
        IntentUtil.openWebPage(owner.getActivity(), url,
                owner.getString(R.string.ipeiban));
    }
}
