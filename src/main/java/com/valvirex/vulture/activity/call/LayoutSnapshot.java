package com.valvirex.vulture.activity.call;

import com.valvirex.shared.SDKLayoutInfo;

import java.util.ArrayList;

/**
 * Keeps a layout list together with its svc-or-hard and show-content flags.
 */
class LayoutSnapshot {

    ArrayList<SDKLayoutInfo> layoutInfos;

    boolean svcOrHard;

    boolean showContent;

}
