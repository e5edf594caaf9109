package com.valvirex.vulture.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Three small balls that jump one after another while loading. Each ball runs its own loop:
 * start (rise), continue (fall), finish (rest), then start again; the balls begin 150 ms apart.
 * The phase listeners keep the loop going even after a cancel, so each phase first checks that
 * loading is still on.
 */
public class Loading3BallView extends LinearLayout
{
    private static final long PHASE_MS = 250L;
    private static final long REST_MS = 300L;

    final Handler handler = new Handler( Looper.getMainLooper() );
    View firstBall;
    View secondBall;
    View thirdBall;
    private boolean loading;
    private final Map<View, Animator> running = new HashMap<View, Animator>();

    public Loading3BallView( Context context )
    {
        this( context , null );
    }

    public Loading3BallView( Context context , AttributeSet attrs )
    {
        this( context , attrs , 0 );
    }

    public Loading3BallView( Context context , AttributeSet attrs , int defStyleAttr )
    {
        super( context , attrs , defStyleAttr );
        setOrientation( HORIZONTAL );
        setGravity( Gravity.CENTER );
        firstBall = addBall();
        secondBall = addBall();
        thirdBall = addBall();
    }

    private View addBall()
    {
        int size = dp( 6 );
        GradientDrawable circle = new GradientDrawable();
        circle.setShape( GradientDrawable.OVAL );
        circle.setColor( 0xFFFFFFFF );
        View ball = new View( getContext() );
        ball.setBackground( circle );
        LayoutParams params = new LayoutParams( size , size );
        params.leftMargin = params.rightMargin = dp( 2 );
        addView( ball , params );
        return ball;
    }

    private int dp( int value )
    {
        return ( int ) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP , value , getResources().getDisplayMetrics() );
    }

    public boolean isLoading()
    {
        return loading;
    }

    public void startLoading()
    {
        if( loading )
            return;
        loading = true;
        handler.post( new Loading3BallFirstBallRunnable( this ) );
        handler.postDelayed( new Loading3BallSecondBallRunnable( this ) , 150L );
        handler.postDelayed( new Loading3BallThirdBallRunnable( this ) , 300L );
    }

    public void stopLoading()
    {
        loading = false;
        handler.removeCallbacksAndMessages( null );
        for( Animator animator : running.values().toArray( new Animator[ 0 ] ) )
            animator.cancel();
        running.clear();
        firstBall.setTranslationY( 0 );
        secondBall.setTranslationY( 0 );
        thirdBall.setTranslationY( 0 );
    }

    void startBallAnimation( View ball )
    {
        play( ball , ObjectAnimator.ofFloat( ball , "translationY" , 0 , -dp( 6 ) ) , PHASE_MS ,
                new Loading3BallDelayDListener( this , ball ) );
    }

    void continueBallAnimation( View ball )
    {
        play( ball , ObjectAnimator.ofFloat( ball , "translationY" , -dp( 6 ) , 0 ) , PHASE_MS ,
                new Loading3BallDelayEListener( this , ball ) );
    }

    void finishBallAnimation( View ball )
    {
        play( ball , ObjectAnimator.ofFloat( ball , "translationY" , 0 , 0 ) , REST_MS ,
                new Loading3BallDelayCListener( this , ball ) );
    }

    private void play( View ball , Animator animator , long duration , Animator.AnimatorListener next )
    {
        if( !loading )
            return;
        animator.setDuration( duration );
        animator.addListener( next );
        running.put( ball , animator );
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        stopLoading();
        super.onDetachedFromWindow();
    }
}
