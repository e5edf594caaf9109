/*
 * Carries a synchronous request's result: the data, null until set, and whether it came from
 * cache, false by default.
 */
package com.baidu.duer.net.result;

/**
 * 同步请求数据封装处理
 */
public class SyncResponse<T> {
    T data;
    boolean isCache=false;

    public T getData() {
        return data;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean isCache) {
        this.isCache = isCache;
    }

    public void setData(T data) {
        this.data = data;
    }
}
