/*
 * Turns callbacks from an authorization library into calls on the app's own callback, referring to
 * the library's types only by class and method name strings. newInstance wraps the given
 * interfaces in a dynamic proxy, and each call on that proxy lands in invoke. A success result is
 * copied field by field into a token object, and a failure is reduced to an error text. The target
 * callback is one static field, shared by every proxy, so it must be set before the library calls
 * back.
 */
package com.baidu.duer.smartmate;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.out.BaiduOauthToken;
import com.baidu.duer.smartmate.out.oauth.IResponseWithParamCallback;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * <p>Description: 动态代理处理SapiCallback</p>
 */
@NotProguard
public class ReflectProxy implements InvocationHandler {

    /**
     * 授权回调
     */
    private static IResponseWithParamCallback<BaiduOauthToken> sOauthCallback;

    /**
     * Each call creates a new handler, but all handlers forward to the same static callback; the
     * proxy is defined in this class's class loader.
     */
    public static Object newInstance(Class[] infs) {
        return Proxy.newProxyInstance(ReflectProxy.class.getClassLoader(), infs,
                new ReflectProxy());
    }

    /**
     * Replaces any earlier callback for all proxies; passing null stops forwarding.
     */
    public static void setOauthCallback(IResponseWithParamCallback<BaiduOauthToken> oauthCallback) {
        ReflectProxy.sOauthCallback = oauthCallback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            // Only methods declared by the named callback interface are handled; every call,
            // handled or not, returns null.
            if (method.getDeclaringClass().getName().equals("com.baidu.sapi2.callback.SapiCallback")) {
                if (method.getName().equals("onSuccess")) {  //授权成功回调
                    // Success is forwarded only when there is exactly one argument and its runtime
                    // class has the expected name; any other shape is ignored without notice.
                    if (args.length == 1 && args[0].getClass().getName().equals("com.baidu.sapi2.result.OAuthResult")) { //成功时返回OAuthResult
                        if (sOauthCallback != null) {
                            BaiduOauthToken baiduOauthToken = parseOauthResult(args[0]);
                            sOauthCallback.onSuccess(baiduOauthToken);
                        }
                    }
                } else if (method.getName().equals("onFailure")) {   //授权失败回调
                    if (sOauthCallback != null) {
                        new BaiduOauthToken();
                        String errorMsg = "";
                        // The error text is read from a field named ERROR_MSG_UNKNOWN on the first
                        // argument's class and stays empty if no such field exists; the error code
                        // passed on is always 0.
                        Field[] fields = args[0].getClass().getDeclaredFields();
                        for (Field field : fields) {
                            field.setAccessible(true);
                            if (field.getName().equals("ERROR_MSG_UNKNOWN")) {  //未知错误
                                errorMsg = (String) field.get(args[0]);
                            }
                        }
                        sOauthCallback.onError(0L, errorMsg);
                    }
                }
            }
        } catch (Exception e) {
            // Reflection failures, such as a field of an unexpected type, are logged here and
            // never reach the caller.
            ConsoleLogger.printErrorInfo(ReflectProxy.class, "invoke: " + e.getMessage());
        }
        return null;
    }

    /**
     * 解析授权结果
     *
     * @param resultObj 结果对象
     * @return
     * @throws IllegalAccessException
     */
    private BaiduOauthToken parseOauthResult(Object resultObj) throws IllegalAccessException {
        // Copies seven known fields by name from the result's own declared fields, not from
        // inherited ones; any absent name leaves the token's default value for that field.
        BaiduOauthToken baiduOauthToken = new BaiduOauthToken();
        Field[] fields = resultObj.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            if (field.getName().equals("accessToken")) {
                String tokenValue = (String) field.get(resultObj);
                baiduOauthToken.setAccessToken(tokenValue);
            } else if (field.getName().equals("expiresIn")) {
                // A primitive int field is boxed by Field.get, so this cast works; any other type
                // throws ClassCastException, which invoke logs.
                Integer expireValue = (Integer) field.get(resultObj);
                baiduOauthToken.setExpiresIn(expireValue);
            } else if (field.getName().equals("extra")) {
                String extraValue = (String) field.get(resultObj);
                baiduOauthToken.setExtra(extraValue);
            } else if (field.getName().equals("refreshToken")) {
                String refreshTokenValue = (String) field.get(resultObj);
                baiduOauthToken.setRefreshToken(refreshTokenValue);
            } else if (field.getName().equals("scope")) {
                String scopeValue = (String) field.get(resultObj);
                baiduOauthToken.setScope(scopeValue);
            } else if (field.getName().equals("sessionKey")) {
                String keyValue = (String) field.get(resultObj);
                baiduOauthToken.setSessionKey(keyValue);
            } else if (field.getName().equals("sessionSecret")) {
                String secretValue = (String) field.get(resultObj);
                baiduOauthToken.setSessionSecret(secretValue);
            }
        }
        return baiduOauthToken;
    }
}
