/*
 * Click handler for one row: it logs the position captured at bind time and forwards it to the
 * adapter's current item listener.
 */
package com.valvirex.android.iot;

import android.util.Log;
import android.view.View;

final class IotClickListener implements View.OnClickListener {
    final int position;
    final IotListAdapter adapter;
     IotClickListener(IotListAdapter adapter, int position) {
         this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.i("IOT", "onClick "+position);
        adapter.listener.onItemClick(position);
    }
}
