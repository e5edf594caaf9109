/*
 * Finishes an app deletion requested by DeleteConfirmListener. owner.owner.owner walks from the
 * confirm listener through its DeleteAppListener to the AppGridFragment. An ok response removes
 * the bean from the grid adapter and posts a success counter. A thrown error logs its cause, shows
 * the delete-fail dialog and posts a failure counter.
 */
package com.valvirex.vulture.fragment;

import android.app.Activity;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.business.appmanager.BaseResponseCall;
import com.valvirex.vulture.business.appmanager.ResponseEntity;
import com.valvirex.vulture.rest.model.resp.AppListResp;
import com.hwangjr.rxbus.RxBus;

/**
 * 删除APP回调
 *
 */
final  class DeleteAppCallback extends BaseResponseCall {
    final DeleteConfirmListener owner;
    final AppListResp.ApplistBean bean;

    DeleteAppCallback(DeleteConfirmListener deleteConfirmListener, Activity activity,
                      AppListResp.ApplistBean app) {
        super(activity);
        this.owner = deleteConfirmListener;
        this.bean = app;
    }

    @Override
    public void callResponse(ResponseEntity response) {
        // A non-ok response leaves the app in the grid and shows no dialog or counter.
        if (response.resOk()) {
            owner.owner.owner.adapter.removeApp(bean);
            owner.owner.owner.log.info("DELETE SUCCESS :");
            RxBus.get().post(new StatIncrease("10346"));
        }
    }

    @Override
    public void callThrowable(Throwable throwable) {
        owner.owner.owner.log.info("DELETE FAIL: cause exception:" + throwable.toString());
        super.callThrowable(throwable);
        owner.owner.owner.showDeleteFailDialog();
        RxBus.get().post(new StatIncrease("10347"));
    }
}
