package com.valvirex.vulture.activity.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirex.android.utils.DeviceUtils;
import com.eldeza.xiaodu.R;

/**
 * Tip bar of the family page that shows while the app may not post notifications; it hides
 * itself once they are allowed.
 */
public class NotificationTipView extends LinearLayout {

    public NotificationTipView(Context context) {
        this(context, null);
    }

    public NotificationTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView text = new TextView(context);
        text.setText(R.string.notification_tip_text);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void onResume() {
        checkIfNeedShow();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        checkIfNeedShow();
    }

    public void checkIfNeedShow() {
        setVisibility(DeviceUtils.isNotificationEnabled(getContext()) ? GONE : VISIBLE);
    }
}
