/*
 * Checks a Retrofit response in two stages, first the HTTP status and then the body's return code.
 * It throws on either failure and otherwise passes the body to an overridable hook.
 */
package com.valvirex.vulture.business.appmanager;

import retrofit2.Response;

import rx.functions.Action1;

public class ApiAction1<T> implements Action1<Response<ResponseEntity<T>>> {

    @Override
    public void call(Response<ResponseEntity<T>> response) {
        // 网络错误
        if (!response.isSuccessful()) {
            throw new NetError(response.code(), response.message());
        }

        // 业务错误
        ResponseEntity<T> responseEntity = response.body();
        // Only a retcode of 0 reaches callResponse; any other value, including the default -1, is
        // thrown as a BusinessError.
        if (!responseEntity.resOk()) {
            throw new BusinessError(responseEntity.getRetcode(), responseEntity.getRetdesc());
        }

        callResponse(responseEntity);
    }

    protected void callResponse(ResponseEntity<T> responseEntity){

    }
}
