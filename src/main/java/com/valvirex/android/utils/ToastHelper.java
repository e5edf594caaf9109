/*
 * Shows centered text toasts through one reused Toast whose view is a single TextView, with
 * padding and width set by message length. Text calls read AlertUtil's shared lastMessage and
 * startTime before showing and update them when a toast goes out. Resource calls with no live
 * AlertUtil context skip both the check and the sizing.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.valvirex.vulture.utils.TransformationUtils;
import com.eldeza.xiaodu.R;

/**
 * Wraps one reusable Toast with a custom TextView. Repeats of the same text within 500 ms are
 * dropped, tracked through the AlertUtil fields.
 */
class ToastHelper{
    final AlertUtil manager;
    private Toast toast;
    private TextView textView;
    private static final int DEFAULT_DURATION = 2000;

    public ToastHelper(AlertUtil baseNemoManager,Context context){
        this.manager = baseNemoManager;
            toast = new Toast(context);
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.toast_view,null);
            toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }


    public void showResource(int resource) {
        showResourceWithDuration(resource,DEFAULT_DURATION);
    }

    public void showText(String content) {
        showTextWithDuration(content,DEFAULT_DURATION);
    }

    public void showResourceWithDuration(int resource,int duration) {
        if(duration <= 0) return;
        // With a context, the string is resolved and sent through showTextWithDuration, so the
        // repeat check and sizing apply. Without one, the resource is shown with whatever padding
        // and width were set last.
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
        if(duration <= 0) return;
        long curTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(manager.lastMessage) &&
                manager.lastMessage.equals(content)) {
            // Dropped calls leave startTime alone, so the window runs from the last toast shown:
            // "Saved" at 1000 ms shows, is dropped at 1400 ms, and shows again at 1600 ms.
            if (curTime - manager.startTime < 500) {
                AlertUtil.logger.info("======我也不知道了");
                return;
            }
        }
        manager.startTime = curTime;
        manager.lastMessage = content;

        int padding18 = (int) (18 * AlertUtil.scaleFactor);
        int padding12 = (int) (12 * AlertUtil.scaleFactor);
        String temp = content.replaceAll("\r|\n", "");
        // Texts of up to 8 characters, counted after removing CR and LF, get 12 instead of 18
        // scaled pixels top and bottom.
        if (temp.length() <= 8) {
            textView.setPadding(padding18, padding12, padding18, padding12);
        }
        else {
            textView.setPadding(padding18, padding18, padding18, padding18);
        }
        if (temp.length() > 24) {
            textView.setMaxWidth((int) (206 * AlertUtil.scaleFactor));
        }
        textView.setText(TransformationUtils.getString(temp));
        toast.setDuration(duration);
        toast.show();
    }
}
