/*
 * Abstract base for the fluent request builders. Subclasses implement the setters, each of which
 * stores a value in a protected field and returns the builder for chaining, and build() creates a
 * request object from the builder. The getters expose the collected settings, and the fields start
 * with defaults, so a caller sets only what differs.
 */
package com.baidu.duer.net.builder;

import com.baidu.duer.net.config.ParamType;
import com.baidu.duer.net.request.RequestInter;
import com.baidu.duer.net.result.NetParser;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public abstract class NetBuilder {
    protected String tag = null;
    protected int requestCode = 0;
    protected boolean needCache = false;
    protected boolean forceLoadAfterCache;
    protected String url = null;
    protected NetParser parser = null;
    /**
     * Default timeout values, kept unless the matching setter is called.
     */
    protected int readtimeout = 10000;
    protected int writetimeout = 15000;
    protected int connecttimeout = 10000;
    protected Map<String, String> headers;
    /**
     * Null until a subclass's params setter is called; getParams returns the stored reference.
     */
    protected Map<String, String> params = null;
    protected List<String> filePathList = null;
    protected MediaType mediaType;
    protected ParamType paramType;

    public NetBuilder() {
    }

    public abstract NetBuilder headers(Map<String, String> headers);

    public abstract NetBuilder url(String url);

    /**
     * Creates the request object; each subclass chooses the request type.
     */
    public abstract RequestInter build();

    public abstract NetBuilder parser(NetParser parser);

    public abstract NetBuilder readTimeout(int readtimeout);

    public abstract NetBuilder writeTimeOut(int writetimeout);

    public abstract NetBuilder connectTimeOut(int connecttimeout);

    public abstract NetBuilder tag(String tag);

    public abstract NetBuilder needCache(boolean needCache);

    public boolean isForceLoadAfterCache(){
        return forceLoadAfterCache;
    }

    public abstract NetBuilder mediaType(MediaType mediaType);

    public abstract NetBuilder paramType(ParamType paramType);

    public abstract NetBuilder requestCode(int requestCode);

    /**
     * The base version returns null instead of the builder. NetPostBuilder overrides it to store
     * the list.
     */
    public NetBuilder files(List<String> filePathList) {
        return  null;
    }


    public Map<String, String> getParams() {
        return params;
    }

    public int getConnecttimeout() {
        return this.connecttimeout;
    }

    public String getTag() {
        return this.tag;
    }

    public String getUrl() {
        return this.url;
    }

    public NetParser getParser() {
        return this.parser;
    }

    public int getReadtimeout() {
        return this.readtimeout;
    }

    public int getWritetimeout() {
        return this.writetimeout;
    }

    public List<String> getFilePathList() {
        return this.filePathList;
    }

    public int getRequestCode() {
        return requestCode;
    }


    /**
     * Accessors named after their fields without a get prefix, unlike the getters above.
     */
    public MediaType mediaType() {
        return mediaType;
    }

    public ParamType paramType() {
        return paramType;
    }

    public boolean isNeedCache() {
        return needCache;
    }

    public Map<String, String> headers() {
        return headers;
    }
}
