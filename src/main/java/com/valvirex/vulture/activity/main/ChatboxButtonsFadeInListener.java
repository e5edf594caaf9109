package com.valvirex.vulture.activity.main;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener of the button row's fade-in: the row and its divider stay visible once it ends.
 */
final class ChatboxButtonsFadeInListener implements Animation.AnimationListener {
    final ChatboxView owner;

    ChatboxButtonsFadeInListener(ChatboxView view) {
        this.owner = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.btnLayout.setVisibility(View.VISIBLE);
        this.owner.dialogBottomView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
