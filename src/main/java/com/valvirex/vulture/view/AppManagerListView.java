/*
 * A ListView that computes a padding value from the screen width when constructed.
 */
package com.valvirex.vulture.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ListView;

public class AppManagerListView extends android.widget.ListView {

    private int padding;

    public AppManagerListView(Context context) {
        super(context);
        initPadding(context);
    }

    public AppManagerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPadding(context);
    }

    private void initPadding(Context context) {
        // Requires an Activity context; integer math gives 500 for a 1080 px wide display and 333
        // for 720.
        WindowManager wm = ((Activity)context).getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        padding = width * 50 / 108;
    }

}
