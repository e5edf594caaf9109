/*
 * Receives the delete dialog choice. On a false action, it posts a counter and asks the grid
 * fragment's appListModel to delete the bean's app by appId and package for the current nemo id,
 * with DeleteAppCallback handling the result.
 */
package com.valvirex.vulture.fragment;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.rest.model.resp.AppListResp;
import com.hwangjr.rxbus.RxBus;

/**
 * 删除确认监听器
 *
 */
final  class DeleteConfirmListener implements AlertDialogCallback {
    final  DeleteAppListener owner;
    final AppListResp.ApplistBean bean;

    DeleteConfirmListener(DeleteAppListener deleteAppListener, AppListResp.ApplistBean app) {
        this.owner = deleteAppListener;
        this.bean = app;
    }

    @Override
    public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean action) {
        // A false action starts the deletion; a true one does nothing.
        if (!action) {
            RxBus.get().post(new StatIncrease("app_center_remove_app"));
            // The request is skipped while the adapter is null, because DeleteAppCallback later
            // calls removeApp on it.
            if (owner.owner.adapter != null) {
                owner.owner.appListModel.installOrDeleteApp(bean.appId, bean.packageX, "delete",
                        owner.owner.getNemoId(), new DeleteAppCallback(this, owner.owner.getActivity(), bean));
            }
        }
    }
}
