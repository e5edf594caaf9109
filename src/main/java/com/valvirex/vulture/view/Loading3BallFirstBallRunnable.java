/*
 * Posted step that starts the animation of the view's firstBall, reading the field when it runs.
 */
package com.valvirex.vulture.view;

final class Loading3BallFirstBallRunnable implements Runnable
{
    final Loading3BallView view;

    Loading3BallFirstBallRunnable( Loading3BallView view )
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        view.startBallAnimation( view.firstBall );
    }
}
