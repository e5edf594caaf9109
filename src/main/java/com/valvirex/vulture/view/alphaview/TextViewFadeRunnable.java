/*
 * Starts AlphaTextView's fade to full opacity each time it runs, with no pressed check.
 */
package com.valvirex.vulture.view.alphaview;

/**
 * 恢复 AlphaTextView 的透明度
 */

final  class TextViewFadeRunnable implements  Runnable{

    private final AlphaTextView owner;

    TextViewFadeRunnable(AlphaTextView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fadeAnimator.start();
    }
}
