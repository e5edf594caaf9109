/*
 * Turns a Boolean decision into a String stream: true subscribes to CookieManager2's static getDfp
 * source, false yields a single empty string without any request.
 */
package com.iqiyi.passportsdk.manager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class DfpMapper implements Function<Boolean, ObservableSource<String>> {

    final CookieManager2 manager;

    DfpMapper(CookieManager2 manager) {
        this.manager = manager;
    }

    @Override
    public ObservableSource<String> apply(Boolean b) throws Exception {
        if (b) {
            return CookieManager2.getDfp();
        }
        return Observable.just("");
    }
}
