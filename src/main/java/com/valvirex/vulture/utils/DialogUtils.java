/*
 * Shows two dialogs: an upgrade download tip, shown only when the last logged-in user's profile is
 * flagged for upgrade, and a prompt to set a mobile number that can open the account center.
 * showDownloadDialog reads the user id through the activity's service and asks the upgrade
 * controller before showing DownloadDialog. The download button of that dialog hands the clicked
 * view's context to the same controller. setMoberNumberDialog passes button presses to a delegate:
 * the left button calls onClickLeftButton, and the right button calls onClickRightButton and then,
 * once the account center finishes, finishUserAccountCenter.
 */
package com.valvirex.vulture.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.vulture.activity.base.BaseViewServiceActivity;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.result.AccountCenterResult;
import com.eldeza.xiaodu.R;

public final class DialogUtils {

    /**
     * Both buttons dismiss the dialog, but only the download button also starts the download
     * through the upgrade controller.
     */
    static class DownloadDialog extends Dialog implements View.OnClickListener {

        public DownloadDialog(Context context) {
            super(context, R.style.UpgradeGuideDialogTheme);
            setContentView(R.layout.dialog_upgrade_download_tips);
            // The window is centered by changing its layout params and writing them back with
            // setAttributes, so that the window applies the new gravity.
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            findViewById(R.id.id_download).setOnClickListener(this);
            findViewById(R.id.id_talk_later).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            switch (v.getId()) {
                case R.id.id_download: {
                    // The download page is opened before dismiss, using the context of the clicked
                    // view rather than the one passed to the constructor.
                    UpgradeDuerControler.getIns().goXiaoduAppDownload(context);
                    dismiss();
                    break;
                }
                case R.id.id_talk_later:
                    dismiss();
                    break;
            }
        }
    }

    public static void showDownloadDialog(BaseViewServiceActivity context) {
        boolean isUpgrade = false;
        // Any failure along the chain, such as a missing service, last login or profile, is caught
        // and leaves isUpgrade false, so no dialog is shown.
        try {
            long userId = context.getAIDLService().getLastLogin().getUserProfile().getId();
            isUpgrade = UpgradeDuerControler.getIns().isUserProfileUpgrade(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isUpgrade) {
            new DownloadDialog(context).show();
        }
    }

    public static void setMoberNumberDialog(final Activity activity, final SetMoberNumberDialogDelegate delegate) {
        new CustomAlertDialog(activity)
                .setMessage(activity.getString(R.string.str_set_mobile_dialog_content))
                .setLeftText(activity.getString(R.string.message_know))
                .setRightText(activity.getString(R.string.str_go_setting))
                .setCallback(new AlertDialogCallback() {
                    @Override
                    public void customAlertDialogOnClick(CustomAlertDialog dialog,
                            boolean isOKBtnOnClick) {
                        // With a null delegate, a click does nothing here and the account center
                        // is not opened.
                        if (delegate != null) {
                            // In this callback, isOKBtnOnClick true maps to the left button and
                            // false maps to the right button, which is the only one that opens the
                            // account center.
                            if (isOKBtnOnClick) {
                                delegate.onClickLeftButton();
                            } else {
                                delegate.onClickRightButton();
                                BdussSDKUtils.gotoUserAccountCenter(activity, new AccountCenterCallback() {

                                    @Override
                                    public void onFinish(AccountCenterResult result) {
                                        // finishUserAccountCenter comes only from onFinish,
                                        // because onSocialBind does nothing.
                                        delegate.finishUserAccountCenter();
                                    }

                                    @Override
                                    public void onSocialBind(String info) {

                                    }
                                });
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Callers implement all three methods. finishUserAccountCenter follows onClickRightButton only
     * after the account center reports it has finished.
     */
    public interface SetMoberNumberDialogDelegate {

        void onClickLeftButton();

        void onClickRightButton();

        void finishUserAccountCenter();
    }
}
