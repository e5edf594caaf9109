/*
 * Opens CountryCodeActivity from the forgotten-password screen with request code
 * ForgetPwdActivity.REQUEST_COUNTRY_CODE, so the country picked there comes back to
 * ForgetPwdActivity as a result.
 */
package com.valvirex.vulture.activity.login;

import android.content.Intent;
import android.view.View;

final class ForgetPwdCountryClickListener implements View.OnClickListener {

    final ForgetPwdActivity activity;

    ForgetPwdCountryClickListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CountryCodeActivity.class);
        activity.startActivityForResult(intent, ForgetPwdActivity.REQUEST_COUNTRY_CODE);
    }
}
