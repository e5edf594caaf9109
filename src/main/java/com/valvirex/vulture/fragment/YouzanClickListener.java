/*
 * Stores youzan_versions as 1 in PreferenceStore and hides the owner's red tip before starting
 * YouzanMallActivity. The stored flag and the hidden tip are both set on every click.
 */
package com.valvirex.vulture.fragment;

import android.content.Intent;
import android.view.View;

import com.valvirex.android.utils.PreferenceStore;
import com.valvirex.vulture.activity.youzan.YouzanMallActivity;

/**
 * 有赞选择监听器
 *
 */
final  class YouzanClickListener implements View.OnClickListener {
    final MyandExplorerFragment owner;

    YouzanClickListener(MyandExplorerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        PreferenceStore.INSTANCE.putInt("youzan_versions", 1).apply();
        owner.youzanRedTip.setVisibility(View.GONE);
        owner.startActivity(new Intent(owner.getActivity(), YouzanMallActivity.class));
    }
}
