/*
 * Turns one HTTP response body into a parsed ApiResponse, pulls an auth cookie out of its data,
 * and hands that cookie to the post-login step before reporting to the caller's ResponseCallback.
 * onNext reads the body as text and parses it with responseType. It then finds the cookie by
 * reflection, calls PassportFacade.doAfterLogin with a PostLoginCallback, and finally calls
 * onSuccess with both the parsed object and the raw text. Read failures, null bodies and stream
 * errors go to the callback's onError.
 */
package com.iqiyi.passportsdk.network.callback;

import android.text.TextUtils;

import com.iqiyi.passportsdk.util.AnalyseResponseBodyUtils;
import com.iqiyi.passportsdk.util.Logger2;
import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.manager.AuthCallbacks;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * The observer which process the auth-response, parse the auth-cookie and finish the login with it.
 */
public class ResponseObserver<T> implements Observer<ResponseBody> {

    static String TAG = "LoginObserver";

    private Type responseType;

    private ResponseCallback<T> callback;

    public ResponseObserver(ResponseCallback<T> callback, Type type) {
        this.callback = callback;
        responseType = type;
        // TAG is static, so this overwrites the tag used by every earlier instance and by
        // PostLoginCallback with the type of the newest observer.
        TAG = responseType.toString();
    }

    /**
     * A null or empty cookie skips the post-login step entirely. The uid argument stays null when
     * no module user info is registered.
     */
    private void loginWithCookie(String authCookie) {
        if (!TextUtils.isEmpty(authCookie)) {
            String uid = null;
            if (AuthCallbacks.INSTANCE.getModuleUserInfo() != null) {
                uid = AuthCallbacks.INSTANCE.getModuleUserInfo().getToken();
            }
            PassportFacade.INSTANCE.doAfterLogin(authCookie, uid,
                    new PostLoginCallback(this));
        }
    }

    /**
     * Scans only the fields declared on the data's own class, comparing against the two names
     * without regard to case, and takes the first match. It returns an empty string for null data,
     * for no match, or when the read fails with IllegalAccessException.
     */
    private String extractAuthCookie(T authResponse) {
        String authCookie = "";
        if (authResponse != null) {
            for (Field field : authResponse.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if (field.getName().equalsIgnoreCase("authcookie") ||
                        field.getName().equalsIgnoreCase("cookie_qencry")) {
                    try {
                        authCookie = (String) field.get(authResponse);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        return authCookie;
    }


    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody response) {
        if (response != null) {
            Logger2.forceLogDebugTagged(TAG, "Login success");

            ApiResponse<T> authResponse;
            String origin = "";
            try {
                // string() consumes the body, so the raw text is kept in origin and passed to
                // onSuccess instead of being read again.
                origin = response.string();
                authResponse = AnalyseResponseBodyUtils.parseResponse(origin, responseType);
            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
                return;
            }

            String authCookie = extractAuthCookie(authResponse.data);
            // The post-login call is made before the caller's onSuccess.
            loginWithCookie(authCookie);

            if (callback != null) {
                callback.onSuccess(authResponse, origin);
            }

        } else {
            Logger2.forceLogErrorTagged(TAG, "Request has returned a null object.");
            if (callback != null) {
                callback.onError(new NullPointerException("Request has returned a null object."));
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger2.forceLogErrorTagged(TAG + ":observer", e.toString());
        if (callback != null) {
            callback.onError(e);
        }
    }

    @Override
    public void onComplete() {
    }
}
