/*
 * Compound view that inflates the call_roster layout into itself, keeps its text view and close
 * button, fills the text from a statistics map and forwards taps on the close button to a caller's
 * listener.
 */
package com.valvirex.android.activity.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

import java.util.Map;

public class CallRosterView extends RelativeLayout {

    private TextView statisticsText;

    private ImageView closeButton;
    public CallRosterView(Context context) {
        super(context);
        initViews(context);
    }

    public CallRosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CallRosterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Every constructor calls this, so both fields are set once the view is built.
     */
    private void initViews(Context context) {
        View.inflate(context, R.layout.call_roster, this);
        statisticsText = (TextView) findViewById(R.id.roster_textview);
        closeButton = (ImageView) findViewById(R.id.roster_close_btn);
    }

    public void setStatistics(Map<String, Object> statistics) {
        // Only the layoutStatistics entry is shown; a missing entry gives null and toString throws
        // a NullPointerException.
        String text = statistics.get("layoutStatistics").toString();
        statisticsText.setText(text);
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }
}
