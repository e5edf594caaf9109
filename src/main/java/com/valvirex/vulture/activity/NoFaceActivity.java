/*
 * Screen with a single confirm button whose click is handled by ResultOkClickListener. When the
 * intent type is type_gallery, the button instead offers to pick again from the gallery.
 */
package com.valvirex.vulture.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

public class NoFaceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_face);


        TextView sureButton = (TextView) findViewById(R.id.sure_button);

        if ("type_gallery".equals(getIntent().getType())) {
            sureButton.setText(R.string.re_pick_from_gallery);
        }

        sureButton.setOnClickListener(new ResultOkClickListener(this));
    }
}
