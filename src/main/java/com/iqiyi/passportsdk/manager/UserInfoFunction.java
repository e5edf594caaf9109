/*
 * flatMap step that reads the raw profile response body and parses it into an ApiResponse of
 * ApiResponseHolder. A00000 stores the user info in the facade and the raw JSON in
 * UserInfoManager.userInfoJson. The parsed response then continues downstream whatever its code. A
 * null body or a failed parse becomes an error Observable rather than a thrown exception.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.network.callback.DataCallback;
import com.iqiyi.passportsdk.request.ErrorCode;
import com.iqiyi.passportsdk.request2.ApiResponseHolder;
import com.iqiyi.passportsdk.util.AnalyseResponseBodyUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * Parses the user info; stores it on success and logs out on {@link ErrorCode#A00001}.
 */
class UserInfoFunction implements Function<ResponseBody, Observable<ApiResponse<ApiResponseHolder>>> {
    /**
     * May be null, in which case no raw-JSON callback step is attached.
     */
    final DataCallback callback;

    /* package */ UserInfoFunction(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public Observable<ApiResponse<ApiResponseHolder>> apply(ResponseBody responseBody) throws Exception {
        if (responseBody != null) {
            // string() consumes the body, so userInfo is the only copy used from here on.
            String userInfo = responseBody.string();
            ApiResponse<ApiResponseHolder> apiResponseHolderApiResponse = AnalyseResponseBodyUtils.parseResponse(userInfo, ApiResponseHolder.class);
            if (apiResponseHolderApiResponse != null) {
                if (apiResponseHolderApiResponse.code.equals(ErrorCode.A00000.getValue())) {
                    PassportFacade.INSTANCE.setUserInfo(apiResponseHolderApiResponse.data.responseInfo);
                    // Set inside the flatMap, before downstream observers run, so
                    // UserInfoObserver2 can read it in onNext.
                    UserInfoManager.userInfoJson = userInfo;
                } else if (apiResponseHolderApiResponse.code.equals(ErrorCode.A00001.getValue())) {
                    // Logout is requested with a null argument, and the response still flows on to
                    // the callback and the observer.
                    PassportFacade.INSTANCE.logout(null);
                }
                // The callback gets the raw JSON for every parsed response, including error codes,
                // on the main thread, where the observer also reports errors.
                if (callback == null) return Observable.just(apiResponseHolderApiResponse);
                return Observable.just(apiResponseHolderApiResponse).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<ApiResponse<ApiResponseHolder>>() {
                            @Override
                            public void accept(ApiResponse<ApiResponseHolder> response) {
                                callback.onSuccess(userInfo);
                            }
                        });
            } else {
                // The raw text goes into the message, so a failed parse shows what the server
                // sent.
                return Observable.error(new NullPointerException("UserInfo analyse failed:" + userInfo));
            }
        } else {
            return Observable.error(new NullPointerException("ResponseBody is null."));
        }
    }
}
