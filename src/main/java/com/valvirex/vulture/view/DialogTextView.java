/*
 * Text view that resets its own gravity after each measure, depending on how close its measured
 * width is to 80% of the display width.
 */
package com.valvirex.vulture.view;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.logging.Logger;

public class DialogTextView extends AppCompatTextView {
    private Logger log = Logger.getLogger(DialogTextView.class.getSimpleName());
    private WindowManager windowManager;
    private Point screenSize;

    public DialogTextView(Context context) {
        this(context, null);
    }

    public DialogTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Fetched once here because onMeasure reads the default display width on every pass.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenSize = new Point();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        // On a 1080-px display the target is 864. A measured width of 860 differs by 4 and gives
        // START, while 400 differs by 464 and gives CENTER.
        double width = windowManager.getDefaultDisplay().getWidth();
        double rate = 0.8;
        width = width * rate;
        log.info("measureWidth:" + getMeasuredWidth() + "---width:" + width);

        // a width ten or more pixels away from the target leads to centered text; otherwise it is start-aligned
        if (Math.abs(width - getMeasuredWidth()) >= 10) {
            setGravity(Gravity.CENTER);
        } else {
            setGravity(Gravity.START);
        }
    }

}
