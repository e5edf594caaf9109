/*
 * Finishes a collapse started by ExpandClickListener: when the shrink animation ends it sets row1
 * to GONE, so the row disappears instead of being drawn again at full height.
 */
package com.valvirex.vulture.adapter;

import android.view.View;
import android.view.animation.Animation;

final class CollapseAnimationListener implements Animation.AnimationListener {
	final DetailViewHolder holder;
	final ExpandClickListener owner;

	CollapseAnimationListener(ExpandClickListener owner, DetailViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.holder.row1.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
