/*
 * Image view that shows one of two drawables depending on a muted flag, and setMuted stores the
 * flag and swaps the image at once. The drawables come either from the constructor or from the
 * view's XML attributes, and the attributes can also set the starting state.
 */
package com.valvirex.vulture.activity.call.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valvirex.android.R;

/**
 *
 * Mute ImageView
 *
 */
public class MuteImageView extends ImageView{

    /**
     * Volatile, so isMuted sees the latest value that setMuted wrote, from any thread.
     */
    private volatile boolean muted = false;
    private Drawable mutedDrawable = null;
    private Drawable unmutedDrawable = null;


    public MuteImageView(Context context) {
        super(context);
    }

    /**
     * The drawables are stored, but no image is shown until setMuted is first called.
     */
    public MuteImageView(Context context, Drawable mutedDrawable, Drawable unmutedDrawable) {
        super(context);
        this.mutedDrawable = mutedDrawable;
        this.unmutedDrawable = unmutedDrawable;

    }

    public MuteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MuteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);

    }

    /**
     * Reads R.styleable.MuteImageView by position: index 0 is the muted drawable, 1 the unmuted one, 2 the
     * initial muted flag (false if absent).
     */
    private void initAttributes(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MuteImageView);
        mutedDrawable = a.getDrawable(0);
        unmutedDrawable = a.getDrawable(1);
        // Going through setMuted applies the matching drawable right away, not just the flag.
        this.setMuted(a.getBoolean(2, false));
        a.recycle();
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        // If the chosen drawable is null, as with an absent attribute or the one-argument
        // constructor, the image is cleared.
        this.setImageDrawable(this.muted ? mutedDrawable : unmutedDrawable);
    }

    public boolean isMuted() {
        return muted;
    }
}
