/*
 * Two string keys for passing a link id as an extra.
 */
package com.valvirex.android.intent;

public interface WebViewParamKey {
    String KEY_LINK_ID = "key_link_Id";
    String BAIDU_KEY_LINK_ID = "baidu_key_link_Id";
}
