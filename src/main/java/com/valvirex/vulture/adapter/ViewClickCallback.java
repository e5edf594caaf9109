/*
 * Callback interface that receives the view that was clicked.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

public interface ViewClickCallback {
    void onViewClick(View view);
}
