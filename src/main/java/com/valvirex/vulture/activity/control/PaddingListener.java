package com.valvirex.vulture.activity.control;

/**
 * Receives new padding in left, top, right, bottom order.
 */
public interface PaddingListener {

    void onPaddingChanged(@android.support.h.q int left, @android.support.h.q int top,
                          @android.support.h.q int right, @android.support.h.q int bottom);
}
