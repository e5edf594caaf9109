/*
 * Records a statistics event and then asks the preview to switch to full screen, so the event is
 * sent before the switch begins.
 */
package com.valvirex.vulture.activity.main;

import android.view.View;

import vulture.module.call.sdk.stat.RtcStatSdk;

final class GoHomeFullScreenClickListener implements View.OnClickListener {
   final VideoPreView preview;

   GoHomeFullScreenClickListener(VideoPreView preview) {
      this.preview = preview;
   }

   @Override
   public void onClick(View v) {
      RtcStatSdk.statWithEvent("GoHomeAndSeeFullScreen", 0);
      this.preview.enterFullScreen();
   }
}
