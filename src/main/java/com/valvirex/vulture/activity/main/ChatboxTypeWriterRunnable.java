/*
 * Performs one step of a typewriter effect. Each run appends its single character to the owner's
 * shared animatingText and shows the whole string in the text view with the given animation.
 * Posting one runnable per character, in order, builds up the text, so the order in which the
 * runnables run decides the order of the characters.
 */
package com.valvirex.vulture.activity.main;

import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Typewriter effect runnable for chatbox text.
 * Appends one character to the text and applies the animation.
 */
final class ChatboxTypeWriterRunnable implements Runnable {
    final ChatboxView owner;
    final char character;
    final TextView textView;
    final Animation animation;

    ChatboxTypeWriterRunnable(ChatboxView owner, char ch, TextView textView, Animation animation) {
        this.owner = owner;
        this.character = ch;
        this.textView = textView;
        this.animation = animation;
    }

    @Override
    public void run() {
        this.owner.animatingText = this.owner.animatingText + String.valueOf(this.character);
        this.textView.setText(this.owner.animatingText);
        this.textView.setAnimation(this.animation);
    }
}
