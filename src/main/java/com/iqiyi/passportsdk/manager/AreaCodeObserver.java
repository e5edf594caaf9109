/*
 * Bridges an RxJava area-code request to an AreaCodeCallback. A non-null response is first passed
 * to the SmsManager's setCountryList and then to the callback. A null response or a stream error
 * becomes an onError call. With no callback set, the response is dropped, including the step that
 * updates the manager.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.request2.ProfileListResponse;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class AreaCodeObserver implements Observer<ApiResponse<ProfileListResponse>> {
    final SmsManager manager;
    final AreaCodeCallback callback;

    /* package */ AreaCodeObserver(SmsManager manager, AreaCodeCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ApiResponse<ProfileListResponse> profileListResponseApiResponse) {
        if (callback == null) return;
        if (profileListResponseApiResponse == null) {
            Logger2.forceLogDebugTagged("PManagerSms:areaCode", "Response is null");
            callback.onError(new Throwable("Response is null"));
            return;
        }
        // setCountryList runs before onSuccess, so the manager is already updated when the
        // callback sees the response.
        manager.setCountryList(profileListResponseApiResponse);
        callback.onSuccess(profileListResponseApiResponse);
    }

    @Override
    public void onError(Throwable e) {
        // Errors are logged even when no callback is set.
        Logger2.forceLogErrorTagged("PManagerSms:areaCode", e.toString());
        if (callback != null) callback.onError(e);
    }

    @Override
    public void onComplete() {

    }
}
