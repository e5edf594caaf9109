/*
 * Returns the tapped country to whatever started CountryCodeActivity. It reads the row's map from
 * the activity's countryList and puts its "country" and "code" values into a result Intent. It
 * then sets RESULT_OK and finishes the activity.
 */
package com.valvirex.vulture.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class CountryCodeItemClickListener implements AdapterView.OnItemClickListener {

    final CountryCodeActivity activity;

    CountryCodeItemClickListener(CountryCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A negative position is ignored, so no result is set and the list stays open.
        if (position >= 0) {
            Intent data = new Intent();
            data.putExtra("country_name_param_key", (String) ((Map) activity.countryList.get(position)).get("country"));
            data.putExtra("country_code_param_key", (String) ((Map) activity.countryList.get(position)).get("code"));
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
