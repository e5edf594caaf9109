/*
 * Runs the SMS verification-code login flow as a single enum instance: it fetches supported area
 * codes, flattens them into a country list and uses that list to gate sending codes. sendSms
 * normalizes and signs the request before the area check, then runs an SmsRequestTask; smsLogin
 * and the deprecated verifySms subscribe to the login and verify requests. The country list is
 * shared state, and until setCountryList fills it every area counts as supported.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.model.AreaCode;
import com.iqiyi.passportsdk.model.AreaInfo;
import com.iqiyi.passportsdk.request.ErrorCode;
import com.iqiyi.passportsdk.request.SmsRequestTask;
import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.network.callback.DataCallback;
import com.iqiyi.passportsdk.network.callback.ResponseCallback;
import com.iqiyi.passportsdk.network.callback.ResponseObserver;
import com.iqiyi.passportsdk.request2.AccountSession;
import com.iqiyi.passportsdk.request2.CellphoneAuthCodeLoginParams;
import com.iqiyi.passportsdk.request2.CellphoneAuthCodeRequest;
import com.iqiyi.passportsdk.request2.DeviceInfoRequest;
import com.iqiyi.passportsdk.request2.PhoneVerifyRequest;
import com.iqiyi.passportsdk.request2.ProfileListResponse;
import com.iqiyi.passportsdk.request2.VerificationResult;
import com.iqiyi.passportsdk.request.api.AccountRequests;
import com.iqiyi.passportsdk.request.api.ProfileRequests;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Sms 短信验证登录
 */


public enum SmsManager {

    /**
     * The only constant makes the manager a process-wide singleton, so countryList is shared by
     * every caller.
     */
    INSTANCE;

    private static final String TAG = "PManagerSms";

    private ApiResponse<VerificationResult> smsResult;

    /**
     * Replaces any earlier list with a fresh one holding every AreaCode from every group in
     * response.data.accounts, in order.
     */
    final void setCountryList(ApiResponse<ProfileListResponse> response) {
        countryList = new ArrayList<>();
        List<AreaInfo> accountsList = response.data.accounts;
        for (AreaInfo areaInfo : accountsList) {
            countryList.addAll(areaInfo.items);
        }
    }

    private List<AreaCode> countryList;

    private boolean isSupportArea(final String aUserId) {
        boolean flag = false;

        // A missing or empty list lets the send go ahead, so codes are not blocked before area
        // codes are loaded.
        if (countryList == null || countryList.isEmpty()) {
            Logger2.forceLogErrorTagged(TAG + ":isSupportArea", "Country list is empty.");
            return true;
        }

        for (AreaCode areaCode : countryList) {
            // Whole-string match: after sendSms strips "+", a userId of "+86" becomes "86" and
            // passes only if some code equals "86".
            if (areaCode.code.equals(aUserId)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    protected void areaCode(final DeviceInfoRequest aReqBody, final AreaCodeCallback callback) {
        DeviceInfoRequest requestBody = aReqBody;
        // A null body is swapped for a default DeviceInfoRequest so the fetch still runs.
        if (aReqBody == null) {
            Logger2.forceLogErrorTagged(TAG + ":areaCode", "Request body is null");
            requestBody = new DeviceInfoRequest();
        }
        ProfileRequests.getSupportAreacodes(requestBody)
                .subscribe(new AreaCodeObserver(this, callback));
    }

    protected void sendSms(final PhoneVerifyRequest aReqBody, final DataCallback<ApiResponse<AccountSession>> aCallback) {
        if (aReqBody != null) {
            // The "+" is removed before computeSign so the signature covers the same userId that
            // is checked and sent.
            aReqBody.userId = aReqBody.userId.replace("+", "");
            aReqBody.computeSign();
            if (isSupportArea(aReqBody.userId)) {
                new SmsRequestTask<>(AccountRequests.sendCellphoneAuthcode(aReqBody), aCallback).execute();
            } else {
                Logger2.forceLogErrorTagged(TAG + ":sendSms", "Do not support this area code.");
                if (aCallback != null) {
                    ApiResponse<AccountSession> sessionApiResponse = new ApiResponse<>();
                    sessionApiResponse.code = ErrorCode.P00402.getValue();
                    sessionApiResponse.message = ErrorCode.P00402.getMessage();
                    // An unsupported area is reported through onSuccess with error code P00402, so
                    // callers must inspect the code rather than wait for a failure callback.
                    aCallback.onSuccess(sessionApiResponse);
                }
            }
        } else {
            // With a null body nothing is sent and the callback is never invoked.
            Logger2.forceLogErrorTagged(TAG + ":sendSms", "Request body is null");
        }
    }

    protected void smsLogin(final CellphoneAuthCodeLoginParams params, final ResponseCallback<VerificationResult> callback) {
        if (params != null) {
            AccountRequests.cellphoneAuthcodeLogin(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<>(callback, VerificationResult.class));
        } else {
            // Null params only log; the callback is not notified.
            Logger2.forceLogDebugTagged(TAG + ":smsLogin", "reqBody is null.");
        }
    }

    /**
     * 该接口已废弃
     *
     * @deprecated
     */
    @Deprecated
    protected void verifySms(CellphoneAuthCodeRequest reqBody) {
        if (reqBody != null) {
            AccountRequests.verifyMobileAuthcode(reqBody).subscribe(new SmsVerifyObserver(SmsManager.this));
        } else {
            Logger2.forceLogDebugTagged(TAG + ":verifySms", "reqBody is null.");
        }
    }
}
