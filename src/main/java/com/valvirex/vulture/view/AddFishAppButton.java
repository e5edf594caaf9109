/*
 * A status button for an app entry that stacks five child views in a FrameLayout and shows one of
 * them at a time. bindApp copies the status from an app bean and hides every child. It then shows
 * the one for that status: a label for normal, added and waiting, a spinning icon while adding,
 * and a progress image while downloading or installing. The bean's hasProcess flag records that a
 * download was seen, so the next bind to the added state plays a fill-and-fade progress animation
 * once instead of showing the label. Clicks go to AddFishAppButtonClickListener.
 */
package com.valvirex.vulture.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.utils.DensityUtils;
import com.valvirex.vulture.rest.model.resp.AppListResp;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class AddFishAppButton extends FrameLayout {

    /**
     * Status codes matched against the bean's status; values with no branch, such as 3 or
     * STATUS_UNKNOWN, fall through to the normal view.
     */
    public final static int STATUS_NORMAL = 0;
    public final static int STATUS_ADDING = 1;//正在添加
    public final static int STATUS_HAS_ADD = 2;//已添加
    public final static int STATUS_DOWNLOAD_WAIT = 4;//等待下载
    public final static int STATUS_DOWNLOADING = 5;//正在下载
    public final static int STATUS_INSTALLING = 6;//正在安装
    private final static int STATUS_UNKNOWN = 7;//未定状态

    AddButtonListener listener;

    /**
     * Public and written by bindApp; updateVisibility reads it, so a direct change shows only
     * after updateVisibility runs.
     */
    public int status = STATUS_NORMAL;

    private TextView normalView;
    ProgressImageView progressView;
    private TextView waitView;
    TextView hasAddView;
    private ImageView addingView;

    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already set
     * here.
     */
    int normalTextColor = ContextCompat.getColor(getContext(), R.color.normal_black_color);
    int grayTextColor = ContextCompat.getColor(getContext(), R.color.color_282828_30);

    /**
     * Only read while the adding view is built during construction, when it is still 0, so the
     * spin goes from -360 to 0 degrees.
     */
    int rotationAngle;
    private float density;
    private Logger logger = Logger.getLogger("AddFishAppButton");


    /**
     * Unlike the two-argument constructor, this one builds no child views, density or click
     * listener, so those fields stay null or 0.
     */
    public AddFishAppButton(@NonNull Context context) {
        super(context, null);
    }

    public AddFishAppButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDensity();
        initViews(context);
        setOnClickListener(new AddFishAppButtonClickListener(this));
    }

    private void animateCornerRadius() {
        // The cast requires hasAddView's background to be a GradientDrawable; the sizes come from
        // normalView, which reports 0 before its first layout.
        CornerAnimator animator = new CornerAnimator(hasAddView, (GradientDrawable) hasAddView.getBackground());
        animator.setDuration(400);
        animator.setFromHeight(normalView.getHeight());
        animator.setCornerRadius(DensityUtils.dpToPx(getContext(), 5));
        animator.setHeight(normalView.getHeight());
        animator.setWidth(normalView.getWidth());
        animator.start();
    }
    @NonNull
    private TextView createNormalView(Context context) {
        return (TextView) LayoutInflater.from(context).inflate(R.layout.app_add_textview, this, false);
    }

    @NonNull
    private TextView createWaitView(Context context) {

        // Same inflated layout as the normal label, restyled with no background, gray text and the
        // waiting string.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.app_add_textview, this, false);
        textView.setBackground(null);
        textView.setTextColor(grayTextColor);
        textView.setText(getResources().getString(R.string.download_wait));
        return textView;
    }

    @NonNull
    private ProgressImageView createProgressView(Context context) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        ProgressImageView view = new ProgressImageView(context);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @NonNull
    private TextView createHasAddView(Context context) {
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.app_add_textview, this, false);
        textView.setBackground(null);
        textView.setText(getResources().getString(R.string.has_add));
        textView.setTextColor(grayTextColor);
        return textView;
    }


    @NonNull
    private ImageView createAddingView(Context context) {
        LinearInterpolator animatorInterpolator = new LinearInterpolator();
        ImageView addingImageView = new ImageView(context);
        addingImageView.setImageResource(R.drawable.icon_strict_app_adding);
        logger.info("onCreate Animator");
        // One full turn per second at constant speed, repeating until cancelled; it is built here
        // but first started by bindApp.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(addingImageView, "rotation", rotationAngle-360f, rotationAngle);
        objectAnimator.setInterpolator(animatorInterpolator);
        objectAnimator.setDuration(1000);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);

        LayoutParams imageViewLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageViewLayoutParams.gravity=Gravity.CENTER;
        addingImageView.setLayoutParams(imageViewLayoutParams);
        // the rotation animator is kept in the tag so it can be restarted and cancelled later
        addingImageView.setTag(objectAnimator);
        return addingImageView;
    }

    private void initDensity() {
        // density stays 0 when the context is not an Activity, for example a wrapped context.
        if (getContext() instanceof Activity) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            density = displayMetrics.density;
        }

    }

    private void initViews(Context context) {
        normalView = createNormalView(context);
        hasAddView = createHasAddView(context);
        waitView = createWaitView(context);
        addingView = createAddingView(context);
        progressView = createProgressView(context);

        hasAddView.setVisibility(INVISIBLE);
        waitView.setVisibility(INVISIBLE);
        addingView.setVisibility(INVISIBLE);
        progressView.setVisibility(INVISIBLE);

        // FrameLayout draws later children on top, so progressView, added last, covers the others
        // when visible.
        addView(normalView);
        addView(hasAddView);
        addView(waitView);
        addView(addingView);
        addView(progressView);
    }

    final void updateVisibility() {
        normalView.setVisibility(INVISIBLE);
        hasAddView.setVisibility(INVISIBLE);
        waitView.setVisibility(INVISIBLE);
        addingView.setVisibility(INVISIBLE);
        progressView.setVisibility(INVISIBLE);
        // Unlike bindApp, the downloading and installing codes have no branch here and show the
        // normal view.
        if (status == STATUS_NORMAL) {
            normalView.setVisibility(View.VISIBLE);
        }else if (status == STATUS_ADDING) {
            addingView.setVisibility(View.VISIBLE);
        }else if (status == STATUS_DOWNLOAD_WAIT) {
            waitView.setVisibility(View.VISIBLE);
        }else if (status == STATUS_HAS_ADD) {
            hasAddView.setVisibility(View.VISIBLE);
        }else {
            normalView.setVisibility(View.VISIBLE);
        }
    }

    private void animateProgress() {
        progressView.setVisibility(VISIBLE);
        progressView.setProgress(100);
        // Sets the bar to full, then fades it out over 100 ms, speeding up toward the end; the
        // listener is told when it ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressView, "alpha", 1f,0f);
        animator.setDuration(100);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AddFishAppButtonAnimatorListener(AddFishAppButton.this));
        animator.start();
    }

    public void bindApp(AppListResp.ApplistBean data) {
        normalView.setVisibility(INVISIBLE);
        hasAddView.setVisibility(INVISIBLE);
        waitView.setVisibility(INVISIBLE);
        addingView.setVisibility(INVISIBLE);
        progressView.setVisibility(INVISIBLE);
        // Status is stored before the branch so later updateVisibility calls use it.
        status = data.status;
        if (data.status == STATUS_NORMAL) {
            normalView.setVisibility(View.VISIBLE);
        }else if (data.status == STATUS_ADDING) {
            // Cancel then start restarts the infinite spin from its first frame whenever an item
            // in the adding state is bound.
            if (addingView.getTag() != null) {
                ((ObjectAnimator)addingView.getTag()).cancel();
                ((ObjectAnimator)addingView.getTag()).start();
            }
            addingView.setVisibility(View.VISIBLE);
        }else if (data.status == STATUS_DOWNLOAD_WAIT) {
            waitView.setVisibility(View.VISIBLE);
        }else if (data.status == STATUS_HAS_ADD) {
                // hasProcess is set only by the downloading and installing branches, so the finish
                // animation plays once after a download. Clearing it makes a rebind of the same
                // bean show the plain label.
                if (data.hasProcess) {
                    data.hasProcess = false;
                    animateProgress();
                }else {
                    hasAddView.setVisibility(View.VISIBLE);
                    // createHasAddView clears this background, so the radius is applied only if a
                    // GradientDrawable has been set on it since.
                    GradientDrawable drawable = (GradientDrawable) hasAddView.getBackground();
                    if (drawable != null) {
                        drawable.setCornerRadius(DensityUtils.dpToPx(getContext(), 5));
                    }
                }
        }else if (data.status == STATUS_DOWNLOADING) {
            data.hasProcess = true;
            progressView.setVisibility(VISIBLE);
            // Download progress fills only three quarters of the bar, leaving room for installing
            // at 99 and the final 100; 60 becomes 45, and 33 becomes 24.75, truncated to 24.
            progressView.setProgress((int) (data.progress * 0.75));
        }else if (data.status == STATUS_INSTALLING) {
            data.hasProcess = true;
            progressView.setVisibility(VISIBLE);
            progressView.setProgress(99);
        }else {
            normalView.setVisibility(View.VISIBLE);
        }
    }

    public void setStatusListener(AddButtonListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endlessly repeating spin once the button leaves the window; binding an adding
        // item again restarts it.
        if (addingView.getTag() != null) {
            ((ObjectAnimator)addingView.getTag()).cancel();
        }
        super.onDetachedFromWindow();
    }
}
