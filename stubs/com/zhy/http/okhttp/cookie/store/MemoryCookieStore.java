/*
 * Stand-in for okhttputils (not served): cookies kept in memory by host, with the domain helper
 * that the duer cookie store calls.
 */
package com.zhy.http.okhttp.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore {

    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    public synchronized void add(HttpUrl url, List<Cookie> newCookies) {
        List<Cookie> stored = cookies.get(url.host());
        if (stored == null) {
            stored = new ArrayList<>();
            cookies.put(url.host(), stored);
        }
        for (Cookie cookie : newCookies) {
            Iterator<Cookie> it = stored.iterator();
            while (it.hasNext()) {
                if (it.next().name().equals(cookie.name())) {
                    it.remove();
                }
            }
            stored.add(cookie);
        }
    }

    /**
     * The unexpired cookies stored for url's host, as a new list.
     */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> stored = cookies.get(url.host());
        if (stored != null) {
            long now = System.currentTimeMillis();
            for (Cookie cookie : stored) {
                if (cookie.expiresAt() > now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    /**
     * The last two labels of the host of a url or of a bare domain: "https://a.b.com/x" and
     * ".b.com" both give "b.com".
     */
    public String getDomain(String urlOrDomain) {
        if (urlOrDomain == null) {
            return null;
        }
        String host = urlOrDomain;
        HttpUrl url = HttpUrl.parse(urlOrDomain);
        if (url != null) {
            host = url.host();
        }
        while (host.startsWith(".")) {
            host = host.substring(1);
        }
        String[] labels = host.split("\\.");
        if (labels.length < 2) {
            return host;
        }
        return labels[labels.length - 2] + "." + labels[labels.length - 1];
    }
}
