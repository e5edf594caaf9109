/*
 * Opens the photo detail screen for a tapped album grid cell. Before starting the activity, it
 * hands the detail screen the grid's item list, the tapped item, the device id and a rectangle
 * callback through static weak references. When a type 3 item's file has state 0, it shows an
 * alert instead.
 */
package com.valvirex.vulture.activity.main;

import android.content.Intent;
import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.business.album.AlbumLoaderTask;
import com.valvirex.vulture.activity.business.album.PhotoDetailActivity;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import java.lang.ref.WeakReference;

final class AlbumItemClickListener implements View.OnClickListener {
   final AlbumGridView albumGrid;
   private Long nemoId;
   private AlbumRectCallback imageItemCallback;

   AlbumItemClickListener(AlbumGridView albumGrid) {
      this.albumGrid = albumGrid;
   }

   @Override
   public void onClick(View v) {
      // Only the first eight children are searched, or fewer when the grid holds fewer items. A
      // view not found among them falls back to index 0.
      int count = Math.min(8, this.albumGrid.items.size());
      int clickIndex = 0;

      for(int i = 0; i < count; ++i) {
         if (this.albumGrid.getChildAt(i) == v) {
            clickIndex = i;
         }
      }

      // Only type 3 items are cast to VodImageItem. A file state of 0 shows the
      // vod_gallery_up_load alert, and nothing is opened.
      if ((this.albumGrid.items.get(clickIndex).getType() == 3 && ((AlbumLoaderTask.VodImageItem)this.albumGrid.items.get(clickIndex)).getVodFile().getState() == 0)) {
         AlertUtil.showAlert(R.string.vod_gallery_up_load);
      } else {
         PhotoDetailActivity.S_TmpPhotoItemList = new WeakReference<>(this.albumGrid.items);
         PhotoDetailActivity.S_CurrentPhotoItem = new WeakReference<>(this.albumGrid.items.get(clickIndex));
         // The id and the callback are kept in fields, so this listener holds them strongly while
         // the detail screen holds only weak references to them.
         this.nemoId = Long.valueOf(this.albumGrid.device.getId());
         PhotoDetailActivity.S_NemoId = new WeakReference<>(this.nemoId);
         this.imageItemCallback = new AlbumRectCallback(this);
         PhotoDetailActivity.S_ImageItemCallback = new WeakReference<>(this.imageItemCallback);
         Intent intent = new Intent(this.albumGrid.getContext(), PhotoDetailActivity.class);
         this.albumGrid.getContext().startActivity(intent);
         RxBus.get().post(new StatIncrease("album_click_video_or_photo_in_grid"));
      }
   }
}
