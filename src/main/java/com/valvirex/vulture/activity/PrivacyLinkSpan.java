/*
 * Clickable text span that opens its url in PrivacyWebActivity, started from the privacy activity
 * it was built with.
 */
package com.valvirex.vulture.activity;

import android.text.style.ClickableSpan;
import android.view.View;

final class PrivacyLinkSpan extends ClickableSpan {
    final String url;
    final PrivacyActivity activity;

    PrivacyLinkSpan(PrivacyActivity privacyactivity, String s) {
        activity = privacyactivity;
        url = s;
    }

    public void onClick(View view) {
        PrivacyWebActivity.start(activity, url);
    }
}
