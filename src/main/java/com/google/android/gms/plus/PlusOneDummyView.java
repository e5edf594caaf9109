/*
 * Builds a disabled placeholder button inside a FrameLayout. The constructor picks the first
 * background source that reports itself usable, asks it for a drawable for the size code, and
 * converts the same size code into pixel dimensions for the layout params.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.FrameLayout;

public class PlusOneDummyView extends FrameLayout {
    public static final String TAG = "PlusOneDummyView";

    public PlusOneDummyView(Context context, int size) {
        super(context);
        Button button = new Button(context);
        // The button is disabled, so it does not respond to clicks as a placeholder.
        button.setEnabled(false);
        button.setBackgroundDrawable(selectBackground().b(size));
        Point buttonSize = getButtonSize(size);
        addView(button, new FrameLayout.LayoutParams(buttonSize.x, buttonSize.y, 17));
    }

    // Tries each background source in turn and falls back to the plain button drawable.
    private t selectBackground() {
        t background = new v(getContext());
        // Order matters: the first source whose a() returns true wins. FallbackPlusOneBackground
        // always returns true, so the chain always ends with a usable background.
        if (!background.a()) {
            background = new z(getContext());
        }
        if (!background.a()) {
            background = new FallbackPlusOneBackground(getContext());
        }
        return background;
    }

    /**
     * Size code 0 gives 24 by 14 units, 1 gives 32 by 20, 2 gives 50 by 20, and any other value,
     * negatives included, gives 38 by 24.
     */
    private Point getButtonSize(int size) {
        int mWidth = 24;
        int mHeight = 20;
        Point ret = new Point();
        switch (size) {
            case 0:
                mHeight = 14;
                break;
            case 1:
                mWidth = 32;
                break;
            case 2:
                mWidth = 50;
                break;
            default:
                mHeight = 24;
                mWidth = 38;
                break;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float width = TypedValue.applyDimension(1, mWidth, metrics);
        float height = TypedValue.applyDimension(1, mHeight, metrics);
        // Adding 0.5 before the int cast rounds the positive converted values to the nearest
        // pixel. For example, 35.7 becomes 36 and 35.4 becomes 35.
        ret.x = (int) (width + 0.5);
        ret.y = (int) (height + 0.5);
        return ret;
    }
}
