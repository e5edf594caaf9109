/*
 * Builds a decelerating animation that scales and moves a view from one rectangle's size and
 * position to another's. The view-based constructor takes each view's current layout bounds in its
 * parent, and both constructors end in setupAnimation.
 */
package com.valvirex.vulture.activity.call.animation;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class RectTransitionAnimation extends AnimationSet{
	
	public RectTransitionAnimation(Rect startRect, Rect endRect) {
		super(true);
		setupAnimation(startRect, endRect);
	}

	public RectTransitionAnimation(View startView, View endView) {
		this(new Rect(startView.getLeft(), startView.getTop(), startView.getRight(), startView.getBottom()),
				new Rect(endView.getLeft(), endView.getTop(), endView.getRight(), endView.getBottom()));
	}

	protected void setupAnimation(Rect startRect, Rect endRect) {
		
		// The ratios are end over start, so 100 px wide to 200 px gives 2.0. A start side of 0
		// gives an infinite or NaN float ratio.
		float scaleX = (float) endRect.width() / startRect.width();
		float scaleY = (float) endRect.height() / startRect.height();
		
		float translateX = (float) endRect.left - startRect.left;
		float translateY = (float) endRect.top - startRect.top;

		// No pivot is given, so scaling is about the view's top-left corner while the translate
		// moves that corner by the left and top deltas.
		ScaleAnimation scaling = new ScaleAnimation(1.0f, scaleX, 1.0f, scaleY);
		TranslateAnimation transport = new TranslateAnimation(0,translateX,0,translateY);
		
		addAnimation(scaling);
		addAnimation(transport);
		
		setInterpolator(new DecelerateInterpolator());
	}


}
