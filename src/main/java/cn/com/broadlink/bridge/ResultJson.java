/*
 * Builds JSON result strings holding a status plus optional extra entries, and converts strings to
 * hex ciphertext and back via CryptoUtils2 with this class's iv and key bytes.
 */
package cn.com.broadlink.bridge;

import cn.com.broadlink.base.CryptoUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultJson {
    static final byte[] keyBytes = new byte[0];
    static final byte[] ivBytes = new byte[0];

    /**
     * Status is put first, so a key named status in info overwrites it; on JSONException the trace
     * is printed and the object built so far is still returned.
     */
    public static String toJson(int status, HashMap<String, Object> info) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            if (info != null) {
                for (Map.Entry<String, Object> entry : info.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static String errorJson(int status) {
        return toJson(status, null);
    }

    public static String encrypt(String info) {
        return CryptoUtils2.bytesToHex(CryptoUtils2.aesEncrypt(ivBytes, keyBytes, info));
    }

    /**
     * Reverses encrypt: hex text to bytes, decrypt with the same iv and key, then decode with the
     * platform default charset.
     */
    public static String decrypt(String info) {
        return new String(CryptoUtils2.aesDecrypt(ivBytes, keyBytes, CryptoUtils2.hexToBytes(info)));
    }
}
