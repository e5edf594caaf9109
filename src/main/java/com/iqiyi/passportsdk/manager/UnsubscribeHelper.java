/*
 * Static entry points for the account-closing flow. Each method builds one CloseAccountRequests
 * call from its argument. It wraps that call with the caller's callback in a new SmsRequestTask
 * and executes it. The methods hold no fields and share no state.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.request.SmsRequestTask;
import com.iqiyi.passportsdk.request.api.CloseAccountRequests;
import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.network.callback.DataCallback;
import com.iqiyi.passportsdk.request2.ItemList;
import com.iqiyi.passportsdk.request2.PageInfo;
import com.iqiyi.passportsdk.request2.PaginatedListData;
import com.iqiyi.passportsdk.request2.ProfileStatusRequest;
import com.iqiyi.passportsdk.request2.RangeInfo;
import com.iqiyi.passportsdk.request2.TokenHolder;
import com.iqiyi.passportsdk.request2.UnsubscribeCancelParams;
import com.iqiyi.passportsdk.request2.UnsubscribeQueryRequest;
import com.iqiyi.passportsdk.request2.UnsubscribeRequest;
import com.iqiyi.passportsdk.request2.UserStatusRequest;

public class UnsubscribeHelper {
    private static final String TAG = "PManagerUnsubscribe";



    /**
     * Sends the cancel-close request; the callback receives a RangeInfo response.
     */
    protected static void unsubscribeAccount(UnsubscribeCancelParams params, DataCallback<ApiResponse<RangeInfo>> callback) {
        new SmsRequestTask<>(CloseAccountRequests.cancelCloseAccount(params), callback).execute();
    }

    /**
     * Sends the close application; the result arrives as a PageInfo response.
     */
    protected static void unsubscribeDevice(UnsubscribeRequest request, DataCallback<ApiResponse<PageInfo>> callback) {
        new SmsRequestTask<>(CloseAccountRequests.applyCloseAccount(request), callback).execute();
    }

    /**
     * Checks the outcome of a close request; the result arrives as an ItemList response.
     */
    protected static void unsubscribeSession(UserStatusRequest request, DataCallback<ApiResponse<ItemList>> callback) {
        new SmsRequestTask<>(CloseAccountRequests.detectCloseAccountResult(request), callback).execute();
    }

    /**
     * Queries the close progress status; the result arrives as a PaginatedListData response.
     */
    protected static void unsubscribeToken(UnsubscribeQueryRequest request, DataCallback<ApiResponse<PaginatedListData>> callback) {
        new SmsRequestTask<>(CloseAccountRequests.progressStatus(request), callback).execute();
    }

    /**
     * Confirms the account close; the result arrives as a TokenHolder response.
     */
    protected static void unsubscribeProfile(ProfileStatusRequest request, DataCallback<ApiResponse<TokenHolder>> callback) {
         new SmsRequestTask<>(CloseAccountRequests.confirmCloseAccount(request), callback).execute();
    }
}
