/*
 * Handles the result of an app list request for PuzzleEducationFragment. A successful response is
 * handed to onAppListLoaded, while a thrown error ends the load-more footer and puts the root
 * layout into state 0x2. Each outcome posts its own counter, but only when the owner's type is 0.
 */
package com.valvirex.vulture.fragment;

import android.app.Activity;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.business.appmanager.BaseResponseCall;
import com.valvirex.vulture.business.appmanager.ResponseEntity;
import com.hwangjr.rxbus.RxBus;

/**
 * load应用程序的回调
 *
 */
final class AppListCallback extends BaseResponseCall {
    final PuzzleEducationFragment owner;

    AppListCallback(PuzzleEducationFragment fragment,
                    Activity activity) {
        super(activity);
        this.owner = fragment;
    }

    @Override
    public void callResponse(ResponseEntity response) {
        // A response that is not ok is dropped without logging or any change to the layout.
        if (response.resOk()) {
            owner.onAppListLoaded(response);
            if (owner.type == 0) {
                RxBus.get().post(new StatIncrease("10337"));
            }
        }
    }

    @Override
    public void callThrowable(Throwable throwable) {
        super.callThrowable(throwable);
        owner.log.info("loading fail cause： " + throwable.toString());

        // The footer is finished before the layout state changes, so loading does not stay shown
        // after the failure.
        owner.loadMoreLayout.finishLoading();
        owner.rootLayout.setState(0x2);
        if (owner.type == 0) {
            RxBus.get().post(new StatIncrease("10338"));
        }
    }
}
