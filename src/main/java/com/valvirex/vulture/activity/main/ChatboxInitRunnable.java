/*
 * Loads the user profile into the owner the first time it runs. If the avatar is not a face, it
 * switches the chatbox icon to the grey ball. Once a profile is cached, later runs do nothing; if
 * the lookup returns null, nothing is cached, so the next run tries again.
 */
package com.valvirex.vulture.activity.main;

import com.eldeza.xiaodu.R;

/**
 * Init runnable that checks user profile avatar and updates chatbox icon.
 */
final class ChatboxInitRunnable implements Runnable {
    final ChatboxView owner;

    ChatboxInitRunnable(ChatboxView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        if (this.owner.userProfile == null) {
            this.owner.userProfile = this.owner.getUserProfile();
            if (this.owner.userProfile == null || this.owner.userProfile.isAvatarIsFace()) {
                return;
            }
            this.owner.avatarImg.setImageResource(R.drawable.icon_chatbot_ball_grey);
        }
    }
}
