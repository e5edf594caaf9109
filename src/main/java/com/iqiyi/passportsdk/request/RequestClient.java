/*
 * Singleton enum that builds one Retrofit client when the enum is first initialised. The OkHttp
 * client has a 5-second connect timeout, a UrlNameInterceptor that logs each URL through
 * logRequestUrl and reroutes the host, a silent logging interceptor, and a cookie jar shared with
 * WebView. Gson and RxJava2 adapters are set on a C_SERVER base URL. Callers use the resulting
 * PassportApi through getRequestHttpService.
 */
package com.iqiyi.passportsdk.request;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.iqiyi.passportsdk.util.Logger2;

public enum RequestClient {

    INSTANCE;

    private static final String TAG = "PRequestHttp";

    /**
     * Read only in the constructor, as the connect timeout in seconds. Field initialisers run
     * before the constructor body, so the value is already 5 there.
     */
    private int defaultTimeOut = 5;

    public static final String ENV_SERVER = "https://qcaptcha.example/";
    public static final String VERIFY_SERVER = "https://verify.example/";
    public static final String C_SERVER = "https://passport.example/";

    private PassportApi requestHttpService;
    private Retrofit retrofit;

    RequestClient() {
        OkHttpClient.Builder okb = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE this interceptor writes nothing, so URLs are logged only through
        // logRequestUrl.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Interceptors run in the order they are added, so the URL is logged and rerouted before
        // the logging interceptor sees the request.
        okb.connectTimeout(defaultTimeOut, TimeUnit.SECONDS)
                .addInterceptor(new UrlNameInterceptor(this))
                .addInterceptor(loggingInterceptor);
        retrofit = new Retrofit.Builder()
                .client(okb.cookieJar(new WebViewCookieJar()).build())
                .baseUrl(C_SERVER)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        requestHttpService = retrofit.create(PassportApi.class);
    }

    /**
     * Returns the text before the first '=', or the whole string when it has none.
     */
    private String getKey(String s) {
        return s.split("=")[0];
    }

    /**
     * The key names are matched without regard to case.
     */
    private boolean isHide(String s) {
        String key =  s.split("=")[0];
        if (key.equalsIgnoreCase("authcookie")
                    || key.equalsIgnoreCase("device_id")
                    || key.equalsIgnoreCase("device_name")
                    || key.equalsIgnoreCase("ptid")
                    || key.equalsIgnoreCase("QC005")
                    || key.equalsIgnoreCase("dfp")){
            return true;
        }
        return false;
    }

    // Logs the request URL with the values of sensitive query parameters left out.
    final void logRequestUrl(String s) {
        String[] params = s.split("&");
        String[] urlParts = params[0].split("\\?");
        StringBuffer buffer = new StringBuffer();
        if (urlParts.length < 2 || !isHide(urlParts[1])) {
            buffer.append(params[0]);
        } else {
            buffer.append(urlParts[0] + "?");
            buffer.append(getKey(urlParts[1]));
        }
        for (int i = 1; i < params.length; i++) {
            if(isHide(params[i])){
                buffer.append("&"+getKey(params[i]));
            } else {
                buffer.append("&"+params[i]);
            }
        }
        Logger2.forceLogDebugTagged(TAG, buffer.toString());
    }

    public PassportApi getRequestHttpService() {
        return requestHttpService;
    }
}
