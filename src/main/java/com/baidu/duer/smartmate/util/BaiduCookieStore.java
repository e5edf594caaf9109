package com.baidu.duer.smartmate.util;

import android.text.TextUtils;

import com.baidu.duer.smartmate.DuerApp;
import com.baidu.duer.smartmate.web.utils.WebUtils;
import com.f.a.a.b.a.a_2;

import java.util.List;

import okhttp3.bl;
import okhttp3.q;

/**
 * Cookie store that adds the user's BDUSS and authorization cookies for the xiaodu domain.
 */
public class BaiduCookieStore extends a_2 {
    private String domain = null;

    public BaiduCookieStore() {
        domain = this.getDomain("https://xiaodu.baidu.com/");
    }

    @Override
    public List<bl> get(final q url) {
        List<bl> ret = super.get(url);

        if (ret != null) {

            String thisDomain = this.getDomain(url.y());
            if (!TextUtils.isEmpty(thisDomain)) {
                if (thisDomain.equals(domain)) {

                    for (int i = ret.size() - 1; i >= 0; i--) {
                        bl cookie = ret.get(i);
                        if (domain.equals(this.getDomain(cookie.b()))) {
                            if ("BDUSS".equals(cookie.o())) {
                                ret.remove(cookie);
                            }
                            if ("AUTHORIZATION".equals(cookie.o())) {
                                ret.remove(cookie);
                            }
                        }
                    }

                    //adds the user's cached BDUSS and authorization token
                    String bduss = DuerApp.getInstance().getBduss();
                    if (!TextUtils.isEmpty(bduss)) {
                        bl cookie = bl.c(url, "BDUSS=" + bduss);
                        ret.add(cookie);
                    }
                    if (WebUtils.hasAuthorization()) {
                        bl cookie = bl.c(url, "AUTHORIZATION=" + WebUtils.getAuthorization());
                        ret.add(cookie);
                    }
                }
            }
        }

        return ret;
    }

}
