/*
 * A ViewGroup that shows a string one character at a time. animateText creates a TextView for each
 * character and schedules each one to be added after a growing delay, and onLayout places the
 * children left to right in a single row. Its own size is taken directly from the parent's spec,
 * while measureChildren measures each child against that same spec.
 */
package com.valvirex.vulture.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

public class CTextView extends ViewGroup {
  private Context context;

  public CTextView(Context context) {
    super(context);
    this.context = context;
  }

  public CTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public CTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }


  /**
   * EXACTLY and AT_MOST both return the spec size, filling the offered width; UNSPECIFIED matches
   * no case and yields 0.
   */
  private int measureWidth(int widthMeasureSpec) {
    int result = 0;
    int specSize = MeasureSpec.getSize(widthMeasureSpec);
    int specMode = MeasureSpec.getMode(widthMeasureSpec);
    switch (specMode) {
      case MeasureSpec.EXACTLY:
        result = specSize;
        break;
      case MeasureSpec.AT_MOST:
        result = specSize;
        break;
    }
    return result;
  }

  /**
   * Same rule as measureWidth, applied to the height spec.
   */
  private int measureHeight(int heightMeasureSpec) {
    int result = 0;
    int specSize = MeasureSpec.getSize(heightMeasureSpec);
    int specMode = MeasureSpec.getMode(heightMeasureSpec);
    switch (specMode) {
      case MeasureSpec.EXACTLY:
        result = specSize;
        break;
      case MeasureSpec.AT_MOST:
        result = specSize;
        break;
    }
    return result;
  }

  public void animateText(String text, Animation animation,int interval) {
    // A null or empty string returns without scheduling any views.
    if (null == text || text.isEmpty()) {
      return;
    }
    char[] textChars = text.toCharArray();
    // Example: with interval 100 and text "abc", the characters are posted at 0, 100 and 200 ms.
    int delay = 0;
    for (char textChar: textChars) {
      TextView textView = new TextView(context);
      textView.setText(String.valueOf(textChar));
      textView.setTextColor(getResources().getColor(R.color.normal_white_color));
      // A new Handler binds to the calling thread's Looper, so animateText must run on a thread
      // that has one, such as the UI thread; every runnable shares the same Animation object.
      new Handler().postDelayed(new AddAnimatedViewRunnable(this,textView,animation),delay);
      delay += interval;
    }
  }


  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int length = 0;
    // height stays 0, so every child's top edge is at 0.
    int height = 0;
    final int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = getChildAt(i);
      int childHeight = child.getMeasuredHeight();
      int childWidth = child.getMeasuredWidth();
      // There is no wrapping, so characters beyond the group's width are placed past its right
      // edge.
      child.layout(length, 0, length + childWidth, height + childHeight);
      length += childWidth;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int resWidth = measureWidth(widthMeasureSpec);
    int resHeight = measureHeight(heightMeasureSpec);
    measureChildren(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(resWidth, resHeight);
  }


}
