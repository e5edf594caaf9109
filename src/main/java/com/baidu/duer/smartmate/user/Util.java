/*
 * Static helpers for the user module: debug-only logging, turning a Bundle into a URL-encoded
 * query string and parsing query and fragment parameters back into a Bundle, pulling named values
 * out of a cookie header, and storing a UserInfo as Base64 text of its Java serialization under
 * one preference key. A nested X509 trust manager fetches the platform's default trust manager on
 * each check and hands the certificate chain to it. The helpers keep no state beyond the two
 * public static fields, which other code may reassign.
 */
package com.baidu.duer.smartmate.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.duer.libcore.Config;
import com.baidu.duer.libcore.module.storage.PerfrenceHelper;
import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.duerlink.utils.Base64Utils;
import com.baidu.duer.smartmate.user.bean.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class Util {
    public static String userInfoKey = "user_info";
    /**
     * Read once when the class loads, so later changes in Config don't reach it unless this field
     * is reassigned.
     */
    public static boolean debug = Config.isDebug();


    public static void logDebug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }


    /**
     * Only string values are written. A key whose getString returns null is skipped without
     * leaving an extra separator, so {a="1", b=null, c="x y"} gives "a=1&c=x+y", in the bundle's
     * key-set order. The one-argument URLEncoder.encode uses the platform default charset.
     */
    public static String toQueryString(Bundle bundle) {
        if (bundle == null || bundle.isEmpty()) {
            return "";
        }
        boolean first = true;

        StringBuilder b = new StringBuilder();
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            if (value != null) {
                if (!first) {
                    b.append("&");
                } else {
                    first = false;
                }

                b.append(URLEncoder.encode(key))
                        .append("=")
                        .append(URLEncoder.encode(value));
            }
        }
        return b.toString();
    }

    public static boolean isBlank(String str) {

        // Whitespace-only strings count as blank, so "  " returns true.
        return str == null || str.trim().equals("") ? true : false;
    }

    public static Bundle parseUrl(String url) {
        // Every "bdconnect" in the string is replaced, not only the scheme, so that java.net.URL
        // can parse the custom scheme as http.
        url = url.replace("bdconnect", "http");
        try {
            URL u = new URL(url);
            Bundle b = parseQuery(u.getQuery());
            b.putAll(parseQuery(u.getRef()));
            return b;
        } catch (MalformedURLException e) {
            // A URL that can't be parsed gives an empty Bundle instead of an exception.
            return new Bundle();
        }
    }

    public static Bundle parseQuery(String s) {
        Bundle params = new Bundle();
        if (s != null) {
            String array[] = s.split("&");
            for (String parameter : array) {
                // Pairs that don't split into exactly two parts are dropped. "a" and "a=b=c" are
                // ignored, and "a=" splits into one part, so it is dropped too.
                String v[] = parameter.split("=");
                if (v != null && v.length == 2) {
                    String key = v[0];
                    String value = v[1];
                    // Blank keys and blank values are also skipped, so "k= " is not stored.
                    if (!isBlank(key) && !isBlank(value)) {
                        params.putString(URLDecoder.decode(key),
                                URLDecoder.decode(value));
                    }
                }
            }
        }
        return params;
    }

    /**
     * Returns the value of the first AUTHORIZATION pair, or "" when the header is null, empty or
     * lacks that pair. For example, "x=1; AUTHORIZATION=abc" gives "abc". A value that itself
     * contains "=" splits into three parts and is not matched.
     */
    public static String getAuthorization(String cookie) {
        String authorization = "";
        if (!TextUtils.isEmpty(cookie)) {
            String[] cookies = cookie.split(";");
            for (String papar : cookies) {
                papar = papar.trim();
                String[] value = papar.split("=");
                if (value.length == 2 && "AUTHORIZATION".equals(value[0])) {
                    authorization = value[1];
                    break;
                }
            }
        }
        return authorization;
    }

    /**
     * Same scan as getAuthorization, but for BDUSS. A null or empty cookie returns null, while a
     * non-empty cookie without the pair returns "".
     */
    public static String getBduss(String cookie) {
        String bduss = "";
        if (!TextUtils.isEmpty(cookie)) {
            String[] cookies = cookie.split(";");
            for (String papar : cookies) {
                papar = papar.trim();
                String[] value = papar.split("=");
                if (value.length == 2 && "BDUSS".equals(value[0])) {
                    bduss = value[1];
                    return bduss;
                }
            }
        } else {
            return null;
        }
        return bduss;
    }

    /**
     * Java-serializes the object, Base64-encodes the bytes and stores them under userInfoKey. A
     * null user stores "", so a later read finds no user. Any exception is logged and swallowed;
     * if it happens before putString, the previously stored value stays in place.
     */
    public static void saveUserInfo(Context context, UserInfo userInfo) {
        try {
            if (userInfo != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(userInfo);
                String userinfo = Base64Utils.encode(baos.toByteArray());
                PerfrenceHelper.putString(context, userInfoKey, userinfo);

                baos.close();
                oos.close();
            } else {
                PerfrenceHelper.putString(context, userInfoKey, "");
            }
        } catch (Exception e) {
            ConsoleLogger.printException(Util.class, e);
        }
    }

    /**
     * Both client and server checks go to the platform's default X509 trust manager, which is
     * looked up again on every call.
     */
    private static class DefaultTrustManager implements X509TrustManager {

        // 使用系统默认的证书校验
        private static X509TrustManager systemTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trust store.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                // Factory errors are wrapped so that callers only see CertificateException; if the
                // factory offers no X509 manager, a CertificateException is thrown as well.
                throw new CertificateException(e);
            }
            throw new CertificateException("no system X509TrustManager");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            systemTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            systemTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {

            return null;
        }

    }
}
