/*
 * Builds Retrofit service proxies for any interface against the API base URL, using the
 * app-manager Retrofit setup; the class cannot be instantiated.
 */
package com.valvirex.vulture.business.appmanager;

import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.utils.retrofit.RetrofitFactory;

public class ApiFactory {
    private ApiFactory() {
    }

    public static <T> T create(final Class<T> clazz) {
        return RetrofitFactory.createAppManagerRetrofitApi(ServerUris.apiBaseUrl()).create(clazz);
    }
}
