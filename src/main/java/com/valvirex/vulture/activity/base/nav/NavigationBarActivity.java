/*
 * Activity base that wraps every screen in a navigation bar with a back item, a title area and a
 * right item area, and puts the subclass's own view into a content container below it. onCreate
 * installs the frame layout and looks up its views, so subclasses must call super.onCreate before
 * any setter here and add content through setBaseContentView. The bar can be restyled by type,
 * hidden, or have its side items faded out and in; the side items' visibility is the state those
 * fades test. It also offers a kicked-out flow that starts another activity in a fresh task.
 */
package com.valvirex.vulture.activity.base.nav;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.vulture.activity.base.BaseViewServiceActivity;
import com.valvirex.vulture.utils.UpgradeUtil;
import com.eldeza.xiaodu.R;

public abstract class NavigationBarActivity extends BaseViewServiceActivity implements View.OnClickListener {

    /**
     * 白色透明类型的navigation bar
     */
    public static final int NAVIGATION_BAR_TYPE_WHITE_APPARENT = 1;
    /**
     * 黑色透明类型的navigation bar
     */
    public static final int NAVIGATION_BAR_TYPE_BLACK_APPARENT = 2;
    /**
     * 白色不透明类型的navigation bar
     */
    public static final int NAVIGATION_BAR_TYPE_WHITE_NORMAL   = 3;

    /**
     * 黑色不透明类型的navigation bar
     */
    public static final int NAVIGATION_BAR_TYPE_BLACK_NORMAL = 4;

    private RelativeLayout mContentView;
    private ImageView mLeftView;
    private LinearLayout mRightView;
    private View mNavigationBar;
    private View mNavigationBarContainer;
    private View mRootView;
    private TextView mTitleTV;
    private LinearLayout mTitleView;
    private TextView mBackTitle;
    private View mNavigationShadow;

    public void onMessage(Message msg) {

    }

    private void _onCreate () {
        // super.setContentView installs the frame even if a subclass overrides setContentView;
        // subclass content goes into mContentView instead.
        super.setContentView(R.layout.activity_base_navigationbar);
        mContentView = (RelativeLayout) findViewById(R.id.content_view);
        mLeftView = (ImageView) findViewById(R.id.back_view);
        mRightView = (LinearLayout) findViewById(R.id.navigation_bar_right_item);
        mTitleTV = (TextView) findViewById(R.id.title);
        mTitleView = (LinearLayout) findViewById(R.id.title_view);
        mBackTitle = (TextView) findViewById(R.id.back_title);
        mNavigationBar = findViewById(R.id.navigation_bar_bg);
        mNavigationBarContainer = findViewById(R.id.navigation_bar);
        mRootView = findViewById(R.id.activity_root);
        mNavigationShadow = findViewById(R.id.navigation_shadow);

        mLeftView.setOnClickListener(this);
        mBackTitle.setOnClickListener(this);
        // The bar background gets this listener too, but onClick has no case for it, so taps there
        // only make it clickable and do nothing else.
        mNavigationBar.setOnClickListener(this);
    }

    /**
     * Shows or hides the back item of the bar.
     */
    protected void enableHomeButton(boolean enable) {
        mLeftView.setVisibility(enable ? View.VISIBLE : View.GONE);
        mBackTitle.setVisibility(enable ? View.VISIBLE : View.GONE); // its word "Back" goes with it
    }

    protected View getLeftItemView () {
        return mLeftView;
    }

    protected View getNavigationBar () {
        return mNavigationBar;
    }

    protected View getRightItemView () {
        return mRightView;
    }

    public void alartMustUpdate() {
        UpgradeUtil upgradeUtil = new UpgradeUtil(this, getFragmentManager());
        upgradeUtil.checkVersion();
    }

    public void alertKickedOut(int resId) {
        alertKickedOut(getResources().getString(resId));
    }

    protected void alertKickedOut(String messag) {

        try {
            // Clears the avatar URL held by the bound service first; a RemoteException is ignored,
            // so the hand-off below still happens.
            getAIDLService().setAvatarUrl(null);
        } catch (RemoteException e) {

        }

        final Intent intent = new Intent("com.eldeza.xiaodu.intent.nemo.login.UpgradeLoginActivity");
        // NEW_TASK with CLEAR_TASK drops the current task, so the started activity becomes the
        // only one and back cannot return here; the message travels as the kicked_out_alert extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("kicked_out_alert", messag);
        startActivity(intent);
        finish();
    }

    protected void back () {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_view:
        case R.id.back_title:
            back();
        break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _onCreate();
    }

    public void setBackTitle(int resId) {
        mBackTitle.setText(resId);
    }

    public void setBackTitle(String title) {
        mBackTitle.setText(title);
    }

    public void setBackTitleColor(int resId) {
        mBackTitle.setTextColor(resId);
    }

    protected final void setBackgroundColor(int resId) {
        mRootView.setBackgroundColor(resId);
    }

    protected final void setBaseContentView(@LayoutRes int layoutResID) {
        // Inflating with a null parent discards the layout root's own layout params; the overload
        // below replaces them with MATCH_PARENT in both directions.
        final View v = getLayoutInflater().inflate(layoutResID, null);
        setBaseContentView(v);
    }

    protected final void setBaseContentView(View view) {
        setContentViewBase(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                            ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected final void setContentViewBase (View view, ViewGroup.LayoutParams params) {
        // Removing first leaves exactly one child in the container, so calling this again swaps
        // the content.
        mContentView.removeAllViews();
        mContentView.addView(view, params);
    }

    public final void setNavigationBarHidden (boolean boo) {
        // GONE, not INVISIBLE, so the content below reclaims the bar's space; the bar background,
        // its container and the shadow switch together.
        mNavigationBar.setVisibility(boo ? View.GONE:View.VISIBLE);
        mNavigationBarContainer.setVisibility(boo ? View.GONE:View.VISIBLE);
        mNavigationShadow.setVisibility(boo ? View.GONE : View.VISIBLE);
    }

    public void setNavigationBarLeftAndRightItemHiddenWithAnimation (int duration) {
        // The left item's visibility represents both side items. It changes only when
        // HideAnimationListener or ShowAnimationListener runs at the end of a fade, so a call made
        // during a running fade passes this check again.
        if (getLeftItemView().getVisibility() != View.VISIBLE) {
            return;
        }
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(duration);
        aa.setAnimationListener(new HideAnimationListener(this));
        getLeftItemView().startAnimation(aa);
        getRightItemView().startAnimation(aa);
        // The bar background is then set to white and fades from 0.8 to full alpha, and
        // setFillAfter holds it at full alpha; with duration 300, the items fade out while the bar
        // fades in over the same 300 ms.
        aa = new AlphaAnimation(0.8f, 1.0f);
        aa.setDuration(duration);
        aa.setFillAfter(true);
        aa.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.normal_white_color));
        getNavigationBar().startAnimation(aa);
    }

    public void setNavigationBarLeftAndRightItemShownWithAnimation (int duration) {
        if (getLeftItemView().getVisibility() == View.VISIBLE) {
            return;
        }
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(duration);
        aa.setAnimationListener(new ShowAnimationListener(this));
        getLeftItemView().startAnimation(aa);
        getRightItemView().startAnimation(aa);
        // This mirrors the hide case: the bar fades from full alpha to 0.8, and setFillAfter holds
        // it at 0.8 while the side items are shown.
        aa = new AlphaAnimation(1, 0.8f);
        aa.setDuration(duration);
        aa.setFillAfter(true);
        aa.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.normal_white_color));
        getNavigationBar().startAnimation(aa);
    }

    public void setNavigationBarLeftItemImage (int resid) {
        // Zero means no image: setNavigationBarLeftItemImage(0) hides the left item with GONE,
        // while any other resource id is set and makes the item visible again.
        if (resid == 0) {
            mLeftView.setVisibility(View.GONE);
        } else {
            mLeftView.setImageResource(resid);
            mLeftView.setVisibility(View.VISIBLE);
        }
    }

    protected void setNavigationBarRightItem (View view) {
        // Views are appended, never replaced, so each call adds another item to the right area.
        mRightView.addView(view);
    }

    protected final void setNavigationBarType (int type) {
        // Each known type sets the back text color, back icon and bar background; only
        // WHITE_NORMAL also recolors the title, and any other value leaves the bar unchanged.
        if (type == NAVIGATION_BAR_TYPE_WHITE_APPARENT) {
            mBackTitle.setTextColor(getResources().getColor(R.color.text_normal_black_selector));
            mLeftView.setImageResource(R.drawable.navigation_back_black);
            mNavigationBar.setBackgroundColor(getResources().getColor(R.color.white_80));
        } else if (type == NAVIGATION_BAR_TYPE_BLACK_APPARENT) {
            mBackTitle.setTextColor(getResources().getColor(R.color.text_normal_orange_selector));
            mLeftView.setImageResource(R.drawable.navigation_back_selector);
            mNavigationBar.setBackgroundColor(getResources().getColor(R.color.nemo_black_60));
        } else if (type == NAVIGATION_BAR_TYPE_BLACK_NORMAL) {
            mBackTitle.setTextColor(getResources().getColor(R.color.text_normal_orange_selector));
            mLeftView.setImageResource(R.drawable.navigation_back_black_selector);
            mNavigationBar.setBackgroundColor(getResources().getColor(R.color.black));
        } else if (type == NAVIGATION_BAR_TYPE_WHITE_NORMAL) {
            mTitleTV.setTextColor(getResources().getColor(R.color.c282828));
            mBackTitle.setTextColor(getResources().getColor(R.color.c282828));
            mLeftView.setImageResource(R.drawable.navigation_back_black_new);
            mNavigationBar.setBackgroundColor(getResources().getColor(android.R.color.white));
        }
    }

    public void setNavigationTitle(int resId) {
        mTitleTV.setText(resId);
    }

    public void setNavigationTitle (String title) {
        mTitleTV.setText(title);
    }

    protected void setTitleViewContent (View view) {
        // Child 0 is never removed by this loop, and mTitleTV is only hidden, so
        // setNavigationTitle still updates its text without showing it again; the new view is
        // appended at the end.
        for (int i = 1; i < mTitleView.getChildCount(); i++) {
            mTitleView.removeViewAt(i);
        }
        mTitleTV.setVisibility(View.GONE);
        mTitleView.addView(view);
    }

}
