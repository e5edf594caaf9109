/*
 * Builds a POST call from a NetBuilder that must be a NetPostBuilder; otherwise the cast throws
 * ClassCastException. The builder's param type selects either a raw string body or a form post
 * with optional file uploads. Both kinds carry the builder's URL, tag, params, headers and
 * timeouts.
 */
package com.baidu.duer.net.request;

import com.baidu.duer.net.builder.NetBuilder;
import com.baidu.duer.net.builder.NetPostBuilder;
import com.baidu.duer.net.config.ParamType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

public class NetRequestPost extends NetRequest {


    public NetRequestPost(NetBuilder builder) {
        super(builder);
    }

    @Override
    protected RequestCall getRequestBuilder() {

        NetPostBuilder _netBuilder = (NetPostBuilder) netBuilder;

        ParamType type = netBuilder.paramType();

        // ParamType.string sends the builder's content as the body, using its media type.
        if(ParamType.string.equals(type))
        return OkHttpUtils
                .postString()
                .url(_netBuilder.getUrl())
                .tag(_netBuilder.getTag())
                .params(_netBuilder.getParams())
                .headers(_netBuilder.headers())
                .content(_netBuilder.content())
                .mediaType(_netBuilder.mediaType())
                .build()
                .connTimeOut(netBuilder.getConnecttimeout())
                .readTimeOut(netBuilder.getReadtimeout())
                .writeTimeOut(netBuilder.getWritetimeout());

        else{
            PostFormBuilder requrstBuilder = OkHttpUtils
                    .post();
            // Every existing file is attached under the same field name "mFile", each with its own
            // file name. Paths that do not exist are skipped silently, and a null or empty list
            // sends a plain form.
            if(_netBuilder.getFilePathList()!=null&&_netBuilder.getFilePathList().size()>0){
                for(String filePath:_netBuilder.getFilePathList()){
                    File mFile = new File(filePath);
                    if(mFile.exists()) {
                        requrstBuilder.addFile("mFile",
                                mFile.getName(), mFile);
                    }
                }
            }
            return requrstBuilder.url(_netBuilder.getUrl())
                    .tag(_netBuilder.getTag())
                    .params(_netBuilder.getParams())
                    .headers(_netBuilder.headers())
                    .build()
                    .connTimeOut(netBuilder.getConnecttimeout())
                    .readTimeOut(netBuilder.getReadtimeout())
                    .writeTimeOut(netBuilder.getWritetimeout());
        }
    }
}
