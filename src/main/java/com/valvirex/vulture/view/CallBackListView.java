/*
 * A ListView that logs its layout and measure passes and calls an optional LayoutNotifier after
 * every layout, once the list has positioned its rows. Only the two-argument constructor exists,
 * so it can only be created with attributes, as in XML inflation.
 */
package com.valvirex.vulture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.logging.Logger;

public class CallBackListView extends ListView {

    LayoutNotifier layoutCallback;
    private Logger logger = Logger.getLogger("NotificationActivityLog");

    public void setLayoutCallback(LayoutNotifier layoutCallback) {
        logger.info("setLayoutCallback ");
        this.layoutCallback = layoutCallback;
    }

    public CallBackListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        logger.info("onLayout callback list view ");
        // super runs first so the notifier sees the rows already laid out; unlike CImageView there
        // is no size check, so it fires on every pass.
        super.onLayout(changed, l, t, r, b);
        if(layoutCallback != null){
            layoutCallback.notifyLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        logger.info("onMeasure ");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
