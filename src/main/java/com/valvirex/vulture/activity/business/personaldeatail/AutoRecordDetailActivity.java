/*
 * Shows a fixed detail screen about automatic recording: it inflates its layout inside the base
 * navigation bar activity and sets the title.
 */
package com.valvirex.vulture.activity.business.personaldeatail;

import android.os.Bundle;

import com.valvirex.vulture.activity.base.nav.NavigationBarActivity;
import com.eldeza.xiaodu.R;

public class AutoRecordDetailActivity extends NavigationBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_auto_record_detail);
        setNavigationBarType(3);
        setNavigationTitle(R.string.view_auto_record);
    }
}
