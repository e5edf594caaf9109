package com.baidu.duer.net.request;

import com.baidu.duer.net.builder.NetBuilder;
import com.f.a.a.a.j;
import com.f.a.a.b_2;

public  class NetRequestGet extends NetRequest {

	public NetRequestGet(NetBuilder builder) {
		super(builder);
	}

	@Override
	protected j getRequestBuilder() {
        // A new call is built on every invocation from the builder's URL, tag, params, headers and
        // three timeouts.
        return b_2
                .l()
                .g(netBuilder.getUrl())
                .a(netBuilder.getTag())
                .c(netBuilder.getParams())
                .b(netBuilder.headers())
                .f()
                .h(netBuilder.getConnecttimeout())
                .b(netBuilder.getReadtimeout())
                .f(netBuilder.getWritetimeout());



	}

}
