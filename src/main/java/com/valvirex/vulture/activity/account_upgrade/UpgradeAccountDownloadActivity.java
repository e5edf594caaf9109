/*
 * Prompts the user to download a companion app. EXTRA_IS_XIAODU picks which app (it defaults to
 * true), and EXTRA_IS_FROM_UPGRADE decides where "later" leads. onCreate reads both extras first;
 * when isXiaodu is false it swaps the title, subtitle, icon and app name and hides the later
 * option. The download itself is handed to UpgradeDuerControler.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.vulture.activity.base.BaseViewServiceActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.eldeza.xiaodu.R;

public class UpgradeAccountDownloadActivity extends BaseViewServiceActivity implements View.OnClickListener {
    public static final String EXTRA_IS_XIAODU = "UpgradeAccountDownloadActivity_IS_XIAOD";
    public static final String EXTRA_IS_FROM_UPGRADE = "UpgradeAccountDownloadActivity_IS_FROM_UPGRADE";
    private TextView subtitleView, titleView, appNameView, laterView;
    private ImageView iconView;
    private boolean isXiaodu = true;
    private boolean isFromUpgrade;

    private void goMainActivity() {
        Intent intent = new Intent("com.eldeza.xiaodu.intent.nemo.main.activity");
        // CLEAR_TOP brings back an existing main screen and removes any activities above it,
        // instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_download) {
            if (isXiaodu)
                UpgradeDuerControler.getIns().goXiaoduAppDownload(this);
            else
                UpgradeDuerControler.getIns().goXiaoyuAppDownload(this);
        } else if (v.getId() == R.id.id_talk_later) {
            // When reached from the upgrade flow, "later" goes to the main screen; otherwise it
            // simply returns to whatever came before.
            if (isFromUpgrade)
                goMainActivity();
            else
                finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_account_download);
        // Without the extra, the screen behaves as the isXiaodu case.
        isXiaodu = getIntent().getBooleanExtra(EXTRA_IS_XIAODU, true);
        isFromUpgrade = getIntent().getBooleanExtra(EXTRA_IS_FROM_UPGRADE, false);
        titleView = (TextView) findViewById(R.id.id_upgrade_account_title);
        subtitleView = (TextView) findViewById(R.id.id_upgrade_account_subtitle);
        iconView = (ImageView) findViewById(R.id.id_download_icon);
        appNameView = (TextView) findViewById(R.id.id_download_app_name);
        laterView = (TextView) findViewById(R.id.id_talk_later);
        findViewById(R.id.id_download).setOnClickListener(this);
        laterView.setOnClickListener(this);

        if (!isXiaodu) {
            titleView.setText(getString(R.string.str_unsupporte_device));
            subtitleView.setText(getString(R.string.str_upgrade_download_subtitle));
            iconView.setImageResource(R.drawable.update_icon_xiaoyu);
            appNameView.setText(R.string.app_xiaoyuzaijia);
            // An INVISIBLE view gets no clicks, so in this case download is the only action.
            laterView.setVisibility(View.INVISIBLE);
        }
    }
}
