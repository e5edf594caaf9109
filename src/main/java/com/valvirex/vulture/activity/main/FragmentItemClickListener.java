/*
 * Passes a tap in FamilyPageFragment's setting list to the fragment. It looks up the SettingItem
 * at the tapped position and hands it to handleSettingItem; when the adapter returns null for that
 * position, nothing happens.
 */
package com.valvirex.vulture.activity.main;

import android.view.View;

import com.valvirex.vulture.adapter.ItemClickListener;

final class FragmentItemClickListener implements ItemClickListener {
    final FamilyPageFragment owner;

    FragmentItemClickListener(FamilyPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        SettingItem settingItem = owner.settingAdapter.getItemAt(position);

        if (settingItem != null) {
            owner.handleSettingItem(settingItem);
        }
    }
}
