/*
 * Posted step that calls startBallAnimation on the loading view for the captured child. It reaches
 * the view through its parent listener.
 */
package com.valvirex.vulture.view;

import android.view.View;

final class Loading3BallDelayCRunnable implements Runnable
{
    final Loading3BallDelayCListener parent;
    final View child;

    Loading3BallDelayCRunnable( Loading3BallDelayCListener parent , View child )
    {
        this.parent = parent;
        this.child = child;
    }

    @Override
    public void run()
    {
        parent.view.startBallAnimation( child );
    }
}
