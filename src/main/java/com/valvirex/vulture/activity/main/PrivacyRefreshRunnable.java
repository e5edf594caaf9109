/*
 * Re-queries isDeviceOnline for the preview's device and stores the answer as the preview's
 * isObserveAllowed. When the device still matches the captured id, it resets the view and
 * disconnects if observing is no longer allowed. A switch to not allowed is reported as a
 * statistics event.
 */
package com.valvirex.vulture.activity.main;

import android.os.RemoteException;

import com.valvirex.vulture.activity.StaticValueHolder;

import vulture.module.call.sdk.stat.RtcStatSdk;

final class PrivacyRefreshRunnable implements Runnable {
   final VideoPreView preview;
   final Long deviceId;

   PrivacyRefreshRunnable(VideoPreView preview, Long deviceId) {
      this.preview = preview;
      this.deviceId = deviceId;
   }

   @Override
   public void run() {
      try {
         // The query uses the preview's current device, while deviceId is the one captured when
         // this runnable was created.
         boolean nowAllowed = StaticValueHolder.getValue().isDeviceOnline(this.preview.device.getId());
         boolean preAllowed = this.preview.isObserveAllowed;
         this.preview.isObserveAllowed = nowAllowed;
         // If the preview has moved to another device, the view is left alone, but the flag is
         // still overwritten above.
         if (this.deviceId == this.preview.device.getId()) {
            this.preview.updateViewState(DevicePreviewState.DEFAULT);
            if (!this.preview.isObserveAllowed) {
               this.preview.disconnect();
            }
         }

         // only report when the state has just switched to not allowed
         if (!this.preview.isObserveAllowed && preAllowed != nowAllowed) {
            RtcStatSdk.start();
            this.preview.logger.info("setNoticePrivate123 start");
            RtcStatSdk.statWithEvent("GoHomeAndSeeAssert", 10004);
            RtcStatSdk.finish();
         }
      } catch (RemoteException e) {
         e.printStackTrace();
      }

   }
}
