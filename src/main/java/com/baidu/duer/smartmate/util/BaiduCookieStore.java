/*
 * Extends the in-memory OkHttp cookie store so that requests whose domain matches xiaodu.baidu.com
 * carry the current BDUSS and AUTHORIZATION values. On each lookup, stored cookies with those
 * names for that domain are dropped from the result. They are replaced with fresh values from
 * DuerApp and WebUtils, so the app's current state overrides anything saved earlier.
 */
package com.baidu.duer.smartmate.util;

import android.text.TextUtils;

import com.baidu.duer.smartmate.DuerApp;
import com.baidu.duer.smartmate.web.utils.WebUtils;
import com.zhy.http.okhttp.cookie.store.MemoryCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie store that adds the user's BDUSS and authorization cookies for the xiaodu domain.
 */
public class BaiduCookieStore extends MemoryCookieStore {
    /**
     * Computed once in the constructor from the xiaodu.baidu.com URL, then compared with each
     * request's domain.
     */
    private String domain = null;

    public BaiduCookieStore() {
        domain = this.getDomain("https://xiaodu.baidu.com/");
    }

    @Override
    public List<Cookie> get(final HttpUrl url) {
        List<Cookie> ret = super.get(url);

        // A null list from the parent store is returned as it is, with nothing added.
        if (ret != null) {

            String thisDomain = this.getDomain(url.toString());
            if (!TextUtils.isEmpty(thisDomain)) {
                if (thisDomain.equals(domain)) {

                    // Walks backwards so that removing an element does not shift the elements not
                    // yet visited.
                    for (int i = ret.size() - 1; i >= 0; i--) {
                        Cookie cookie = ret.get(i);
                        if (domain.equals(this.getDomain(cookie.domain()))) {
                            if ("BDUSS".equals(cookie.name())) {
                                ret.remove(cookie);
                            }
                            if ("AUTHORIZATION".equals(cookie.name())) {
                                ret.remove(cookie);
                            }
                        }
                    }

                    //adds the user's cached BDUSS and authorization token
                    String bduss = DuerApp.getInstance().getBduss();
                    // Each cookie is added only when its source has a value, so an empty BDUSS or
                    // a missing bearer token leaves that name out entirely rather than blank.
                    if (!TextUtils.isEmpty(bduss)) {
                        Cookie cookie = Cookie.parse(url, "BDUSS=" + bduss);
                        ret.add(cookie);
                    }
                    if (WebUtils.hasBearerToken()) {
                        Cookie cookie = Cookie.parse(url, "AUTHORIZATION=" + WebUtils.getAuthCookie());
                        ret.add(cookie);
                    }
                }
            }
        }

        return ret;
    }

}
