/*
 * Click handler that reads the KeyNemoEvent stored as the clicked view's tag. It passes that
 * event, with the Config fixed at construction, to MonitorAdapter's listener if one is set.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.KeyNemoEvent;

final class ConfigEventClickListener implements View.OnClickListener {

    final MonitorAdapter adapter;
    final Config config;

    ConfigEventClickListener(MonitorAdapter adapter, Config config) {
        this.adapter = adapter;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        KeyNemoEvent event = (KeyNemoEvent) v.getTag();
        if (adapter.listener != null) {
            adapter.listener.onConfigEvent(event, config);
        }
    }
}
