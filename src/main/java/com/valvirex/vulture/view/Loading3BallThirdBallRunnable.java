/*
 * Posted step that starts the animation of the view's thirdBall, reading the field when it runs.
 */
package com.valvirex.vulture.view;

final class Loading3BallThirdBallRunnable implements Runnable
{
    final Loading3BallView view;

    Loading3BallThirdBallRunnable( Loading3BallView view )
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        view.startBallAnimation( view.thirdBall );
    }
}
