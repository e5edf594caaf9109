/*
 * Runnable whose only job is to call start on the given AnimationDrawable, beginning the frame
 * animation on the thread that runs it.
 */
package com.valvirex.vulture.adapter;

import android.graphics.drawable.AnimationDrawable;

final class VoiceAnimationStarter implements Runnable {

	final MessageListAdapter adapter;
	final AnimationDrawable animation;

	VoiceAnimationStarter(MessageListAdapter adapter, AnimationDrawable animation) {
		this.adapter = adapter;
		this.animation = animation;
	}

	public void run() {
		this.animation.start();
	}
}
