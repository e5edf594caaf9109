/*
 * Posted step that calls finishBallAnimation on the loading view for the captured child. It
 * reaches the view through its parent listener.
 */
package com.valvirex.vulture.view;

import android.view.View;

final class Loading3BallDelayERunnable implements Runnable
{
    final Loading3BallDelayEListener parent;
    final View child;

    Loading3BallDelayERunnable( Loading3BallDelayEListener parent , View child )
    {
        this.parent = parent;
        this.child = child;
    }

    @Override
    public void run()
    {
        parent.view.finishBallAnimation( child );
    }
}
