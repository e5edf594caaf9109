/*
 * Stores an access token and a cuid together as one encrypted preference value and reads either
 * half back. saveKey joins them as "token_cuid", encrypts the text with EncryptUtil and writes it
 * under Config.oauthInfoKey. getFirstPart and getSecondPart load that value, decrypt it, split it
 * on underscores and return the token or the cuid. Both reads return null when the context is
 * null, nothing is stored, decryption gives empty text, or the split does not give exactly two
 * pieces.
 */
package com.baidu.duer.smartmate.home.data;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.duer.libcore.module.storage.PerfrenceHelper;
import com.baidu.duer.smartmate.Config;
import com.baidu.duer.smartmate.util.EncryptUtil;

public class PassCode {
    /**
     * Joins the two values with an underscore, the same separator splitKey splits on.
     */
    private static String keyFormat = "%s_%s";

    public static String getFirstPart(Context context) {
        String encryptKey;
        if (context != null) {
            encryptKey = loadKey(context);
            if (!TextUtils.isEmpty(encryptKey)) {
                String[] keyList = splitKey(encryptKey);
                return keyList != null && keyList.length == 2 ? keyList[0] : null;
            }
        }
        return null;
    }

    private static String buildKey(String accessToken, String cuid) {
        String key = null;

        // Both values must be non-empty; otherwise null comes back and saveKey writes nothing,
        // leaving any earlier stored value in place.
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(cuid)) {
            key = EncryptUtil.encrypt(String.format(keyFormat, accessToken, cuid));
        }
        return key;
    }

    public static void saveKey(Context context, String token, String cuid) {
        if (context != null) {
            String encryptKey = buildKey(token, cuid);
            if (!TextUtils.isEmpty(encryptKey)) {
                PerfrenceHelper.putString(context, Config.oauthInfoKey, encryptKey);
            }
        }
    }

    private static String[] splitKey(String encryptKey) {

        if (!TextUtils.isEmpty(encryptKey)) {
            String keyString = EncryptUtil.decrypt(encryptKey);
            if (!TextUtils.isEmpty(keyString)) {
                // For example, "abc_123" gives [abc, 123]; a token or cuid that itself contains an
                // underscore produces more than two pieces, and a trailing "_" is dropped by
                // split, so either case returns null.
                String[] keyList = keyString.split("_");
                if (keyList.length == 2) {
                    return keyList;
                }
            }
        }
        return null;
    }

    public static String getSecondPart(Context context) {
        String encryptKey = null;
        if (context != null) {
            encryptKey = loadKey(context);
            if (!TextUtils.isEmpty(encryptKey)) {
                String[] keyList = splitKey(encryptKey);
                return keyList != null && keyList.length == 2 ? keyList[1] : null;
            }
        }
        return null;
    }

    public static void clearKey(Context context) {
        PerfrenceHelper.clearKey(context, Config.oauthInfoKey);
    }

    private static String loadKey(Context context) {
        return PerfrenceHelper.getString(context, Config.oauthInfoKey);
    }
}
