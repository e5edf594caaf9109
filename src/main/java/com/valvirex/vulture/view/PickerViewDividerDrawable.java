/*
 * Draws the picker's selection band using the picker's measured size and paint. Two lines span the
 * middle 80% of the width, one itemHeight above the vertical centre and one below it. A full-width
 * rectangle fills the space between them.
 */
package com.valvirex.vulture.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

final class PickerViewDividerDrawable extends Drawable
{
    final PickerView picker;

    PickerViewDividerDrawable( PickerView picker )
    {
        super();
        this.picker = picker;
    }

    @Override
    public void draw( Canvas canvas )
    {
        // Example with width 500, height 300 and itemHeight 40: the lines run from x 50 to 450 at
        // y 110 and y 190. The rectangle covers 0,110 to 500,190.
        canvas.drawLine( picker.measuredWidth * 0.1F , ( picker.measuredHeight / 2 - picker.itemHeight ) ,
                picker.measuredWidth * 0.9F , picker.measuredHeight / 2 - picker.itemHeight , picker.paint );
        canvas.drawLine( picker.measuredWidth * 0.1F , ( picker.measuredHeight / 2 + picker.itemHeight ) ,
                picker.measuredWidth * 0.9F , picker.measuredHeight / 2 + picker.itemHeight , picker.paint );
        canvas.drawRect( 0 , picker.measuredHeight / 2 - picker.itemHeight , picker.measuredWidth ,
                picker.measuredHeight / 2 + picker.itemHeight , picker.paint );
    }

    @Override
    public int getOpacity()
    {
        return 0;
    }

    @Override
    public void setAlpha( int alpha )
    {

    }

    @Override
    public void setColorFilter( ColorFilter colorFilter )
    {

    }
}
