/*
 * Ignores its input and clears local auth state. The facade's auth cookie is set to an empty
 * string, and the stored cookie file is deleted if it exists.
 */
package com.iqiyi.passportsdk.manager;

import com.iqiyi.passportsdk.util.Logger2;

import io.reactivex.functions.Consumer;

/**
 * Clears the stored auth cookie.
 */
class UnregisterAuthConsumer implements Consumer {

    @Override
    public void accept(Object o) throws Exception {
        Logger2.forceLogDebugTagged("PManagerLogout", "unregisterAuth");
        PassportFacade.INSTANCE.setAuthCookie("");
        CookieStorage.clearData();
    }
}
