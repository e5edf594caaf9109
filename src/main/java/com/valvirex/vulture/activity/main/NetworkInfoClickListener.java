/*
 * Opens the NetworkConnectInfo screen when the attached view is tapped. The intent is built from
 * the owner fragment's application context, but the activity is started through the fragment's own
 * context.
 */
package com.valvirex.vulture.activity.main;

import android.content.Intent;
import android.view.View;

import com.valvirex.vulture.activity.NetworkConnectInfo;

final class NetworkInfoClickListener implements View.OnClickListener {

    final FamilyPageFragment owner;

    NetworkInfoClickListener(FamilyPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context.getApplicationContext(),
                NetworkConnectInfo.class);
        owner.context.startActivity(intent);
    }
}
