/*
 * A two-state switch view that inflates its own layout, keeps a checked flag, and shows it by
 * swapping the background drawable and showing one of two thumb images. When inflated from XML the
 * flag starts from the first styled attribute. It flips on each click, after which both optional
 * listeners receive the new value, and setChecked changes it without notifying anyone. onMeasure
 * sizes the background to the whole view and each thumb to a square as tall as the view.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class SettingSlipButton extends RelativeLayout implements
        View.OnClickListener {

    private final static Logger LOG = Logger.getLogger("SettingSlipButton");
    private boolean checked = false;
    private Context context;

    public SettingSlipButton(Context context) {
        super(context);
        init(context, null);
    }

    public SettingSlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SettingSlipButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.SettingSlipButton, 0, 0);
            // Reads index 0 of the styleable and defaults to false; the one-argument constructor
            // passes null attrs, so such a view always starts off.
            checked = ta.getBoolean(0, false);
        }

        LayoutInflater.from(context)
                .inflate(R.layout.setting_slip_button, this, true);
        // These lookups must follow the inflate call, which creates the children, because
        // refreshState below dereferences all three.
        backgroundView = (ImageView) findViewById(R.id.Slip_Button_bg);
        offStateView = (ImageView) findViewById(R.id.Slip_Button_state_off);
        onStateView = (ImageView) findViewById(R.id.Slip_Button_state_on);
        this.setOnClickListener(this);

        refreshState();
    }

    private BooleanChangeListener changeListener;
    private ViewBooleanChangeListener viewChangeListener;

    private ImageView offStateView;

    private ImageView onStateView;

    private ImageView backgroundView;

    private void refreshState() {
        if (checked) // on
        {
            this.backgroundView.setImageResource(R.drawable.setting_bg_switch_on);
            this.offStateView.setVisibility(View.GONE);
            this.onStateView.setVisibility(View.VISIBLE);
        } else // off
        {
            this.backgroundView.setImageResource(R.drawable.setting_bg_switch_off);
            this.offStateView.setVisibility(View.VISIBLE);
            this.onStateView.setVisibility(View.GONE);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Unlike onClick, no listener is called, and the view is redrawn even when the value did not
     * change.
     */
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
        }
        refreshState();
    }

    public void setOnChangeListener(BooleanChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setOnChangeViewListener(ViewBooleanChangeListener changeListener) {
        this.viewChangeListener = changeListener;
    }

    @Override
    public void onClick(View v) {
        // The flag flips before the listeners run so they receive the new value, and the redraw
        // comes last, so a listener that calls setChecked decides what is finally shown.
        checked = !checked;
        if (changeListener != null) {
            changeListener.onChanged(checked);
        }
        if (viewChangeListener != null) {
            viewChangeListener.onChanged(checked, this);
        }

        refreshState();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth and getHeight give the size from the last layout pass, not the specs just
        // measured; before the first layout they are 0 and the early return skips resizing.
        int width = getWidth();
        int height = getHeight();

        LOG.info("====width===" + width + "=======height=======>" + height);

        if (backgroundView == null || offStateView == null || onStateView == null
                || width == 0 || height == 0) {
            return;
        }

        LayoutParams params = (LayoutParams) backgroundView
                .getLayoutParams();
        // Example: a 120 by 40 view gives a 120 by 40 background and 40 by 40 thumbs.
        params.height = height;
        params.width = width;
        backgroundView.setLayoutParams(params);

        params = (LayoutParams) offStateView.getLayoutParams();
        params.height = height;
        params.width = height;
        offStateView.setLayoutParams(params);

        params = (LayoutParams) onStateView.getLayoutParams();
        params.height = height;
        params.width = height;
        onStateView.setLayoutParams(params);

    }

}
