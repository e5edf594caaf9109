/*
 * Starts AlphaRelativeLayout's fade from 0.3 to 1.0 whenever run, without reading the owner's
 * pressed flag.
 */
package com.valvirex.vulture.view.alphaview;

/**
 * 恢复 AlphaRelativeLayout 的透明度
 */

final class RelativeLayoutFadeRunnable implements Runnable {


    final AlphaRelativeLayout owner;

    RelativeLayoutFadeRunnable(AlphaRelativeLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fadeAnimator.start();
    }
}
