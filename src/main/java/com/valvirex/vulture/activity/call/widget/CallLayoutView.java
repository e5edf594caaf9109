/*
 * Contract for one tile of a call layout: it exposes a preview view and a render view, holds its
 * layout info, and accepts mute, reset, refresh and release calls.
 */
package com.valvirex.vulture.activity.call.widget;

import android.view.View;

import com.valvirex.shared.SDKLayoutInfo;

/**
 * Call Layout
 */
public interface CallLayoutView {


    boolean isActive();

    int getIndex();

    View getPreviewView();

    View getRenderView();

    SDKLayoutInfo getLayoutInfo();

    void setLayoutInfo(SDKLayoutInfo layoutInfo);

    void setMuted(boolean muted);
    
    void reset();

    void refresh();

    void release();
}
