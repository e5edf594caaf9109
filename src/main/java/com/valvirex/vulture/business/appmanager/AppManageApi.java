/*
 * Declares the app-store endpoints as Retrofit methods: listing apps, listing installed apps, and
 * installing or deleting an app. Each returns an Observable of the raw Retrofit Response, so
 * callers such as ApiAction1 can check the HTTP status before reading the ResponseEntity body.
 * Query maps carry shared parameters such as the security key.
 */
package com.valvirex.vulture.business.appmanager;

import com.valvirex.vulture.rest.model.resp.AppAddedListResp;
import com.valvirex.vulture.rest.model.resp.AppListResp;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface AppManageApi {
    String APPLIST = "appservice/applist";
    String ALREADY = "appservice/applist/already";
    String APPINSTALL = "appservice/install";

    @GET(APPLIST)
    Observable<Response<ResponseEntity<AppListResp>>> getAppList(@QueryMap Map<String, Object> params);

    @GET(ALREADY)
    Observable<Response<ResponseEntity<AppAddedListResp>>> getAppAddedList(@QueryMap Map<String, Object> params);

    /**
     * This form-encoded variant sends package and operate as form fields, while the JSON variant
     * below posts to the same path.
     */
    @FormUrlEncoded
    @POST(APPINSTALL)
    Observable<Response<ResponseEntity<AppListResp>>> installApp(@QueryMap Map<String, Object> params,
                                                                 @Field("package") String packageName,
                                                                 @Field("operate") String type);

    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(APPINSTALL)
    Observable<Response<ResponseEntity<AppListResp>>> installApp(@QueryMap Map<String, Object> params, @Body RequestBody body);


}
