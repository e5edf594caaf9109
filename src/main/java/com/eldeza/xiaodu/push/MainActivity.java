package com.eldeza.xiaodu.push;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity
{

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only shows the layout; no push setup happens here.
        setContentView(R.layout.activity_main);
    }
}
