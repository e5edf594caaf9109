/*
 * Turns a raw HTTP response body into an Observable of one ApiResponse<ApiResult>, parsing the
 * JSON with Gson and leaving the raw text on the owning QrCodeManager.
 */
package com.iqiyi.passportsdk.manager;

import com.google.gson.Gson;
import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.request2.ApiResult;
import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.reflect.ParameterizedType;

import okhttp3.ResponseBody;

class QRCodeResponseMapper implements Function<ResponseBody,ObservableSource<ApiResponse<ApiResult>>>{
    final QrCodeManager manager;
    QRCodeResponseMapper(QrCodeManager manager){
        this.manager = manager;
    }

    @Override
    public ObservableSource<ApiResponse<ApiResult>> apply(ResponseBody body) throws Exception {
        Logger2.forceLogDebugTagged("PManagerQRCode", "analyseResponseBody");
        // body.string() reads the body once and closes it, so the raw text is kept on the manager
        // beside the parsed result.
        manager.response = body.string();
        ApiResponse<ApiResult> apiResponse = new ApiResponse<>();
        Gson gson = new Gson();
        // A parameterized type is needed because Gson cannot see generic arguments at runtime; the
        // empty instance above only supplies its class and is replaced by the parse.
        ParameterizedType jsonType = ApiResponse.newParameterizedType(apiResponse.getClass(), ApiResult.class);
        apiResponse = gson.fromJson(manager.response, jsonType);
        return Observable.just(apiResponse);
    }
}
