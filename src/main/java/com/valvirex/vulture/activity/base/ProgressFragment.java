/*
 * BaseServiceFragment that keeps its own ProgressDialog instead of the parent's. It overrides
 * popup and hide so all of them use progressDialog, and it dismisses that dialog in onDestroy so
 * no dialog outlives the fragment.
 */
package com.valvirex.vulture.activity.base;

import android.app.ProgressDialog;

public class ProgressFragment extends BaseServiceFragment {

    private ProgressDialog progressDialog;

    @Override
    public void hideDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        hideDialog();
        super.onDestroy();
    }

    @Override
    public void popupDialog(CharSequence message) {
        popupDialog("", message);
    }

    /**
     * The inherited popupDialog(int) calls this overridden two-argument method, so it also uses
     * progressDialog.
     */
    @Override
    public void popupDialog(CharSequence title, CharSequence message) {
        if (progressDialog != null) { progressDialog.dismiss(); }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(null);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

}
