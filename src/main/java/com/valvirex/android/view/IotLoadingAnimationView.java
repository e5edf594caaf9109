/*
 * Inflates a layout holding a text label and a small-ball loading animation into this
 * RelativeLayout, then switches between the two as the b_2 callbacks arrive. Every constructor
 * runs init, so both child views are looked up before any callback can use them. reset shows the
 * label, refreshing swaps it for the running animation, and refreshComplete hides both and stops
 * the animation. The pull callbacks leave the views unchanged.
 */
package com.valvirex.android.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dinuscxj.refresh.b_2;
import com.eldeza.xiaodu.R;

public class IotLoadingAnimationView extends RelativeLayout implements b_2 {

    private Context mContext;
    private TextView text;
    private SmallBallLoadingView loading_view;

    public IotLoadingAnimationView(Context context) {
        super(context);
        init(context);
    }

    public IotLoadingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IotLoadingAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IotLoadingAnimationView(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Passing this as the root attaches the layout's children to this view, which is why
        // findViewById on this view finds text and loading_view next.
        inflate(context, R.layout.iot_loading_animation_view, this);

        text = (TextView)findViewById(R.id.text);
        loading_view = (SmallBallLoadingView)findViewById(R.id.loading_view);
    }

    @Override
    public void pullProgress(float pullDistance, float pullProgress) {

    }

    @Override
    public void reset() {
        // Only the label is shown again; loading_view keeps its current visibility, so after
        // refreshComplete it stays GONE.
        text.setVisibility(VISIBLE);
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void releaseToRefresh() {

    }

    @Override
    public void refreshing() {
        text.setVisibility(GONE);
        loading_view.setVisibility(VISIBLE);
        loading_view.startLoading();
    }

    @Override
    public void refreshComplete() {
        text.setVisibility(GONE);
        loading_view.setVisibility(GONE);
        loading_view.stopLoading();
    }
}
