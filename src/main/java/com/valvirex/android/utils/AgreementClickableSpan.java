/*
 * Link span for the child agreement dialog. Tapping it opens one of two agreement web pages,
 * chosen by its type constant, in a web page activity whose title comes from a string resource.
 * The span draws its text underlined in the given color.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.eldeza.xiaodu.R;

class AgreementClickableSpan extends ClickableSpan {
    private int agreementType;
    private int textColor;

    public static final int CHILD_USER_AGREEMENT_TYPE = 0x00;
    public static final int CHILD_USER_PRIVACY_TYPE = 0x01;

    public AgreementClickableSpan(int agreementType, int textColor) {
        this.agreementType = agreementType;
        this.textColor = textColor;
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        // Without a context no page can be opened, so the click is ignored.
        if (context == null) {
            return;
        }
        // A type other than the two constants does nothing on click.
        switch (agreementType) {
            case CHILD_USER_AGREEMENT_TYPE:
                ChildUserAgreementUtils.LOGGER.info("click#child_user_agreement");
                String childAgreement = "http://portal.example/law/child.html";
                String title = context.getString(R.string.child_user_agreement);
                IntentUtil.openWebPageActivity2(context, childAgreement, title,
                        true, false, false);
                break;
            case CHILD_USER_PRIVACY_TYPE:
                ChildUserAgreementUtils.LOGGER.info("click#child_privacy_agreement");
                String privacyAgreement = "http://portal.example/privacylaw/child.html";
                title = context.getString(R.string.child_privacy_agreement);
                IntentUtil.openWebPageActivity2(context, privacyAgreement, title,
                        true, false, false);
                break;
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link color and underline first. Both are then overridden, so
        // the span always shows textColor underlined.
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(true);
    }
}
