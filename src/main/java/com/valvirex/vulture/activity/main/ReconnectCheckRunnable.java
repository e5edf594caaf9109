/*
 * Decides whether the preview should restart watching on its own. The current device must be the
 * preview's device, the preview must be visible and marked visible to the user,
 * CommonConfig.isXiaoduProduct() and device.isPuffer() must both be true, and the screen must be
 * on, unlocked and in the foreground.
 */
package com.valvirex.vulture.activity.main;

import android.view.View;

import com.valvirex.android.utils.CommonConfig;
import com.valvirex.vulture.activity.CurrentDeviceHolder;
import com.valvirex.vulture.utils.ContextUtil;
import com.obvovik.ForegroundTracker;

final class ReconnectCheckRunnable implements Runnable {
   final VideoPreView preview;

   ReconnectCheckRunnable(VideoPreView preview) {
      this.preview = preview;
   }

   @Override
   public void run() {
      if (CurrentDeviceHolder.getCurrentDevice() != null && CurrentDeviceHolder.getCurrentDevice().getId() == this.preview.device.getId() && this.preview.getVisibility() == View.VISIBLE && this.preview.isVisibleToUser && CommonConfig.isXiaoduProduct() && this.preview.device.isPuffer()) {
         boolean screenOn = ContextUtil.isScreenOn();
         boolean isScreenLock = ContextUtil.isScreenLock();
         this.preview.logger.info("websocketInAvtive: screenOn=" + screenOn + ", screenLock=" + isScreenLock + ", GlobalUtils.isForeground(): " + ForegroundTracker.isForeground());
         if (screenOn && !isScreenLock && ForegroundTracker.isForeground()) {
            this.preview.autoGoHomeAndSee();
         }

      }
   }
}
