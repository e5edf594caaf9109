/*
 * Runs when AlphaLinearLayout's press timeout expires; if still pressed, it starts the fade to
 * full opacity and clears pressed, so release adds no second fade.
 */
package com.valvirex.vulture.view.alphaview;

/**
 * 仍处于按下状态时恢复 AlphaLinearLayout 的透明度
 */

final class LinearLayoutFadeRunnable implements Runnable {
    final AlphaLinearLayout owner;

    LinearLayoutFadeRunnable(AlphaLinearLayout owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.pressed) {
            owner.fadeAnimator.start();
            owner.pressed=false;
        }
    }
}
