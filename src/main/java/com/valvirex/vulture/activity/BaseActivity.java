package com.valvirex.vulture.activity;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.valvirex.vulture.activity.base.BaseViewServiceActivity;
import com.valvirex.vulture.utils.UpgradeUtil;

/**
 * Base screen bound to the call service. Replies of the service reach onMessage through
 * MainActivityHandler, which also handles kicked-out, no-network and must-update notices.
 */
public class BaseActivity extends BaseViewServiceActivity {

    private ProgressDialog dialog;

    /**
     * Does nothing here; subclasses may override it.
     */
    protected void onMessage(Message msg) {
    }

    @Override
    protected Messenger getMessenger() {
        return new Messenger(new MainActivityHandler(this));
    }

    public void popupDialog(int id) {
        popupDialog("", getResources().getString(id));
    }

    public void popupDialog(CharSequence message) {
        popupDialog("", message);
    }

    /**
     * Dismisses any earlier dialog first, so at most one is showing; it stays until hideDialog.
     */
    public void popupDialog(CharSequence title, CharSequence message) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
    }

    public void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void goMainActivity() {
        startActivity(new Intent("com.eldeza.xiaodu.intent.nemo.main.activity"));
    }

    /**
     * Opens the main screen with the given action on its intent (e.g. a bind success), so that it
     * can tell why it was opened.
     */
    public void goMainActivity(String action) {
        Intent intent = new Intent(action);
        intent.setClassName(this, "com.valvirex.vulture.activity.Main2Activity");
        startActivity(intent);
    }

    /**
     * Shows or hides the home (up) button of the action bar, where the theme gives one.
     */
    protected void enableHomeButton(boolean enable) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onClickBackButton();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        hideDialog();
        super.onDestroy();
    }

    protected boolean autoShowNoNetworkToast() {
        return true;
    }

    /**
     * Default back action is to finish; subclasses may override it.
     */
    protected void onClickBackButton() {
        finish();
    }

    public void alartMustUpdate() {
        UpgradeUtil upgradeUtil = new UpgradeUtil(this, getFragmentManager());
        upgradeUtil.checkVersion();
    }

    public void alertKickedOut(int resId) {
        alertKickedOut(getResources().getString(resId));
    }

    protected void alertKickedOut(String message) {
        try {
            getAIDLService().setAvatarUrl(null);
        } catch (RemoteException e) {
        }
        Intent intent = new Intent("com.eldeza.xiaodu.intent.nemo.login.UpgradeLoginActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("kicked_out_alert", message);
        startActivity(intent);
        finish();
    }
}
