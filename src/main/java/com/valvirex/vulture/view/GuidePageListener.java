package com.valvirex.vulture.view;

/**
 * Told by a guide page (SelectPositionItem) that the user asks to save its choice and go on.
 */
public interface GuidePageListener {
    void onSaveRequested();
}
