/*
 * Handles an install request started from AddAppClickListener. A non-ok response logs, shows the
 * add-fail dialog and resets the item at owner.position to status 0 at once. A thrown error posts
 * the same StatEvent and defers that reset by 1000 ms through InstallRetryRunnable. An ok response
 * is ignored here.
 */
package com.valvirex.vulture.fragment;

import android.app.Activity;
import android.os.Handler;

import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.vulture.business.appmanager.BaseResponseCall;
import com.valvirex.vulture.business.appmanager.ResponseEntity;
import com.hwangjr.rxbus.RxBus;

/**
 *
 * 安装失败
 *
 */
final  class InstallFailCallback extends BaseResponseCall {
    final AddAppClickListener owner;

    InstallFailCallback(AddAppClickListener addAppClickListener, Activity activity) {
        super(activity);
        this.owner = addAppClickListener;
    }

    @Override
    public void callResponse(ResponseEntity response) {
        if (!response.resOk()) {
            // 统计数据
            RxBus.get().post(new StatEvent("10344", new String[]{"interface_error"}));
            owner.fragment.log.info("install  fail  desc: " + response.getRetdesc() + "code" + String.valueOf(response
                    .getRetcode()));
            owner.fragment.showAddFailDialog();
            // The status is reset before notifyDataSetChanged, so the redrawn row shows it.
            owner.items.get(owner.position).status = 0;
            owner.fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void callThrowable(Throwable throwable) {
        owner.fragment.log.info("install  exception : " + throwable.toString() + "position" + String.valueOf(owner
                .position));
        super.callThrowable(throwable);
        RxBus.get().post(new StatEvent("10344", new String[]{"interface_error"}));
        // new Handler() binds to the calling thread's Looper, so this callback must run on a
        // thread that has one.
        new Handler().postDelayed(new InstallRetryRunnable(this), 1000L);
    }
}
