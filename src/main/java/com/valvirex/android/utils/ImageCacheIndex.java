package com.valvirex.android.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers the image files that BitmapDecoder could not decode the plain way, so that later loads
 * go straight to the fallback decoding.
 */
final class ImageCacheIndex {

    private static final Map<String, ImageCacheEntry> ENTRIES = new ConcurrentHashMap<>();

    private ImageCacheIndex() {
    }

    static ImageCacheEntry find(String key) {
        return key == null ? null : ENTRIES.get(key);
    }

    static boolean isCached(String location) {
        return location != null && ENTRIES.containsKey(location);
    }

    static void add(String path) {
        if (path != null) {
            ENTRIES.put(path, new ImageCacheEntry(path));
        }
    }
}

/**
 * One remembered file: where it lies.
 */
final class ImageCacheEntry {

    final String location;

    ImageCacheEntry(String location) {
        this.location = location;
    }
}
