/*
 * Callback that is given the maximum selection count when the limit is reached.
 */
package com.valvirex.vulture.activity.common;

public interface OnSelectLimitListener {

    public void onLimitReached(int maxSelection);

}
