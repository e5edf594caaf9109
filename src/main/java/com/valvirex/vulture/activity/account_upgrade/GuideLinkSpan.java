/*
 * Colored clickable span for the agreement links in the upgrade tip text. A click opens the web
 * page that belongs to the span's view id, titled with the matching string. Drawing uses the link
 * color passed in.
 */
package com.valvirex.vulture.activity.account_upgrade;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valvirex.android.utils.IntentUtil;
import com.eldeza.xiaodu.R;

class GuideLinkSpan extends ClickableSpan {

    final UpgradeGuideActivity guideActivity;

    private int linkId;
    private int linkColor;

    public GuideLinkSpan(UpgradeGuideActivity guideActivity, int id, int color) {
        this.guideActivity = guideActivity;
        this.linkId = id;
        this.linkColor = color;
    }

    @Override
    public void onClick(View widget) {
        // Only id_sla and id_disp open a page, and any other id makes the click do nothing.
        switch (linkId) {
            case R.id.id_sla:
                UpgradeGuideActivity.logger.info("click#id_sla");
                IntentUtil.openWebPage(guideActivity, "https://legal.example/law/terms.html",
                        guideActivity.getString(R.string.str_sla));
                break;
            case R.id.id_disp:
                UpgradeGuideActivity.logger.info("click#id_disp");
                IntentUtil.openWebPage(guideActivity, "https://legal.example/privacylaw/terms.html",
                        guideActivity.getString(R.string.str_disp));
                break;
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // ClickableSpan's own drawing is applied first, and then its color is replaced with
        // linkColor.
        super.updateDrawState(ds);
        ds.setColor(linkColor);
    }
}
