package com.valvirex.android.iot;

import android.util.Log;
import android.view.View;

final class IotLongClickListener implements View.OnLongClickListener{
    final int position;
    final IotListAdapter adapter;

    IotLongClickListener(IotListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        Log.i("IOT", "onLongClick "+position);
        adapter.listener.onItemLongClick(position);
        // Returning true consumes the long press, so the view does not also deliver a normal
        // click when released.
        return true;
    }
}
