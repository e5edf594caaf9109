package com.valvirex.vulture.activity.call.view.svc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame drawn around a call cell. The cell lays its content out inside the border width.
 */
public class CellRectView extends View {
    private static final int BORDER_WIDTH = 2;

    private final Paint paint = new Paint();

    public CellRectView(Context context) {
        this(context, null);
    }

    public CellRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(BORDER_WIDTH);
        paint.setColor(Color.TRANSPARENT);
    }

    public void setRectColor(int color) {
        paint.setColor(color);
    }

    public int getBorderWidth() {
        return BORDER_WIDTH;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = BORDER_WIDTH / 2f;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
