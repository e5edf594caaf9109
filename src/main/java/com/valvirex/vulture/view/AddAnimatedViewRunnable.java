/*
 * Deferred step that, when run, adds the text view to the container and then attaches the
 * animation. Both changes then happen together at whatever time the runnable is posted for.
 */
package com.valvirex.vulture.view;

import android.view.animation.Animation;
import android.widget.TextView;

final class AddAnimatedViewRunnable implements Runnable
{
    final CTextView container;
    final TextView textView;
    final Animation animation ;

    AddAnimatedViewRunnable( CTextView container , TextView textView , Animation animation )
    {
        this.container = container;
        this.textView = textView;
        this.animation = animation;
    }

    @Override
    public void run()
    {
        // The view goes into the container first, so the animation is set on a view that already
        // has a parent.
        container.addView( textView );
        textView.setAnimation( animation );
    }
}
