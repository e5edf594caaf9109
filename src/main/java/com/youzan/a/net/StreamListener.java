/*
 * Two callbacks: onStart, with no data, and onStream, which receives an InputStream to read.
 */
package com.youzan.a.net;

import java.io.InputStream;

/**
 * 通用回调接口
 */
public interface StreamListener {
    public void onStart();

    public void onStream(InputStream inputStream);
}
