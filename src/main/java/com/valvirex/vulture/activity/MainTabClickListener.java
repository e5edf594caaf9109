package com.valvirex.vulture.activity;

import android.view.View;

import com.valvirex.android.utils.PreferenceStore;
import com.eldeza.xiaodu.R;

/**
 * Stores the tapped tab as "main_tab_index" (0 skill, 1 family, 2 discover, 3 mall, 4 vip) and
 * applies it.
 */
final class MainTabClickListener implements View.OnClickListener {
    final Main2Activity activity;

    MainTabClickListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int tabIndex;
        switch (v.getId()) {
            case R.id.ll_tab_skill:
                tabIndex = 0;
                break;
            case R.id.ll_tab_family:
                tabIndex = 1;
                break;
            case R.id.ll_tab_discover:
                tabIndex = 2;
                break;
            case R.id.ll_tab_mall:
                tabIndex = 3;
                break;
            case R.id.ll_tab_vip:
                tabIndex = 4;
                break;
            default:
                return;
        }
        PreferenceStore.INSTANCE.putInt("main_tab_index", tabIndex).commit();
        activity.setTabSelection();
    }
}
