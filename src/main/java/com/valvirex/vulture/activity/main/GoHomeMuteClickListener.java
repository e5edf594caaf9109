/*
 * Toggles the preview's isAutoMute flag and passes the new value to the remote service as the
 * microphone setting. It then swaps the mute icon, records the matching statistics event and posts
 * a bus event carrying the new state.
 */
package com.valvirex.vulture.activity.main;

import android.os.RemoteException;
import android.view.View;

import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import vulture.module.call.sdk.stat.RtcStatSdk;

final class GoHomeMuteClickListener implements View.OnClickListener {
   final VideoPreView preview;

   GoHomeMuteClickListener(VideoPreView preview) {
      this.preview = preview;
   }

   @Override
   public void onClick(View v) {
      try {
         // The flag flips before the remote call. A RemoteException therefore leaves it flipped
         // while the icon and statistics stay unchanged.
         this.preview.isAutoMute = !this.preview.isAutoMute;
         StaticValueHolder.getValue().setMicEnabled(this.preview.isAutoMute);
         if (this.preview.isAutoMute) {
            this.preview.muteIcon.setImageResource(R.drawable.icon_unmute_home_selector);
            RtcStatSdk.statWithEvent("GoHomeAndSeeMiniSpeakerClose", 0);
         } else {
            this.preview.muteIcon.setImageResource(R.drawable.icon_mute_home_selector);
            RtcStatSdk.statWithEvent("GoHomeAndSeeMiniSpeakerOpen", 0);
         }

         // The second value is "1" when isAutoMute is now true and "2" when it is false.
         RxBus.get().post(new StatEvent("11845", new String[]{"1", this.preview.isAutoMute ? "1" : "2"}));
      } catch (RemoteException e) {
         e.printStackTrace();
      }

   }
}
