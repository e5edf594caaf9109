/*
 * Toggles the extra row of a notification detail item between shown and hidden, switching the
 * divider's arrow animation and the label text to match. Expanding makes row1 visible and grows it
 * vertically over 200 ms; collapsing shrinks it and leaves CollapseAnimationListener to hide it
 * once the animation ends.
 */
package com.valvirex.vulture.adapter;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import com.eldeza.xiaodu.R;

final class ExpandClickListener implements View.OnClickListener {

	final DeviceNotificationAdapter owner;
	final DetailViewHolder holder;

	ExpandClickListener(DeviceNotificationAdapter owner, DetailViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// row1's visibility is the only state kept, so GONE means collapsed.
		if (this.holder.row1.getVisibility() == View.GONE) {
			this.holder.divider.setAnimation(AnimationUtils.loadAnimation(
					this.owner.context, R.anim.notification_arrow_to_up));
			this.holder.text2.setText(R.string.message_know_hide);
			this.holder.row1.setVisibility(View.VISIBLE);
			ScaleAnimation aa = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
			aa.setDuration(200);
			this.holder.row1.startAnimation(aa);
		} else {
			this.holder.divider.setAnimation(AnimationUtils.loadAnimation(
					this.owner.context, R.anim.notification_arrow_to_down));
			this.holder.text2.setText(R.string.message_know_more);
			ScaleAnimation aa = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
			aa.setDuration(200);
			aa.setAnimationListener(new CollapseAnimationListener(this, this.holder));
			this.holder.row1.startAnimation(aa);
		}
	}
}
