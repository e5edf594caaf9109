/*
 * Opens MyandExplorerActivity from the guide screen when clicked, adding the boolean extra
 * key_from_guide set to true.
 */
package com.valvirex.vulture.activity.guide;

import android.content.Intent;
import android.view.View;

import com.valvirex.vulture.activity.business.MyandExplorerActivity;

final class GuideExplorerClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideExplorerClickListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyandExplorerActivity.class);
        intent.putExtra("key_from_guide", true);
        activity.startActivity(intent);
    }
}
