/*
 * On the owner's 500 ms press timeout, fades it back to full opacity if still pressed. It clears
 * the flag so ACTION_UP skips its fade.
 */
package com.valvirex.vulture.view.alphaview;

/**
 * 仍处于按下状态时恢复 AlphaImageView 的透明度
 */

final class ImageViewFadeRunnable implements Runnable{
    final AlphaImageView owner;

    ImageViewFadeRunnable(AlphaImageView owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.pressed){
            owner.fadeAnimator.start();
            owner.pressed=false;
        }
    }
}
