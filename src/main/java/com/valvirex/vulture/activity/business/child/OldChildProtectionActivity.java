package com.valvirex.vulture.activity.business.child;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.valvirex.vulture.activity.BaseActivity;
import com.eldeza.xiaodu.R;

/**
 * Child protection screen for devices whose software is too old for it: it only tells the user to
 * update the device. Opened with no extras.
 */
public class OldChildProtectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView prompt = new TextView(this);
        prompt.setId(R.id.old_child_protection_prompt);
        prompt.setGravity(Gravity.CENTER);
        prompt.setText(R.string.old_child_protection_prompt);
        setContentView(prompt);
    }
}
