/*
 * Fetches the current promotion from the fragment's service on a background thread and hands it
 * back on the main thread, where the fragment stores it and redraws the promotion row. A missing
 * service or a remote error yields null, which hides the row.
 */
package com.valvirex.vulture.fragment;

import android.log.L;
import android.os.AsyncTask;
import android.os.RemoteException;

import com.valvirex.android.rest.model.Promotion;

class PromotionLoadTask extends AsyncTask<Boolean, Integer, Promotion> {

    final MyandExplorerFragment fragment;

    PromotionLoadTask(MyandExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Promotion doInBackground(Boolean... params) {
        Promotion promotion = null;
        try {
            if (fragment.getAIDLService() != null) {
                promotion = fragment.getAIDLService().getPromotion();
            }
        } catch (RemoteException e) {
            L.e("aidl exception", e);
        }
        return promotion;

    }

    @Override
    protected void onPostExecute(Promotion promo) {
        super.onPostExecute(promo);
        fragment.promotion = promo;
        fragment.updatePromotionView();
    }
}
