/*
 * A ViewPager that never intercepts or consumes touch events itself, so it does not page in
 * response to swipes. canScroll lets an optional ScrollInterceptor decide, for each horizontal
 * delta, whether content can scroll; a null answer falls back to the default check.
 */
package com.valvirex.vulture.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class WebViewPager extends ViewPager{

    private ScrollInterceptor scrollInterceptor;

    public WebViewPager(Context context) {
        super(context);
    }

    public WebViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollInterceptor(ScrollInterceptor interceptor){
        scrollInterceptor=interceptor;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        Log.e("canScroll","checkV: "+checkV+" dx:"+dx +" x:"+x+" y:"+y);
        if(scrollInterceptor != null){
            // A Boolean rather than a boolean, so null can mean the interceptor has no opinion.
            Boolean isIntercept = scrollInterceptor.canScroll(dx);
            if(isIntercept != null){
                return isIntercept;
            }
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
