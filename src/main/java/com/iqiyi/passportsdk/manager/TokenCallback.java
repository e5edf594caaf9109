/*
 * Result listener for PassportFacade.generateToken, which forwards it to QrCodeManager; success
 * carries an ApiResponse of ErrorInfo.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.request2.ErrorInfo;

@android.support.annotation.Keep
public interface TokenCallback {

    void onSuccess(ApiResponse<ErrorInfo> errorInfoApiResponse);

    void onError(Throwable throwable);
}
