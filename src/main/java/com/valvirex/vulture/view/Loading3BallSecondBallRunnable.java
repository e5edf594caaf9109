/*
 * Posted step that starts the animation of the view's secondBall, reading the field when it runs.
 */
package com.valvirex.vulture.view;

final class Loading3BallSecondBallRunnable implements Runnable
{
    final Loading3BallView view;

    Loading3BallSecondBallRunnable( Loading3BallView view )
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        view.startBallAnimation( view.secondBall );
    }
}
