/*
 * An ImageView that logs each layout and measure pass and, after every layout that gives it a
 * positive height, calls an optional LayoutDrawnCallback. The logging happens before the super
 * calls, and the callback only after super.onLayout, so the callback sees the view already laid
 * out.
 */
package com.valvirex.vulture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.logging.Logger;

public class CImageView extends ImageView {
    LayoutDrawnCallback callback;
    private Logger logger = Logger.getLogger("CImageViewLog");
    private Context context;

    public CImageView(Context context) {
        super(context);
        this.context = context;
    }
    public CImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }




    public LayoutDrawnCallback getCallback() {
        return callback;
    }

    public void setCallback(LayoutDrawnCallback callback) {
        this.callback = callback;
    }

    public CImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        logger.info("onLayout callback CImageView ====> " + bottom);
        super.onLayout(changed, left, top, right, bottom);
        // Layouts with zero height are skipped, and the callback fires again on each later layout
        // pass with positive height, not just the first.
        if(callback != null && bottom - top > 0){
            callback.onLayoutDrawn();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        logger.info("onMeasure ====> " + heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
