/*
 * Handles the save-net prompt. Confirming turns on save-net mode in local preferences, enables
 * notifications through the remote service and shows a confirmation message; cancelling does
 * nothing.
 */
package com.valvirex.vulture.activity.main;

import android.os.RemoteException;

import com.valvirex.android.prefs.LocalConfigPreferences;
import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.eldeza.xiaodu.R;

final class SaveNetPromptDialogListener implements AlertDialogCallback {
   final VideoPreView preview;

   SaveNetPromptDialogListener(VideoPreView preview) {
      this.preview = preview;
   }

   @Override
   public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean cancel) {
      if (!cancel) {
         // The preference is written first, so it stays set even when the remote call fails, and
         // the message is still shown in that case.
         LocalConfigPreferences.getInstance().setSaveNetMode(true);
         try {
            StaticValueHolder.getValue().setNotificationsEnabled(true);
         } catch (RemoteException e) {
            e.printStackTrace();
         }

         AlertUtil.showAlert(R.string.save_net_promot);
      }

   }
}
