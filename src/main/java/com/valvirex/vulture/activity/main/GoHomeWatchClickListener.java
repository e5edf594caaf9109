/*
 * Starts watching from the preview. It logs the click time, posts a counter, opens a statistics
 * session and calls connectDevice2(true).
 */
package com.valvirex.vulture.activity.main;

import android.util.Log;
import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;

import vulture.module.call.sdk.stat.RtcStatSdk;

final class GoHomeWatchClickListener implements View.OnClickListener {
   final VideoPreView preview;

   GoHomeWatchClickListener(VideoPreView preview) {
      this.preview = preview;
   }

   @Override
   public void onClick(View v) {
      Log.i("main_page_watch", "btn_click: " + System.currentTimeMillis());
      RxBus.get().post(new StatIncrease("observe_click_refresh"));
      // The session is opened before the start event so that the event belongs to it.
      RtcStatSdk.start();
      RtcStatSdk.statWithEvent("GoHomeAndSeeStart", 0);
      this.preview.connectDevice2(true);
   }
}
