/*
 * Shows a dimmed full-screen overlay inside a host container with a button panel that slides up
 * from the bottom, and routes the panel's button taps. showFloatMenu attaches the overlay and
 * animates the panel in, and hideFloatMenu animates it out and detaches the overlay when the
 * animation ends; mCurrentVisibility keeps the two from repeating. enableButton chooses which
 * buttons show and rebuilds the order of the bottom row. onMeasure and onLayout size the panel to
 * the shorter screen side and pin it to the bottom. Taps on the backdrop or on cancel close the
 * menu, and every other tap goes to the listener given to the constructor.
 */
package com.valvirex.vulture.activity.business.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valvirex.android.utils.DensityUtils;
import com.eldeza.xiaodu.R;

import java.util.List;

public class AlbumContextMenu extends ViewGroup implements View.OnClickListener{
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowManagerParams = new WindowManager.LayoutParams();
    private ViewGroup mContainer;
    private View.OnClickListener mOutClickListener;
    
    public static int BUTTON_SHARE_TO_WEIXIN_FRIEND = R.id.share_to_weixin_friend;
    public static int BUTTON_SHARE_TO_WEIXIN_CIRCLE = R.id.share_to_weixin_circle;
    public static int BUTTON_SHARE_TO_WEIBO = R.id.share_to_weibo;
    public static int BUTTON_SAVE = R.id.context_menu_save;
    public static int BUTTON_DELETE = R.id.context_menu_delete;
    public static int BUTTON_SAVE_TO_NEMO_ABLUM = R.id.context_menu_save_to_nemo_album;
    
    
    private View mContextMenuPanel;
    private LinearLayout mContextMenuBottom;
    /**
     * Set true as soon as showFloatMenu attaches the overlay, and cleared only when the slide-out
     * animation ends, so it is still true while the panel is sliding away.
     */
    private boolean mCurrentVisibility = false;
    
    /**
     * The buttons whose visibility enableButton sets. The cancel button is not in this list, so
     * enableButton never hides it.
     */
    public static int[] ALL_BUTTONS = new int[] {BUTTON_SHARE_TO_WEIXIN_FRIEND, BUTTON_SHARE_TO_WEIXIN_CIRCLE, BUTTON_SHARE_TO_WEIBO, BUTTON_SAVE, BUTTON_DELETE, BUTTON_SAVE_TO_NEMO_ABLUM};
    
    private Context mContext;
    
    public AlbumContextMenu(Context context, ViewGroup container, View.OnClickListener listener){
        super(context);
        
        mContainer = container;
        // A margin of 13 dp converted to pixels, used only by the landscape branch of onLayout.
        mBottomMarginInLandscape = DensityUtils.dpToPx(context, 13);
        
        // The dim colour fills the whole overlay. Registering this view as its own click listener
        // makes a tap outside the panel reach onClick with v == this.
        setBackgroundColor(getContext().getResources().getColor(R.color.nemo_black_60)); 
        setOnClickListener(this);
        
        mContext = context;
        mOutClickListener = listener;
        
        // Inflating with this as the parent but without attaching gives the panel layout params
        // from this ViewGroup. addView then makes the panel the child that onMeasure and onLayout
        // place.
        mContextMenuPanel = LayoutInflater.from(mContext).inflate(R.layout.album_photo_detail_float_menu, this, false);
        addView(mContextMenuPanel);
        
        mContextMenuBottom = (LinearLayout) mContextMenuPanel.findViewById(R.id.context_menu_bottom_container);

        mContextMenuPanel.findViewById(R.id.share_to_weixin_friend).setOnClickListener(this);
        mContextMenuPanel.findViewById(R.id.share_to_weixin_circle).setOnClickListener(this);
        mContextMenuPanel.findViewById(R.id.share_to_weibo).setOnClickListener(this);
        mContextMenuPanel.findViewById(R.id.context_menu_save).setOnClickListener(this);
        mContextMenuPanel.findViewById(R.id.context_menu_delete).setOnClickListener(this);
        mContextMenuPanel.findViewById(R.id.context_menu_cancel).setOnClickListener(this);
        mContextMenuPanel.findViewById(R.id.context_menu_save_to_nemo_album).setOnClickListener(this);
        
        // The panel takes taps on its empty areas itself, so they don't fall through to the
        // backdrop and close the menu. onClick forwards them to the outer listener like any other
        // view.
        mContextMenuPanel.setOnClickListener(this);
        
        
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        mWindowManagerParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mWindowManagerParams.format = PixelFormat.RGBA_8888;
        mWindowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mWindowManagerParams.width = LayoutParams.MATCH_PARENT;
        mWindowManagerParams.height = LayoutParams.MATCH_PARENT;
        
    }
    
    @SuppressLint("NewApi")
    public void enableButton(List<Integer> buttons){
        for(int eachButton:ALL_BUTTONS){
            if(buttons.contains(eachButton)){
                mContextMenuPanel.findViewById(eachButton).setVisibility(View.VISIBLE);
            }else{
                mContextMenuPanel.findViewById(eachButton).setVisibility(View.GONE);
            }
        }
        
        View deleteButton = mContextMenuPanel.findViewById(BUTTON_DELETE);
        View need2nemoButton = mContextMenuPanel.findViewById(BUTTON_SAVE_TO_NEMO_ABLUM);
        // Both views must be found in the panel before the bottom row is rebuilt; otherwise only
        // the visibility pass above takes effect.
        if(deleteButton == null || need2nemoButton == null){
            return;
        }
        View saveButton = mContextMenuPanel.findViewById(BUTTON_SAVE);
        
        
        // Example: buttons = [SAVE, DELETE] goes to the else branch and gives the row save,
        // delete, then save-to-album made INVISIBLE. Buttons = [DELETE] gives delete, then
        // save-to-album and save, both INVISIBLE.
        if(!buttons.contains(BUTTON_SAVE)){
            if(buttons.contains(BUTTON_DELETE)){
                // Removing the children first frees the buttons to be added again, because addView
                // throws for a view that still has a parent.
                mContextMenuBottom.removeAllViews();
                mContextMenuBottom.setVisibility(View.VISIBLE);
                mContextMenuBottom.addView(deleteButton);
                mContextMenuBottom.addView(need2nemoButton);
                mContextMenuBottom.addView(saveButton);
                // INVISIBLE rather than GONE keeps the unused buttons' space, so the row always
                // spans three slots and the shown buttons keep the same position and width.
                saveButton.setVisibility(View.INVISIBLE);
                need2nemoButton.setVisibility(View.INVISIBLE);
            }else if(buttons.contains(BUTTON_SAVE_TO_NEMO_ABLUM)){
                mContextMenuBottom.removeAllViews();
                mContextMenuBottom.setVisibility(View.VISIBLE);
                mContextMenuBottom.addView(need2nemoButton);
                mContextMenuBottom.addView(deleteButton);
                mContextMenuBottom.addView(saveButton);
                saveButton.setVisibility(View.INVISIBLE);
                deleteButton.setVisibility(View.INVISIBLE);
            }else{
                // With none of the three requested, the whole row is hidden and its children are
                // left in their previous order.
                mContextMenuBottom.setVisibility(View.GONE);
            }
        }else{
            mContextMenuBottom.removeAllViews();
            
            mContextMenuBottom.setVisibility(View.VISIBLE);
            
            mContextMenuBottom.addView(saveButton);
            
            if(buttons.contains(BUTTON_DELETE)){
                mContextMenuBottom.addView(deleteButton);
                mContextMenuBottom.addView(need2nemoButton);
                need2nemoButton.setVisibility(View.INVISIBLE);
            }else{
                if(buttons.contains(BUTTON_SAVE_TO_NEMO_ABLUM)){
                    mContextMenuBottom.addView(need2nemoButton);
                    mContextMenuBottom.addView(deleteButton);
                    deleteButton.setVisibility(View.INVISIBLE);
                }else{
                    mContextMenuBottom.addView(deleteButton);
                    mContextMenuBottom.addView(need2nemoButton);
                    need2nemoButton.setVisibility(View.INVISIBLE);
                    deleteButton.setVisibility(View.INVISIBLE);
                }
            }
        }
        
        // The row's children have changed, so a new layout pass is requested to place them.
        mContextMenuBottom.requestLayout();
    }
    
    public void hideFloatMenu(){
        // Does nothing unless showFloatMenu has run and the overlay is still attached.
        if(mCurrentVisibility){
            // Moves the panel from its place down by 1.0 of its own height over 300 ms, so it
            // leaves through the bottom edge.
            TranslateAnimation contentAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);

            contentAnimation.setDuration(300);
            
            contentAnimation.setAnimationListener(new Animation.AnimationListener() {
                
                @Override
                public void onAnimationStart(Animation animation) {
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The overlay is detached only after the animation ends. Removing it earlier
                    // would cut the animation short; clearing the flag here lets showFloatMenu
                    // attach it again.
                    mContainer.removeView(AlbumContextMenu.this);
                    mCurrentVisibility = false;
                }
            });

            mContextMenuPanel.startAnimation(contentAnimation);
        }
    }
    
    public boolean isVisibility(){
        return mCurrentVisibility;
    }
    
    public void showFloatMenu(){
        if(!mCurrentVisibility){
            // Fills the host container so the dim backdrop covers all of it and catches taps
            // outside the panel.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mContainer.addView(this, layoutParams);
            
            // The reverse of the hide animation: the panel starts one own-height below its place
            // and slides up over 300 ms.
            TranslateAnimation contentAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            
            contentAnimation.setDuration(300);
            
            mContextMenuPanel.startAnimation(contentAnimation);
            
            mCurrentVisibility = true;
        }
    }
    
    private int mBottomMarginInLandscape = 0;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        boolean isLandscape = width > height;
        int childCount = getChildCount();
        
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if (isLandscape) {
                int childLeft = (width - childWidth) / 2;
                // Example: height 720, panel 600, margin 39 gives a top of 720 − 600 − 39 = 81,
                // which is not below 39, so it stays. A 700-tall panel would give −19 and is
                // centred instead at (720 − 700) / 2 = 10.
                int childTop = height - childHeight - mBottomMarginInLandscape;
                if (childTop < mBottomMarginInLandscape) {
                    childTop = (height - childHeight) / 2;
                }
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            } else {
                int childLeft = (width - childWidth) / 2;
                // In portrait the panel is centred horizontally and sits flush with the bottom
                // edge, with no margin.
                int childTop = height - childHeight;
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The children get the shorter side as their width, so in landscape the panel is no wider
        // than the screen height. For example, 1920 × 1080 measures the children against a width
        // of 1080 in the width spec's mode.
        int minSpec = width <= height ? width : height;
        
        measureChildren(MeasureSpec.makeMeasureSpec(minSpec,
                MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
        
        // The overlay itself always takes the full size given by the parent.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),MeasureSpec.getSize(heightMeasureSpec));
        
    }

    @Override
    public void onClick(View v) {
        // Cancel and the backdrop close the menu without notifying the outer listener. Any other
        // view, the panel itself included, is passed on only when a listener was supplied.
        if(v.getId() == R.id.context_menu_cancel || v == this){
            hideFloatMenu();
        }else{
            if(mOutClickListener != null){
                mOutClickListener.onClick(v);
            }
        }
    }

}
