/*
 * Handles a completed slide on the preview's talk bar. It closes the current statistics session
 * and opens a new one for the call, snaps the slider back and starts the switch to talking. It
 * then posts the guide_invite_friend bus event.
 */
package com.valvirex.vulture.activity.main;

import android.util.Log;

import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.call.view.SliderRelativeLayout;
import com.hwangjr.rxbus.RxBus;

import vulture.module.call.sdk.stat.RtcStatSdk;

final class GoHomeSlideListener implements SliderRelativeLayout.OnTriggerListener {
   final VideoPreView preview;

   GoHomeSlideListener(VideoPreView preview) {
      this.preview = preview;
   }

   @Override
   public void onTrigger(SliderRelativeLayout sliderRelativeLayout) {
      RtcStatSdk.statWithEvent("GoHomeAndSeeMiniChangeCall", 0);
      // finish then start ends the running session before the call-start event, so the change
      // event and the call-start event land in separate sessions.
      RtcStatSdk.finish();
      RtcStatSdk.start();
      RtcStatSdk.statWithEvent("CallStartFromGoHomeAndSeeMini", 0);
      Log.i("main_page_call", "slide_finish: " + System.currentTimeMillis());
      this.preview.scrollTalkBar.resetPosition();
      this.preview.onScrollToTalk();
      RxBus.get().post("guide_invite_friend", RxNullArgs.Instance);
   }
}
