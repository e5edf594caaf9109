/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it has focus
 * and holds text; a release on that icon empties the field. init registers the view as its own
 * focus listener and text watcher, so focus changes and every text change recompute the icon's
 * visibility. The icon is held in a field and removed from the slot to hide it. A static helper
 * also builds a horizontal shake animation.
 */
package com.valvirex.android.handler;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.eldeza.xiaodu.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Kept even while hidden, because hiding sets the right slot to null and showing puts this
     * drawable back.
     */
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must run after super so that drawables set through the XML attributes are already in
        // place for init to read.
        init();
    }

    public static Animation createShakeAnimation(int cycles) {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator swings the 0 to 10 px shift back and forth, so 5 cycles over 1000 ms
        // gives one swing every 200 ms.
        animation.setInterpolator(new CycleInterpolator(cycles));
        animation.setDuration(1000);
        return animation;
    }

    private void init() {
        // Index 2 is the right drawable in the left, top, right, bottom array; an icon set in
        // layout takes priority over the default resource.
        clearIcon = this.getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so the icon needs bounds or
        // it would not appear.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        this.setOnFocusChangeListener(this);
        this.addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The right slot is non-null only while the icon is shown; for example width 400, right
        // padding 16 and icon width 48 make releases with x between 336 and 384 clear the text.
        if (getCompoundDrawables()[2] != null) {

            // A release inside the clear icon's area clears the text
            boolean touchable = (event.getAction() == MotionEvent.ACTION_UP) &&
                    (event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())) &&
                    (event.getX() < ((getWidth() - getPaddingRight())));

            if (touchable) {
                this.setText("");
            }

        }
        // The event still reaches super, so normal cursor and focus handling happens on every
        // touch.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Re-reads the other three slots so only the right drawable changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // The hasFocus check keeps the icon hidden when text is set on an unfocused field;
        // clearing the text through the icon also lands here and hides it.
        setClearIconVisible(hasFocus() && s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void startShakeAnimation() {
        this.setAnimation(createShakeAnimation(5));
    }
}
