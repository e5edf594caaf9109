/*
 * Wraps an Android PopupWindow whose content is a LinearLayout supplied by the subclass, with an
 * extra full-size spacer view appended after it. show() reads the anchor's screen position and
 * calls preShow to set the background, full-screen size, focus and touch handling. It then chooses
 * whether to open above or below the anchor and displays the window. Touches outside the window,
 * or below the spacer's top edge, dismiss it. The animation is applied only when a subclass calls
 * setAnimationStyle with a screen width and an x position.
 */
package com.baidu.duer.libcore.view.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.duer.libcore.R;
import com.baidu.duer.libcore.util.DisplayUtil;

/**
 * @ClassName: PopupWindows
 * @Function: PopupWindow基类
 */
public abstract class PopupWindows {

    /**
     * Forces the side chosen in show(anchor, en); passing null lets show pick whichever side has
     * more room, with ties going down.
     */
    public enum DirectionEnum {
        Up,
        Down,
    }

    // 弹窗动画风格
    public static final int ANIM_GROW_FROM_LEFT = 1;
    public static final int ANIM_GROW_FROM_RIGHT = 2;
    public static final int ANIM_GROW_FROM_CENTER = 3;
    public static final int ANIM_REFLECT = 4;
    public static final int ANIM_AUTO = 5;
    /**
     * Unlike the other styles, this one ignores onTop and always uses the top drop-down animation.
     */
    public static final int AUIM_GROW_FROM_TOP = 6;

    // context
    protected Context mContext;

    // 弹窗对象
    protected PopupWindow mWindow;

    // windowmanager
    protected WindowManager mWindowManager;

    // 弹窗根布局
    protected LinearLayout mRootView;

    // 是否有Action
    protected boolean mDidAction;

    // 弹窗背景
    protected Drawable mBackground = null;

    // 弹窗动画风格
    private int mAnimStyle;

    //viewgroup的宽度
    private int rootWidth = 0;

    // 阴影
    protected View shadowView = null;

    /**
     * getRootViewLayout is called from this constructor, so a subclass implementation runs before
     * the subclass's own field initializers have run.
     */
    public PopupWindows(Context context) {
        mContext = context;
        mWindow = new PopupWindow(context);
        mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        mAnimStyle = ANIM_AUTO;
        mRootView = getRootViewLayout();
        mWindow.setContentView(mRootView);

        //增加一个阴影view的功能
        shadowView = new View(mContext);
        shadowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The spacer is appended after whatever the subclass layout already holds, so its top edge
        // marks where the real content ends; the touch interceptor relies on that edge.
        mRootView.addView(shadowView);
    }

    protected abstract LinearLayout getRootViewLayout();

    public void dismiss() {
        mWindow.dismiss();
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    protected void onShow() {
    }

    /**
     * Throws if the subclass returned no layout. If no background was set, an empty BitmapDrawable
     * is used instead of the stored one.
     */
    protected void preShow(int anchorViewY) {
        if (mRootView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }

        if (mBackground == null) {
            mWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            mWindow.setBackgroundDrawable(mBackground);
        }

        //widow的宽度和高度
        mWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        mWindow.setTouchable(true);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);

        mWindow.setContentView(mRootView);
        mWindow.update();

        mWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A touch that lands outside the popup window dismisses it and consumes the event.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mWindow.dismiss();

                    return true;
                } else {

                    // 点击阴影区域时关闭弹窗
                    if (event.getY() <= shadowView.getTop()) {

                    } else {
                        // The touch is below the spacer's top, on the shadow area. For example,
                        // with the spacer top at 300, a touch at y=250 returns false so the
                        // content handles it, while y=400 dismisses and consumes it.
                        mWindow.dismiss();
                        return true;
                    }

                    return false;
                }

            }
        });

    }

    /**
     * Only stores the value; it has no effect until setAnimationStyle runs.
     */
    public void setAnimStyle(int mAnimStyle) {
        this.mAnimStyle = mAnimStyle;
    }

    /**
     * 设置弹窗动画
     */
    protected void setAnimationStyle(int screenWidth, int requestedX, boolean onTop) {

        // A value matching none of the constants leaves the window's animation unchanged.
        switch (mAnimStyle) {
            case ANIM_GROW_FROM_LEFT:
                mWindow.setAnimationStyle((!onTop) ? R.style.Animations_PopDownMenu_Left : R.style
                        .Animations_PopUpMenu_Left);
                break;

            case ANIM_GROW_FROM_RIGHT:
                mWindow.setAnimationStyle((!onTop) ? R.style.Animations_PopDownMenu_Right : R.style
                        .Animations_PopUpMenu_Right);
                break;

            case ANIM_GROW_FROM_CENTER:
                mWindow.setAnimationStyle((!onTop) ? R.style.Animations_PopDownMenu_Center : R.style
                        .Animations_PopUpMenu_Center);
                break;

            case ANIM_REFLECT:
                mWindow.setAnimationStyle((!onTop) ? R.style.Animations_PopDownMenu_Reflect : R.style
                        .Animations_PopUpMenu_Reflect);
                break;

            case ANIM_AUTO:
                // The screen is split into quarters using integer division. With screenWidth 1080
                // the bounds are 270 and 810, so requestedX 200 grows from the left, 500 from the
                // centre, and 810 or more from the right.
                if (requestedX <= screenWidth / 4) {
                    mWindow.setAnimationStyle((!onTop) ? R.style.Animations_PopDownMenu_Left : R.style
                            .Animations_PopUpMenu_Left);
                } else if (requestedX > screenWidth / 4 && requestedX < screenWidth / 4 * 3) {
                    mWindow.setAnimationStyle((!onTop) ? R.style.Animations_PopDownMenu_Center : R.style
                            .Animations_PopUpMenu_Center);
                } else {
                    mWindow.setAnimationStyle((!onTop) ? R.style.Animations_PopDownMenu_Right : R.style
                            .Animations_PopUpMenu_Right);
                }
                break;
            case AUIM_GROW_FROM_TOP:
                mWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Top);
        }
    }

    /**
     * 设置弹窗背景
     */
    public void setBackgroundDrawable(Drawable background) {
        // Applied by preShow, so it takes effect on the next show.
        mBackground = background;
    }

    /**
     * 弹窗消失监听器
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mWindow.setOnDismissListener(listener);
    }

    /**
     * 显示弹窗在指定控件下面
     */
    public void show(View anchor) {
        show(anchor, null);
    }

    public void show(View anchor, final DirectionEnum en) {

        // Reset at the start of every show so that each display starts with no action recorded.
        mDidAction = false;

        final Rect anchorRect;

        int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        int screenHeight = mWindowManager.getDefaultDisplay().getHeight();
        final int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // 锚点在屏幕上的区域
        anchorRect = new Rect(location[0], location[1], location[0] + screenWidth, location[1] + anchor.getHeight());

        preShow(location[1]);

        // 必须首先测量宽度、高度。这是必要的定位弹出窗口。
        mRootView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 弹窗高度：屏幕高度减去锚点高度和状态栏高度
        final int rootHeight = screenHeight - anchor.getMeasuredHeight() - DisplayUtil.getStatusBarHeight((Activity)mContext);

        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));

        mWindow.setHeight(rootHeight);

        final int measuredRootHeight = mRootView.getMeasuredHeight();

        if (this.rootWidth == 0) {
            this.rootWidth = mRootView.getMeasuredWidth();
        }

        int y = 0;

        // Space above is the anchor's top, and space below is the screen height minus its bottom.
        // For an anchor spanning 1200 to 1320 on a 1920 screen, there are 1200 pixels above and
        // 600 below, so it opens up.
        final int up_down_diff = anchorRect.top;
        final int down_up_diff = screenHeight - anchorRect.bottom;

        boolean up = false;

        if (en == null) {
            if (up_down_diff <= down_up_diff) {
                up = false;
            } else {
                up = true;
            }
        } else {
            if (en == DirectionEnum.Up) {
                up = true;
            }
        }

        if (up) {
            // If the content is taller than the space above, y stays 0 and the window is placed at
            // the top of the screen.
            if (measuredRootHeight <= up_down_diff) {
                y = anchorRect.top - measuredRootHeight;
            }
        } else {
            y = anchorRect.bottom;
        }

        // The down branch positions the window relative to the anchor itself, so the y computed
        // for it is not used. The four-argument showAsDropDown overload only exists from KITKAT
        // onward.
        if (up) {
            mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, y);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mWindow.showAsDropDown(anchor);
        } else {
            mWindow.showAsDropDown(anchor, 0, 0, 0);
        }

    }
}
