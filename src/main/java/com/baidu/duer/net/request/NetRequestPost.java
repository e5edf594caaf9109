package com.baidu.duer.net.request;

import com.baidu.duer.net.builder.NetBuilder;
import com.baidu.duer.net.builder.NetPostBuilder;
import com.baidu.duer.net.config.ParamType;
import com.f.a.a.a.j;
import com.f.a.a.e.b_2;

import java.io.File;

public class NetRequestPost extends NetRequest {


    public NetRequestPost(NetBuilder builder) {
        super(builder);
    }

    @Override
    protected j getRequestBuilder() {

        // The cast requires a NetPostBuilder; any other builder throws ClassCastException here.
        NetPostBuilder _netBuilder = (NetPostBuilder) netBuilder;

        ParamType type = netBuilder.paramType();

        // The string type sends the builder's content with its media type. Any other type, null
        // included, takes the file-upload branch.
        if(ParamType.string.equals(type))
        return com.f.a.a.b_2
                .t()
                .g(_netBuilder.getUrl())
                .a(_netBuilder.getTag())
                .c(_netBuilder.getParams())
                .b(_netBuilder.headers())
                .c(_netBuilder.content())
                .a(_netBuilder.mediaType())
                .f()
                .h(netBuilder.getConnecttimeout())
                .b(netBuilder.getReadtimeout())
                .f(netBuilder.getWritetimeout());

        else{
            b_2 requrstBuilder = com.f.a.a.b_2
                    .v();
            // Every existing file is added under the same part name "mFile" with its own file
            // name. Missing paths are skipped, and a null or empty list adds nothing.
            if(_netBuilder.getFilePathList()!=null&&_netBuilder.getFilePathList().size()>0){
                for(String filePath:_netBuilder.getFilePathList()){
                    File mFile = new File(filePath);
                    if(mFile.exists()) {
                        requrstBuilder.d("mFile",
                                mFile.getName(), mFile);
                    }
                }
            }
            return requrstBuilder.g(_netBuilder.getUrl())
                    .a(_netBuilder.getTag())
                    .c(_netBuilder.getParams())
                    .b(_netBuilder.headers())
                    .f()
                    .h(netBuilder.getConnecttimeout())
                    .b(netBuilder.getReadtimeout())
                    .f(netBuilder.getWritetimeout());
        }
    }
}
