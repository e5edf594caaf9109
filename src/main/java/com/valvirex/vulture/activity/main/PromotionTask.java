package com.valvirex.vulture.activity.main;

import android.log.L;
import android.os.AsyncTask;
import android.os.RemoteException;

import com.valvirex.android.rest.model.Promotion;

class PromotionTask extends AsyncTask<Boolean, Integer, Promotion> {
    final MainTitleFragment fragment;

    PromotionTask(MainTitleFragment f) {
        this.fragment = f;
    }

    @Override
    protected Promotion doInBackground(Boolean... refreshIm) {
        // Stays null when there is no service or the call fails. onPostExecute then clears the
        // promotion, which hides badge "3".
        Promotion result = null;
        try {
            if (this.fragment.getAIDLService() != null) {
                result = this.fragment.getAIDLService().getPromotion();
            }
        } catch (RemoteException e) {
            L.e("aidl exception", e);
        }

        return result;
    }

    @Override
    protected void onPostExecute(Promotion notificationList) {
        // Runs on the UI thread and is skipped for a cancelled task, so an old task cannot
        // overwrite a newer promotion.
        super.onPostExecute(notificationList);
        this.fragment.promotion = notificationList;
        this.fragment.updateBadge3();
    }
}
