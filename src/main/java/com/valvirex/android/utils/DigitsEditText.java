/*
 * An EditText that keeps the soft keyboard hidden and simplifies what it reports to accessibility
 * services. The constructor adds the no-suggestions flag to whatever input type the XML gave.
 * After their normal handling, focus changes and touches both hide the keyboard whenever the input
 * method is active for this view. Text-change accessibility events are rewritten as a single
 * one-character add or remove, and focus events are not sent at all.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class DigitsEditText extends EditText {

    public DigitsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int inputType = this.getInputType();
        // Or-ing keeps the input-type bits read from the attributes and only adds the flag.
        setInputType(inputType|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
    }

    @Override
    //去除控件选词框
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        InputMethodManager mInputManager = (InputMethodManager)  getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputManager != null && mInputManager.isActive(this)) {
            mInputManager.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Super runs first so cursor placement and focus still happen and its result is returned;
        // the keyboard that the touch may have raised is then hidden.
        boolean handled = super.onTouchEvent(event);
        InputMethodManager mInputManager = (InputMethodManager)  getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputManager != null && mInputManager.isActive(this)) {
            mInputManager.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
        }
        return handled;
    }

    @Override
    public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED) {
            // Type: Addition
            int nAdded = event.getAddedCount();
            // Type: Removal
            int nRemoved = event.getRemovedCount();
            // Original text
            int nBefore = event.getBeforeText().length();
            // Report a single added or a single removed character
            if (nAdded > nRemoved) {
                event.setRemovedCount(0);
                event.setAddedCount(1);
                // Example: before text of length 2 with three characters added is reported as
                // removed 0, added 1, fromIndex 2.
                event.setFromIndex(nBefore);
            } else if (nRemoved > nAdded) {
                event.setRemovedCount(1);
                event.setAddedCount(0);
                // Example: before text of length 4 with one character removed reports index 3, the
                // last position, whichever position was actually deleted.
                event.setFromIndex(nBefore - 1);
            } else {
                // Equal counts, such as a same-length replacement, drop the event entirely.
                return;
            }
        } else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_FOCUSED) {
            return;
        }

        super.sendAccessibilityEventUnchecked(event);
    }
}
