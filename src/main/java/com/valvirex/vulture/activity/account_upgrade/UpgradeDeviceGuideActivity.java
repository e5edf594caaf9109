package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.vulture.activity.base.BaseViewServiceActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldeza.xiaodu.R;

/**
 * Shown after the account upgrade when the user's own device still needs an update. Confirming
 * opens the main screen.
 */
public class UpgradeDeviceGuideActivity extends BaseViewServiceActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_complete_btn) {
            Intent intent = new Intent("com.eldeza.xiaodu.intent.nemo.main.activity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_device_guide);
        findViewById(R.id.id_complete_btn).setOnClickListener(this);
    }
}
