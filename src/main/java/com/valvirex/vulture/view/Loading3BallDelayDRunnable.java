/*
 * Posted step that calls continueBallAnimation on the loading view for the captured child. It
 * reaches the view through its parent listener.
 */
package com.valvirex.vulture.view;

import android.view.View;

final class Loading3BallDelayDRunnable implements Runnable
{
    final Loading3BallDelayDListener parent;
    final View child;

    Loading3BallDelayDRunnable( Loading3BallDelayDListener parent , View child )
    {
        this.parent = parent;
        this.child = child;
    }

    @Override
    public void run()
    {
        parent.view.continueBallAnimation( child );
    }
}
