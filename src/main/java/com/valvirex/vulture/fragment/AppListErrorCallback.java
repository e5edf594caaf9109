/*
 * Variant of the app list callback for PuzzleEducationFragment that reports problems instead of
 * changing layout state. A non-ok response only logs its retdesc and retcode. A thrown error shows
 * net_request_fail through AlertUtil and ends the load-more footer. Unlike AppListCallback, it
 * posts no counters.
 */
package com.valvirex.vulture.fragment;

import android.app.Activity;

import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.business.appmanager.BaseResponseCall;
import com.valvirex.vulture.business.appmanager.ResponseEntity;
import com.eldeza.xiaodu.R;

/**
 * 应用列表请求的回调，失败时提示网络错误
 *
 */
final class AppListErrorCallback extends BaseResponseCall {
    final PuzzleEducationFragment owner;

    AppListErrorCallback(PuzzleEducationFragment fragment,
                         Activity activity) {
        super(activity);
        this.owner = fragment;
    }

    @Override
    public void callResponse(ResponseEntity response) {
        if (response.resOk()) {
            owner.onAppListLoaded(response);
        } else {
            owner.log.info("request is error : request msg :" + response.getRetdesc() +
                    "request code" + String.valueOf(response.getRetcode()));
        }
    }

    @Override
    public void callThrowable(Throwable throwable) {
        super.callThrowable(throwable);
        owner.log.info("loading fail cause： " + throwable.toString());
        AlertUtil.showDelayedResource(R.string.net_request_fail, 0);
        owner.loadMoreLayout.finishLoading();
    }
}
