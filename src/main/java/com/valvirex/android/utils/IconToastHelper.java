/*
 * Shows centered toasts made of a fixed icon and a line of text, reusing one Toast and its
 * inflated view for every call. The constructor sets the icon once; each show call only changes
 * the text and duration.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvirex.vulture.utils.TransformationUtils;
import com.eldeza.xiaodu.R;

class IconToastHelper {
    final AlertUtil manager;
    private Toast toast;
    private TextView textView;
    private ImageView iconView;
    private static final int DEFAULT_DURATION = 2000;

    public IconToastHelper(AlertUtil baseNemoManager, Context context, int iconId) {
        this.manager = baseNemoManager;
        toast = new Toast(context);
        View iconToastView = LayoutInflater.from(context).inflate(R.layout.toast_icon_view, null);
        textView = (TextView) iconToastView.findViewById(R.id.textview);
        iconView = (ImageView) iconToastView.findViewById(R.id.icon);
        toast.setView(iconToastView);
        iconView.setImageResource(iconId);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }


    public void showResource(int resource) {
        showResourceWithDuration(resource, DEFAULT_DURATION);
    }

    public void showText(String content) {
        showTextWithDuration(content, DEFAULT_DURATION);
    }

    /**
     * With a live AlertUtil context, the resource is resolved and sent through
     * showTextWithDuration. Without one, it is shown as is, skipping the newline stripping and
     * width limit. Non-positive durations show nothing.
     */
    public void showResourceWithDuration(int resource, int duration) {
        if (duration <= 0) return;
        Context context = AlertUtil.contextRef.get();
        if (context != null) {
            String content = context.getString(resource);
            showTextWithDuration(content, duration);
        } else {
            textView.setText(resource);
            toast.setDuration(duration);
            toast.show();

        }

    }

    public void showTextWithDuration(String content, int duration) {
        if (duration <= 0) return;
        // 170 scaled by AlertUtil.scaleFactor, truncated to an int.
        final float SCREEN_WIDTH = (int) (AlertUtil.scaleFactor * 170);
        String temp = content.replaceAll("\r|\n", "");
        // Length is counted after CR and LF are removed; once set, the limit stays on the shared
        // TextView for later short messages.
        if (temp.length() > 24) {
            textView.setMaxWidth((int) SCREEN_WIDTH);
        }
        textView.setText(TransformationUtils.getString(temp));
        toast.setDuration(duration);
        toast.show();
    }
}
