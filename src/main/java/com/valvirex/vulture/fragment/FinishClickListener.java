/*
 * Finishes the activity hosting MyandExplorerFragment; getActivity must be non-null when the click
 * arrives.
 */
package com.valvirex.vulture.fragment;

import android.view.View;

/**
 * 关闭当前Activity的监听
 *
 */
final  class FinishClickListener implements View.OnClickListener {
    final MyandExplorerFragment owner;

    FinishClickListener(MyandExplorerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().finish();
    }
}
