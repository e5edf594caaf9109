/*
 * Single callback that showClearDialog fires before it shows the clear dialog.
 */
package com.valvirex.vulture.activity.call.whiteboard;

public interface WhiteBoardListener {

    public void onClearRequested();

}
