/*
 * Asks for confirmation before deleting an app. For a non-null bean, it shows a CustomAlertDialog
 * whose title contains the app name, with cancel on the left and delete on the right. The choice
 * goes to a new DeleteConfirmListener that carries this listener and the bean. A null bean is
 * ignored.
 */
package com.valvirex.vulture.fragment;

import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.vulture.adapter.AppDeleteListener;
import com.valvirex.vulture.rest.model.resp.AppListResp;
import com.eldeza.xiaodu.R;

/**
 * 删除APP监听器
 *
 */
final class DeleteAppListener implements AppDeleteListener {
    final AppGridFragment owner;

    DeleteAppListener(AppGridFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onAppDelete(AppListResp.ApplistBean app) {
        if (app != null) {
            CustomAlertDialog confirmDialog = new CustomAlertDialog(owner.getActivity());
            confirmDialog.setTitleText(owner.getString(R.string.app_del_tip, app.name)).setMessage(owner.getString(
                    R.string.app_del_warn)).setLeftText(owner.getString(R.string.app_action_cancel))
                    .setRightText(owner.getString(R.string.app_action_delete))
                    .setCallback(new DeleteConfirmListener(this, app)).show();
        }
    }
}
