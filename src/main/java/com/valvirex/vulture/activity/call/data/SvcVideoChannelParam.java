/*
 * Serializable holder for one SVC video stream's display settings: the sender's ssrc and name,
 * plus a split-screen view id.
 */
package com.valvirex.vulture.activity.call.data;

import java.io.Serializable;

/**
 * SVC视频显示参数
 *
 */

public class SvcVideoChannelParam implements Serializable{
    private static final long serialVersionUID = 335709086963399314L;
    private int ssrc;//发送端的ssrc
    private String displayName;//发送端的名称
    private int viewId;//分屏ID
    public SvcVideoChannelParam(){

    }

    /**
     * Neither constructor sets the view id, so it stays 0 until setViewId is called.
     */
    public SvcVideoChannelParam(int ssrc,String displayName){
        this.ssrc = ssrc;
        this.displayName = displayName;
    }
    public String getDisplayName() {
        return displayName;
    }

    public int getSsrc() {
        return ssrc;
    }

    public int getViewId() {
        return viewId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSsrc(int ssrc) {
        this.ssrc = ssrc;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }
}
