/*
 * Contract that offers a token directly, or through the DataCallback returned by fetchToken.
 */
package com.iqiyi.passportsdk.model;

import com.iqiyi.passportsdk.network.callback.DataCallback;

public interface AsyncTokenProvider {
    String getToken();

    DataCallback<String> fetchToken();
}
