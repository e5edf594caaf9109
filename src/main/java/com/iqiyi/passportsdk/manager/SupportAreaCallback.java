/*
 * AreaCodeCallback that writes the fetched area list into the facade's accessArea field on success
 * and only logs on failure.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.request2.ProfileListResponse;
import com.iqiyi.passportsdk.util.Logger2;

/**
 * Stores the supported areas in the facade.
 */
class SupportAreaCallback implements AreaCodeCallback {
    final PassportFacade manager;

    /* package */ SupportAreaCallback(PassportFacade manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(ApiResponse<ProfileListResponse> response) {
        // A non-null response whose data is null still overwrites accessArea with null.
        if (response != null)
            manager.accessArea = response.data;
    }

    @Override
    public void onError(Throwable e) {
        // A failure leaves any earlier accessArea value unchanged.
        Logger2.forceLogErrorTagged("Passport:requestSupportArea", e.toString());
    }
}
