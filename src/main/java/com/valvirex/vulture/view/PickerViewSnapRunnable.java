/*
 * Polls the picker's scroll offset until it stops changing, then smooth-scrolls to the closest
 * multiple of twice itemHeight.
 */
package com.valvirex.vulture.view;

final class PickerViewSnapRunnable implements Runnable
{
    final PickerView picker;

    PickerViewSnapRunnable( PickerView picker )
    {
        this.picker = picker;
    }

    @Override
    public void run()
    {
        // Once scrolling has stopped, snap to the nearest item
        if( picker.touchUpScrollY == picker.getScrollY() )
        {
            // With itemHeight 40 the step is 80. For 250, off is 10 (not above 40), so it snaps to
            // 240. For 310, off is 70, so it snaps forward to 310-70+80 = 320.
            int off = picker.touchUpScrollY % ( picker.itemHeight * 2 );
            if( off > picker.itemHeight )
                picker.smoothScrollTo( 0 , picker.touchUpScrollY - off + picker.itemHeight * 2 );
            else
                picker.smoothScrollTo( 0 , picker.touchUpScrollY - off );
        }
        else
        {
            // The offset is still moving, so the new value is stored and the runnable re-posts
            // itself until two reads match.
            picker.touchUpScrollY = picker.getScrollY();
            picker.post( this );
        }
    }
}
