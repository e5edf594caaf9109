/*
 * Centered tips dialog for the upgrade guide screen. Its text carries two GuideLinkSpans that open
 * the terms page and the privacy page. Both buttons close the dialog, and agree calls upgradeNow
 * on the guide activity first.
 */
package com.valvirex.vulture.activity.account_upgrade;

import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

class UpgradeGuideDialog extends Dialog implements View.OnClickListener {

    final UpgradeGuideActivity guideActivity;

    public UpgradeGuideDialog(UpgradeGuideActivity guideActivity) {
        super(guideActivity, R.style.UpgradeGuideDialogTheme);
        this.guideActivity = guideActivity;

        setContentView(R.layout.dialog_upgrade_tips);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The gravity change is made on the attributes object and takes effect only once it is
        // written back by setAttributes.
        params.gravity = Gravity.CENTER;

        window.setAttributes(params);
        TextView mDialogContent = (TextView) findViewById(R.id.id_dialog_content);

        SpannableString spannedText = new SpannableString(guideActivity.getString(R.string.str_upgrade_warm_content));
        int color = guideActivity.getResources().getColor(R.color.color_fa8224);
        // Fixed character ranges of the two agreement links inside the tip text
        spannedText.setSpan(new GuideLinkSpan(guideActivity, R.id.id_sla, color), 25, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each range covers six characters (25 to 30 and 32 to 37, since the end index is
        // exclusive). The ranges must match the resource text, and a string shorter than 38
        // characters makes setSpan throw.
        spannedText.setSpan(new GuideLinkSpan(guideActivity, R.id.id_disp, color), 32, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes touches to each span's onClick, and without it the links would
        // only be colored.
        mDialogContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the selection color that would otherwise show behind a
        // pressed link.
        mDialogContent.setHighlightColor(Color.TRANSPARENT);
        mDialogContent.setText(spannedText);
        findViewById(R.id.id_agree).setOnClickListener(this);
        findViewById(R.id.id_disagree).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_agree:
                UpgradeGuideActivity.logger.info("UpgradeDialog#click#id_agree 同意");
                this.guideActivity.upgradeNow();
                break;
            case R.id.id_disagree:
                UpgradeGuideActivity.logger.info("UpgradeDialog#click#id_disagree 不同意");
                break;
        }
        // Runs for both buttons. On agree it runs after upgradeNow has returned.
        dismiss();
    }
}
