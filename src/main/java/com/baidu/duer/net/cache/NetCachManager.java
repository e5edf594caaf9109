package com.baidu.duer.net.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the results of cached requests, keyed by request url, for the life of the process.
 */
public class NetCachManager {

    public interface ReadCacheDataCallBack {
        void returnCacheData(Object data);
    }

    private static final NetCachManager INSTANCE = new NetCachManager();

    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    public static NetCachManager getInstance() {
        return INSTANCE;
    }

    public void asyn_putObject(String key, Object data) {
        if (key != null && data != null) {
            cache.put(key, data);
        }
    }

    /**
     * Hands the cached value for key (null when there is none) to the callback.
     */
    public void getSerial(String tag, String key, ReadCacheDataCallBack callBack) {
        if (callBack != null) {
            callBack.returnCacheData(key == null ? null : cache.get(key));
        }
    }

    public String getString(String key) {
        Object data = key == null ? null : cache.get(key);
        return data == null ? null : data.toString();
    }
}
