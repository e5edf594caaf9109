/*
 * Hosts a status area that shows exactly one of four children, chosen by an integer state: a
 * spinning loading image, a load-more layout supplied from outside, a failure view with a reload
 * button, or an empty-list text. The constructors build the loading, fail and empty views and add
 * them as children. The load-more layout is never added here and must be injected through
 * setLoadMoreLayout before setState is called, because hiding all views touches it. The spinner's
 * rotation animator starts at creation, restarts on attach and is cancelled on detach, and the
 * measured height is padded by an amount proportional to screen width.
 */
package com.valvirex.vulture.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

public class AppManagerRelativeLayout extends RelativeLayout {
    private StrongerLoadMoreLayout loadMoreLayout;
    private TextView emptyView;
    private View failView;
    /**
     * Extra pixels added to the measured height in onMeasure, set in initViews as 500/1080 of the
     * display width.
     */
    private int extraHeight;
    private ImageView loadingView;
    /**
     * Read only while the constructor builds the animator, when it still holds its default 0, so
     * the spin runs from -360 to 0 degrees.
     */
    int baseRotation ;
    ReloadListener listener;
    private ObjectAnimator loadingAnimator;
    /**
     * Values accepted by setState; each one selects the single child that updateVisibility shows,
     * and any other value leaves all four hidden.
     */
    public static final int STATE_LOADING= 0;
    public static final int STATE_LOAD_MORE= 1;
    public static final int STATE_LOAD_FAIL= 2;
    public static final int STATE_EMPTY= 3;

    /**
     * Starts as loading, but every child is created GONE, so nothing is visible until setState
     * runs updateVisibility.
     */
    private int state = STATE_LOADING;

    public AppManagerRelativeLayout(Context context){
       super(context);
       initViews(context);
    }

    private View createFailView(Context context) {
        failView = new TextView(context);
        // Passing this with attachToRoot false only supplies parent layout params; initViews adds
        // the view as a child later.
        failView = LayoutInflater.from(context).inflate(R.layout.app_manager_load_fail_view,this,false);
        failView.setVisibility(View.GONE);

        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        failView.setLayoutParams(lp);
        View reloadButton = failView.findViewById(R.id.btn_reload);

        // The click handler receives this layout, which holds the listener set through
        // setReloadListener.
        reloadButton.setOnClickListener(new AppManagerLayoutClickListener(this));

        return failView;
    }

    private ImageView createLoadingView(Context context) {
        loadingView = new ImageView(context);
        loadingView.setVisibility(View.GONE);
        loadingView.setImageResource(R.drawable.loading_img);
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        // One full turn every 1000 ms, restarting forever, started at once even though the view is
        // still hidden and not yet attached.
        loadingAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", baseRotation - 360, baseRotation);
        loadingAnimator.setDuration(1000);
        loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ObjectAnimator.RESTART);
        loadingAnimator.start();

        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT, TRUE);
        loadingView.setLayoutParams(lp);

        return loadingView;
    }

    private TextView createEmptyView(Context context) {
        emptyView = new TextView(context);
        emptyView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT,TRUE);
        emptyView.setLayoutParams(lp);
        emptyView.setText(getResources().getString(R.string.no_data_tip_list));
        return emptyView;
    }

    public void setLoadMoreLayout(StrongerLoadMoreLayout loadMoreLayout){
       this.loadMoreLayout = loadMoreLayout;
    }

    public void setReloadListener(ReloadListener listener){
        this.listener = listener;
    }

    public AppManagerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // The context is cast to Activity, so creating this view with any other context throws
        // ClassCastException. Example: a 1080-pixel-wide display gives extraHeight 500, and a
        // 720-pixel one gives 720*500/1080 = 333 after integer division.
        int width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        extraHeight = width*500/1080;
        createFailView(context);
        createLoadingView(context);
        createEmptyView(context);

        // Add order sets drawing order, so loadingView, added last, draws above the other two
        // where they overlap.
        addView(emptyView);
        addView(failView);
        addView(loadingView);
    }

    private void hideAllViews(){
        // Throws NullPointerException if setLoadMoreLayout has not been called, so that setter
        // must run before any setState.
        loadMoreLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
    }

    public void setState(int s){
       state = s;
       updateVisibility();
    }

    public int getState(){
        return state;
    }

    private void updateVisibility(){
        hideAllViews();
        switch (state){
            case STATE_LOADING:
                loadingView.setVisibility(View.VISIBLE);
                break;

            case STATE_LOAD_MORE:
                loadMoreLayout.setVisibility(View.VISIBLE);
                break;
            case STATE_LOAD_FAIL:
                failView.setVisibility(View.VISIBLE);
                break;
            case STATE_EMPTY:
                emptyView.setVisibility(View.VISIBLE);
                break;

        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the spinner after onDetachedFromWindow cancelled it, since a cancelled animator
        // reports isStarted as false.
        if (loadingAnimator != null && !loadingAnimator.isStarted()) loadingAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (loadingAnimator != null) loadingAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For an UNSPECIFIED height the content height from super is used; otherwise the spec
        // itself is kept and getSize extracts its size, so the parent's bound sets the base.
        // Example: EXACTLY 800 with extraHeight 500 measures 1300 pixels tall.
        int baseHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? getMeasuredHeight() : heightMeasureSpec;
        setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(baseHeight) + extraHeight);
    }
}
