package com.baidu.idl.util;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

/**
 * 网络请求模型
 */
public abstract class NetRequest<T> {
    /**
     * 请求成功
     */
    public static final int STATUS_SUCCESS = 0;
    /**
     * 超时
     */
    public static final int STATUS_TIMEOUT = 1;
    /**
     * IO异常
     */
    public static final int STATUS_IO_ERROR = 2;
    /**
     * 解析异常
     */
    public static final int STATUS_PARSE_ERROR = 3;
    /**
     * 服务器异常
     */
    public static final int STATUS_BAD_RESPONSE = 4;
    /**
     * 未知异常
     */
    public static final int STATUS_UNKNOWN_ERROR = 5;
    /**
     * 默认请求方式
     */
    private static final String DEFAULT_METHOD = "POST";
    /**
     * 默认重连次数
     */
    private static final int DEFAULT_RETRY_COUNT = 2;
    /**
     * 默认链接超时时间
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 5000;
    /**
     * 默认读取超时时间
     */
    private static final int DEFAULT_READ_TIMEOUT = 5000;

    /**
     * 得到网址
     * @return 网址
     */
    public abstract String getUrl();

    /**
     * 得到请求方式
     * @return POST、GET等
     */
    public String getMethod() {
       // Subclasses override this for other methods. performRequest still writes a body whatever
       // it returns.
       return DEFAULT_METHOD;
    }

    /**
     * 得到请求体
     * @return 请求消息体String
     */
    public abstract String getBody();

    /**
     * 解析返回数据
     * @param inputStream 返回数据流
     * @return 返回想要的数据结构
     * @throws IOException
     * @throws JSONException
     */
    public abstract T parseResponse(InputStream inputStream) throws IOException, JSONException;

    /**
     * 得到失败重连次数
     * @return 超时后的重连次数
     */
    public int getRetryCount() {
       // Counts retries after timeouts only. The default of 2 means up to 3 attempts in all.
       return DEFAULT_RETRY_COUNT;
    }

    /**
     * 得到连接超时时间
     * @return 连接超时时间（毫秒）
     */
    public int getConnectTimeout() {
       // In milliseconds, applied to each attempt. With the defaults, three connect timeouts take
       // at least 15 s.
       return DEFAULT_CONNECT_TIMEOUT;
    }

    /**
     * 得到读取超时时间
     * @return 读取超时时间（毫秒）
     */
    public int getReadTimeout() {
       // In milliseconds. Limits each blocking read, not the whole response.
       return DEFAULT_READ_TIMEOUT;
    }

    /**
     * 返回结果
     * @param status 返回状态值
     * @param data 返回数据
     * @param throwable 异常
     */
    public abstract void onResult(int status, T data, Exception throwable);
}
