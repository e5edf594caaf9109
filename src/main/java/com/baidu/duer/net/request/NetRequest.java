/*
 * Runs one HTTP request described by a NetBuilder, with subclasses supplying the concrete
 * RequestCall. The asynchronous path validates, calls doBefore, optionally reads NetCachManager
 * first, then runs the call. It reports doProgress, doSuccess or doError, and doAfter against the
 * builder's request code. When caching is on, successful network results are cached under the
 * request URL. The synchronous path either returns the cached string or executes the call and
 * parses the body.
 */
package com.baidu.duer.net.request;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.InflateException;

import com.baidu.duer.net.NetTool;
import com.baidu.duer.net.builder.NetBuilder;
import com.baidu.duer.net.builder.NetPostBuilder;
import com.baidu.duer.net.cache.NetCachManager;
import com.baidu.duer.net.result.ErrorResult;
import com.baidu.duer.net.result.NetResultCallBack;
import com.baidu.duer.net.result.SyncResponse;
import com.baidu.duer.net.utils.ExceptionUtil;
import com.baidu.duer.net.utils.NetUtil;
import com.zhy.http.okhttp.request.RequestCall;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.utils.L;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

public abstract class NetRequest implements RequestInter {


    protected NetBuilder netBuilder = null;


	public NetRequest(NetBuilder builder){
		netBuilder=builder;
		// These set library-wide defaults on every construction. Each RequestCall built by a
		// subclass then applies the builder's own timeouts.
		OkHttpUtils.getInstance().setConnectTimeout(10000, TimeUnit.MILLISECONDS);//10 s
		OkHttpUtils.getInstance().setWriteTimeout(15000, TimeUnit.MILLISECONDS);
		OkHttpUtils.getInstance().setReadTimeout(10000, TimeUnit.MILLISECONDS);

	}


	@TargetApi(Build.VERSION_CODES.FROYO)
	private ErrorResult checkValidity() {
		/**
		 * check network state
		 */
		try {
			if(!NetUtil.isNetworkAvailable(NetTool.getInstance().getContext())){
				return ErrorResult.TYPE_NET_NOT_CONNECT;
			}
		} catch (InflateException e1) {
			return ErrorResult.TYPE_NET_STATUS_NOT_PERMISSION;
		}

		if (!Patterns.WEB_URL.matcher(netBuilder.getUrl()).matches()) {// 错误的URL
			return ErrorResult.TYPE_URL_INVALID;
		}
		if (netBuilder instanceof NetPostBuilder) {
			if (((NetPostBuilder) netBuilder).getParams() == null) {
				return ErrorResult.TYPE_PARAM_EMPTY;
			}
		}

		return ErrorResult.TYPE_RIGHT;
	}

	private void excuteRequest(final RequestCall requestCall, final NetResultCallBack insterCallBack) {
		requestCall.execute(new Callback<Object>() {

            @Override
            public void inProgress(float progress) {
                super.inProgress(progress);
                // Progress arrives as a fraction; 0.375 is truncated to 37 percent.
                insterCallBack.doProgress(netBuilder.getRequestCode(), (int) (progress * 100));
            }

            @Override
			public void onAfter() {
				super.onAfter();
				insterCallBack.doAfter(netBuilder.getRequestCode());
			}

			@Override
			public void onError(Request request, Exception e) {
				ErrorResult errorResult = NetUtil.getErrorCodeAndMsg(e);
				insterCallBack.doError(netBuilder.getRequestCode(),
						errorResult.getCode(), errorResult.getMsg());
			}

			@Override
			public void onResponse(Object data) {
				// Success is reported before the result is cached. The cache key is the same
				// requestCall.getRequest().url().toString() that excute reads.
				if (data != null) {
					insterCallBack.doSuccess(netBuilder.getRequestCode(),false, data);
					if (netBuilder.isNeedCache()) {
						String key = requestCall.getRequest().url().toString();
						NetCachManager.getInstance().asyn_putObject(key, data);
					}
				} else {
					// A null parse result, including one from a response without a body, is
					// reported as a parse error.
					insterCallBack.doError(netBuilder.getRequestCode(),
							ErrorResult.TYPE_PASE_ERROR.getCode(), ErrorResult.TYPE_PASE_ERROR.getMsg());
				}
			}

			@Override
			public Object parseNetworkResponse(Response request)
					throws Exception {
				if (request != null && request.body() != null) {
                    long send_time=request.sentRequestAtMillis();
					String content = "";
					// A response body can be read only once, so this one string feeds both the
					// debug log and the parser.
					content = request.body().string();
                    if(NetTool.getInstance().isDebug()) {
                        L.e("===================start=========================");
                        L.e("okhttp:::+ request:::" + requestCall.getRequest().toString());
                        L.e("=================continue========================");
                        L.e("okhttp:::+ response:::" + content);
                        L.e("====================end==========================");
                    }
					if (netBuilder.getParser() != null) {
                        // The send time is reported only when a parser is set; without a parser,
                        // the raw string is the result.
                        insterCallBack.arrivedResponseTime(send_time);
						return netBuilder.getParser().parse(content);
					} else {
						return content;
					}
				}
				return null;
			}
		});

	}

	@Override
	public void excute(final NetResultCallBack insterCallBack) {
		ErrorResult validErrorResult = checkValidity();
		// doBefore runs even when validation fails, so callers always see it before any doError or
		// doSuccess.
		insterCallBack.doBefore(netBuilder.getRequestCode());
		if (validErrorResult == ErrorResult.TYPE_RIGHT) {

			// The call is built before the cache lookup so that its URL string can serve as the
			// cache key. That key matches the one onResponse writes.
			final RequestCall requestCall = getRequestBuilder();

			if (netBuilder.isNeedCache()) {
				L.e("===============================cache url ============="+requestCall.getRequest().url().toString());
				NetCachManager.getInstance().getSerial(netBuilder.getTag(), requestCall.getRequest().url().toString(), new NetCachManager.ReadCacheDataCallBack() {
                            @Override
                            public void returnCacheData(Object data) {
                                // A null cache result falls back to the network call.
                                if (data == null) {
                                    L.e("=======cache data timeout ============= data loaded from net");
                                    // 缓存获取失败
                                    excuteRequest(requestCall,insterCallBack);

                                } else {
                                    L.e("=======cache url ============= data loaded from cache");
                                    // A cache hit is delivered with the cached flag set to true
                                    // and closed with doAfter.
                                    insterCallBack.doSuccess(netBuilder.getRequestCode(), true, data);
                                    insterCallBack.doAfter(netBuilder.getRequestCode());
                                    // if need load request after load cache data
                                    if (!netBuilder.isForceLoadAfterCache()) {
                                        requestCall.cancel();
                                    } else {
                                        L.e("=======forceLoadAfterCache======");
                                        excuteRequest(requestCall, insterCallBack);
                                    }
                                }
                            }
                        });
			} else {
				excuteRequest(requestCall, insterCallBack);
			}

		} else {
			// 出错
			insterCallBack.doError(netBuilder.getRequestCode(), validErrorResult.getCode(),validErrorResult.getMsg());
			// A validation error ends the request with doAfter, and no network call is made.
			insterCallBack.doAfter(netBuilder.getRequestCode());
		}
	}

    @Override
    public SyncResponse excute_sync() {

		// This call's URL is the cache key on both branches.
		RequestCall requestbuilder = getRequestBuilder();

        String key = requestbuilder.getRequest().url().toString();
		SyncResponse response = new SyncResponse();
		// Without caching, the network is called. With caching, only the stored string is
		// returned, with no network fallback.
		if (!netBuilder.isNeedCache()) {
			try {
				String result = getRequestBuilder().execute().body().string();
				if(NetTool.getInstance().isDebug()) {
					L.e("===================start=========================");
					L.e("okhttp:::+ request:::" + getRequestBuilder().getRequest().toString());
					L.e("=================continue========================");
					L.e("okhttp:::+ response:::" + result);
					L.e("====================end==========================");
				}
				if (!TextUtils.isEmpty(result)) {

					if(netBuilder.isNeedCache()) {
						NetCachManager.getInstance().asyn_putObject(key,result);
					}

					// The raw string is set first and is replaced by the parsed object when a
					// parser exists. An empty body leaves the response without data.
					response.setData(result);
					if (netBuilder.getParser() != null) {
						response.setData(netBuilder.getParser().parse(result));
					}
				}
			} catch (IOException e) {
				if(NetTool.getInstance().isDebug()){
					Log.e("NetRequest", ExceptionUtil.getExceptionMsg(e));
				}
				// Failures return null instead of a SyncResponse, so callers must check for null.
				return null;
			} catch (Exception e) {
				if(NetTool.getInstance().isDebug()){
					Log.e("NetRequest", ExceptionUtil.getExceptionMsg(e));
				}
				return null;
			}
		} else {
				response.setData(NetCachManager.getInstance().getString(key));
				response.setCache(true);
		}
		return  response;
	}

	/**
	 * Builds a new RequestCall on each call; subclasses choose the HTTP method and the body.
	 */
	protected abstract RequestCall getRequestBuilder();
}
