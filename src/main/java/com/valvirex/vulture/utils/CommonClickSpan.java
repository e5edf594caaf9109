/*
 * A clickable text span that draws its text in a fixed colour with an optional underline. On click
 * it passes its stored string to a listener rather than acting on the view itself.
 */
package com.valvirex.vulture.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class CommonClickSpan extends ClickableSpan {

    private Context mContext;
    /**
     * The value given to OnClickSpanListener.onClick as citeUrl.
     */
    private final String mStr;
    private int mColor;
    private boolean mIsVisible = true;
    private OnClickSpanListener mListener;

    public interface OnClickSpanListener {
        public void onClick(String citeUrl);
    }

    public CommonClickSpan(Context context, String str, int color, OnClickSpanListener listener) {
        mListener = listener;
        mStr = str;
        mColor = color;
        mContext = context;
    }

    @Override
    public void onClick(View view) {
        // 设置下ParentView才能去掉点击选中状态
        View parentView = (View) view.getParent();
        // A view with no parent is skipped, so the listener is still called.
        if (parentView != null) {
            parentView.setPressed(false);
        }
        if (mListener != null) {
            mListener.onClick(mStr);
        }
    }

    /**
     * Takes effect the next time updateDrawState runs, that is, when the text is redrawn.
     */
    public void setUnderlineText(boolean isVisible) {
        mIsVisible = isVisible;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(mColor);
        paint.setUnderlineText(mIsVisible);
    }

}
