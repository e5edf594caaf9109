/*
 * Declares the Retrofit contract for the passport service, with one relative path per method.
 * Every argument map goes through @QueryMap, so its keys and values become URL query parameters,
 * even on POST, rather than a form body. Calls return RxJava Observables that do nothing until
 * subscribed. The helper classes in the request.api package get this interface from RequestClient,
 * prepare the map and add subscribeOn(Schedulers.io()). Methods typed ResponseBody return the raw
 * body for the caller to parse, while ApiResponse<T> methods rely on the configured converter to
 * decode the envelope and its data type.
 */
package com.iqiyi.passportsdk.request;

import com.iqiyi.passportsdk.network.callback.ApiResponse;
import com.iqiyi.passportsdk.request2.AccountSession;
import com.iqiyi.passportsdk.request2.AuthResultHolder;
import com.iqiyi.passportsdk.request.model.AuthcodeVerifyResult;
import com.iqiyi.passportsdk.request.model.CaptchaCheckResult;
import com.iqiyi.passportsdk.request2.ErrorInfo;
import com.iqiyi.passportsdk.request2.ItemList;
import com.iqiyi.passportsdk.request2.LoginResponseData;
import com.iqiyi.passportsdk.request2.PageInfo;
import com.iqiyi.passportsdk.request2.PaginatedListData;
import com.iqiyi.passportsdk.request2.ProfileListResponse;
import com.iqiyi.passportsdk.request2.RangeInfo;
import com.iqiyi.passportsdk.request2.ScreenInfo;
import com.iqiyi.passportsdk.request2.SessionInfo;
import com.iqiyi.passportsdk.request2.TokenHolder;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * No path has a leading slash, so Retrofit resolves each one against the base URL of the Retrofit
 * instance that creates this interface; a leading slash would drop any path segment of that base
 * URL.
 */
public interface PassportApi {

    /**
     * This is a GET endpoint, so the query map is appended to the URL, and the response is decoded
     * into an ApiResponse whose data is an ErrorInfo.
     */
    @GET("apis/qrcode/gen_login_token.action")
    Observable<ApiResponse<ErrorInfo>> genLoginToken(@QueryMap Map<String, String> params);

    /**
     * Nothing is decoded here, so a subscriber that reads this raw ResponseBody must also close it
     * to release the connection.
     */
    @POST("apis/qrcode/is_token_login.action")
    Observable<ResponseBody> isTokenLogin(@QueryMap Map<String, String> params);

    @POST("apis/reglogin/cellphone_authcode_login.action")
    Observable<ResponseBody> cellphoneAuthcodeLogin(@QueryMap Map<String, String> params);

    //verify_account
    @POST("apis/phone/verify_account.action")
    Observable<ResponseBody> verifyAccount(@QueryMap Map<String, String> params);

    @POST("apis/phone/verify_mobile_authcode.action")
    Observable<ApiResponse<AuthcodeVerifyResult>> verifyMobileAuthcode(@QueryMap Map<String, String> params);

    @POST("apis/reglogin/mobile_login.action")
    Observable<ResponseBody> mobileLogin(@QueryMap Map<String, String> params);

    //unsubscribe_progress_status
    @POST("closeaccount/progress_status.action")
    Observable<ApiResponse<PaginatedListData>> closeAccountProgressStatus(@QueryMap Map<String, String> params);

    //apply_unsubscribe
    @POST("closeaccount/close_account_apply.action")
    Observable<ApiResponse<PageInfo>> applyCloseAccount(@QueryMap Map<String, String> params);

    //cancel_unsubscribe
    @POST("closeaccount/cancel_close_account.action")
    Observable<ApiResponse<RangeInfo>> cancelCloseAccount(@QueryMap Map<String, String> params);

    //confirm_close_account
    @POST("closeaccount/confirm_close_account.action")
    Observable<ApiResponse<TokenHolder>> confirmCloseAccount(@QueryMap Map<String, String> params);

    /**
     * The static url_name header is sent only on this request and on verifyEnvCheck, each with its
     * own value; no other endpoint in this interface carries it.
     */
    @Headers("url_name:qcaptcha")
    @POST("api/inner/verifycenter/check")
    Observable<ApiResponse<CaptchaCheckResult>> verifyCaptcha(@QueryMap Map<String, String> params);

    //verify env_check
    @Headers("url_name:verify")
    @POST("apis/eye/env_check.action")
    Observable<ApiResponse<ScreenInfo>> verifyEnvCheck(@QueryMap Map<String, String> params);

    //detect_close_account_result
    @POST("closeaccount/detect_result.action")
    Observable<ApiResponse<ItemList>> detectCloseAccountResult(@QueryMap Map<String, String> params);

    //change_password
    @POST("pages/secure/password/chpasswd.action")
    Observable<ResponseBody> changePassword(@QueryMap Map<String, String> params);

    //find_password
    @POST("pages/secure/password/find_passwd.action")
    Observable<ApiResponse<AuthResultHolder>> findPasswd(@QueryMap Map<String, String> params);

    //set_password
    @POST("pages/secure/password/set_pwd.action")
    Observable<ResponseBody> setPassword(@QueryMap Map<String, String> params);

    //verify_phone
    @POST("apis/phone/verify.action")
    Observable<ApiResponse<SessionInfo>> verifyPhone(@QueryMap Map<String, String> params);

    //direct_bind_phone
    @POST("apis/phone/direct_bind_phone.action")
    Observable<ResponseBody> directBindPhone(@QueryMap Map<String, String> params);

    @GET("apis/thirdparty/weixin_callback.action")
    Observable<ResponseBody> weixinCallback(@QueryMap Map<String, String> params);

    //save_auth_token
    @POST("apis/thirdparty/save_auth_token.action")
    Observable<ResponseBody> saveAuthToken(@QueryMap Map<String, String> params);

    /**
     * Like weixinCallback, this third-party call uses GET, but it decodes a typed
     * LoginResponseData envelope, while the thirdparty_reg POST below returns a raw body.
     */
    @GET("apis/thirdparty/mobile_login.action")
    Observable<ApiResponse<LoginResponseData>> thirdpartyMobileLogin(@QueryMap Map<String, String> params);

    @POST("apis/reglogin/thirdparty_reg.action")
    Observable<ResponseBody> thirdpartyRegister(@QueryMap Map<String, String> params);

    //bind_login
    @POST("apis/reglogin/bind_login.action")
    Observable<ResponseBody> bindLogin(@QueryMap Map<String, String> params);

    //user check_account
    @GET("apis/user/check_account.action")
    Observable<ApiResponse> checkAccount(@QueryMap Map<String, String> params);

    //renew_authcookie
    @POST("apis/reglogin/renew_authcookie.action")
    Observable<ApiResponse<String>> renewAuthcookie(@QueryMap Map<String, String> params);

    //sendCellphoneAuthcode
    @POST("apis/phone/secure_send_cellphone_authcode.action")
    Observable<ApiResponse<AccountSession>> sendCellphoneAuthcode(@QueryMap Map<String, String> params);

    //logout
    @POST("apis/user/logout.action")
    Observable<ApiResponse<String>> logout(@QueryMap Map<String, String> params);

    //switch_login
    @POST("apis/reglogin/switch_login.action")
    Observable<ResponseBody> switchLogin(@QueryMap Map<String, String> params);

    /**
     * The data is typed as Object, so its runtime shape depends on the converter and callers must
     * cast or inspect it.
     */
    @POST("apis/user/sso/gen_auth.action")
    Observable<ApiResponse<Object>> genSsoAuth(@QueryMap Map<String, String> params);

    /**
     * Returns the raw profile response, leaving both parsing and closing of the body to the
     * subscriber.
     */
    @POST("apis/profile/info.action")
    Observable<ResponseBody> profileInfo(@QueryMap Map<String, String> params);

    //获取当前支持的国家地区信息
    @POST("apis/phone/get_support_areacode.action")
    Observable<ApiResponse<ProfileListResponse>> getSupportAreacodes(@QueryMap Map<String, String> params);
}
