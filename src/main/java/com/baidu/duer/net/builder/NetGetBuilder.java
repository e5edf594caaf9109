/*
 * Builder for GET requests. Each setter stores its argument in the inherited field and returns
 * this, and build() hands the builder to NetRequestGet. It adds a params setter but no body or
 * file setters of its own.
 */
package com.baidu.duer.net.builder;

import com.baidu.duer.net.config.ParamType;
import com.baidu.duer.net.request.NetRequestGet;
import com.baidu.duer.net.request.RequestInter;
import com.baidu.duer.net.result.NetParser;

import java.util.Map;

import okhttp3.MediaType;

public class NetGetBuilder extends NetBuilder {


    public NetGetBuilder() {
    }

    /**
     * Setters declared to return NetGetBuilder keep the GET-specific params method reachable in a
     * chain.
     */
    public NetGetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public NetGetBuilder requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public NetGetBuilder parser(NetParser parser) {
        this.parser = parser;
        return this;
    }

    public NetGetBuilder tag(String tag) {
        this.tag = tag;
        return this;
    }

    public NetGetBuilder needCache(boolean needCache) {
        this.needCache = needCache;
        return this;
    }

    @Override
    public NetBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public NetGetBuilder readTimeout(int readtimeout) {
        this.readtimeout = readtimeout;
        return this;
    }

    public NetGetBuilder writeTimeOut(int writetimeout) {
        this.writetimeout = writetimeout;
        return this;
    }

    public NetGetBuilder connectTimeOut(int connecttimeout) {
        this.connecttimeout = connecttimeout;
        return this;
    }

    /**
     * Stores the caller's map reference, so later changes to that map are visible through
     * getParams.
     */
    public NetGetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public NetBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public NetBuilder paramType(ParamType paramType) {
        this.paramType = paramType;
        return this;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public RequestInter build() {
        // The request receives this builder as the source of its settings.
        return new NetRequestGet(this);
    }
}
