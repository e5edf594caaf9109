/*
 * Builder for POST requests. Besides the shared settings, it stores a raw string body through
 * content and a list of file paths through files, and build() passes the builder to
 * NetRequestPost. Its setters return NetPostBuilder, so chains keep access to content and files;
 * headers is the one setter that returns the base type.
 */
package com.baidu.duer.net.builder;

import com.baidu.duer.net.config.ParamType;
import com.baidu.duer.net.request.NetRequestPost;
import com.baidu.duer.net.request.RequestInter;
import com.baidu.duer.net.result.NetParser;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class NetPostBuilder extends NetBuilder {

    /**
     * Raw body text; null unless content(String) is called.
     */
    protected String content;

    public NetPostBuilder() {
    }

    public NetPostBuilder url(String url) {
        this.url = url;
        return this;
    }

    public NetPostBuilder requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public NetPostBuilder parser(NetParser parser) {
        this.parser = parser;
        return this;
    }

    public NetPostBuilder tag(String tag) {
        this.tag = tag;
        return this;
    }
    public NetPostBuilder needCache(boolean needCache) {
        this.needCache = needCache;
        return this;
    }

    @Override
    public NetBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public NetPostBuilder readTimeout(int readtimeout) {
        this.readtimeout = readtimeout;
        return this;
    }

    public NetPostBuilder writeTimeOut(int writetimeout) {
        this.writetimeout = writetimeout;
        return this;
    }

    public NetPostBuilder connectTimeOut(int connecttimeout) {
        this.connecttimeout = connecttimeout;
        return this;
    }

    public NetPostBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * Overrides the base version, which returns null, so file paths can be attached to this
     * request type.
     */
    public NetPostBuilder files(List<String> filePathList) {
        this.filePathList = filePathList;
        return this;
    }

    public NetPostBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public NetPostBuilder paramType(ParamType paramType) {
        this.paramType = paramType;
        return this;
    }

    public RequestInter build() {
        return new NetRequestPost(this);
    }

    public NetPostBuilder content(String content) {
        this.content = content;
        return this;
    }

    /**
     * Getter with the same name as the setter, told apart by its empty parameter list.
     */
    public String content() {
        return content;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
