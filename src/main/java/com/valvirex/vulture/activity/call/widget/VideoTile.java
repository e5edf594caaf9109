/*
 * Declares the contract for a video tile: an SDKLayoutInfo, a mute flag, a content view and a
 * render view, an index, and calls to bind, unbind and release.
 */
package com.valvirex.vulture.activity.call.widget;

import android.view.View;

import com.valvirex.shared.SDKLayoutInfo;

/**
 * The interface for describe the video view behaviors .
 */
public interface VideoTile {

    public void setLayoutInfo(SDKLayoutInfo info);

    public void setMute(boolean mute);

    public boolean isMute();

    public View getContentView();

    public View getRenderView();

    public int getIndex();

    public SDKLayoutInfo getLayoutInfo();

    public void bindView();

    public void unbindView();

    public void release();

}
