/*
 * Opens the full photo list for the grid's device and then posts a usage counter on the event bus.
 */
package com.valvirex.vulture.activity.main;

import android.content.Intent;
import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.activity.business.album.PhotoListActivity;
import com.hwangjr.rxbus.RxBus;

import java.io.Serializable;

final class AlbumViewAllClickListener implements View.OnClickListener {
   final AlbumGridView albumGrid;

   AlbumViewAllClickListener(AlbumGridView albumGrid) {
      this.albumGrid = albumGrid;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(this.albumGrid.getContext(), PhotoListActivity.class);
      intent.putExtra("nemo_id", this.albumGrid.device.getId());
      // The device is sent twice: as its id under nemo_id and as the whole object. The cast
      // requires the device's runtime type to implement Serializable, or it throws
      // ClassCastException when clicked.
      intent.putExtra("args_nemo_device", (Serializable) this.albumGrid.device);
      this.albumGrid.getContext().startActivity(intent);
      RxBus.get().post(new StatIncrease("album_click_view_all_in_grid"));
   }
}
