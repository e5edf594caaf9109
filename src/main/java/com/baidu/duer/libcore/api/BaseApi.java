/*
 * Base class for API clients that send GET and POST requests through the shared NetTool, either
 * asynchronously with a callback or synchronously returning a SyncResponse. The many overloads
 * fill in defaults and funnel into four core methods: requestGet, requestPost, requestSyncGet and
 * requestSyncPost. Each core method checks its arguments, appends app_version and operation_system
 * to the caller's params map, tags the request for cancellation and builds it. Asynchronous
 * results pass through a wrapper callback that treats a nonzero response status as an error and
 * reports status 2 to a process-wide expiry listener. initialize configures NetTool and that
 * listener.
 */
package com.baidu.duer.libcore.api;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.duer.libcore.Config;
import com.baidu.duer.libcore.util.MobileUtils;
import com.baidu.duer.net.NetTool;
import com.baidu.duer.net.config.ParamType;
import com.baidu.duer.net.result.NetParser;
import com.baidu.duer.net.result.NetResultCallBack;
import com.baidu.duer.net.result.SyncResponse;
import com.framework.net.http.okhttp.config.BaseOkHttpConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

@SuppressWarnings("unchecked")
public abstract class BaseApi {

    /**
     * Process-wide listener told when a response status equals 2. It is set by initialize only
     * when the Context passed there implements the interface. While it is null the notification is
     * skipped.
     */
    public static IBdussExpiredCallback mBdussExpiredCallback;

    /**
     * 检查参数
     *
     * @param context 上下文
     * @param url url参数
     * @param params 请求参数
     */
    private void checkParam(Context context, String url, Map<String, String> params) {

        // In debug builds a missing context, an empty url or null params throws an Error.
        // Otherwise a failed check only returns from this method, and the caller still sends the
        // request. An empty params map passes.
        if (context == null) {
            if (Config.isDebug()) {
                throw new Error("context can not be null");
            }
            return;
        }

        if (TextUtils.isEmpty(url)) {
            if (Config.isDebug()) {
                throw new Error("url can not be null");
            }
            return;
        }

        // Null params is checked last, so an earlier context or url failure returns before this
        // check is reached.
        if (params == null) {
            if (Config.isDebug()) {
                throw new Error("param can not be null");
            }
        }

    }

    /**
     * 获取Header Map
     *
     * @param headerMaps 请求的header
     * @return Header Map
     */
    private Map<String, String> getHeaderMap(Map<String, String> headerMaps) {

        // The given map is changed in place and returned, so the caller's own map gains the
        // header. A new map is made only for null.
        if (headerMaps == null) {
            headerMaps = new HashMap<>();
        }

        // Overwrites any Content-Type the caller set. requestPost and requestSyncPost later parse
        // this value into the body media type.
        headerMaps.put("Content-Type", "application/json;charset=utf-8");
        return headerMaps;
    }

    /**
     * Wraps the caller's callback so each hook is forwarded only when that callback is non-null.
     * Success is decided by the response's status code, not by the transport, and the caller
     * receives the unwrapped target instead of the IResponse envelope.
     */
    private NetResultCallBack getNetResultCallBack(final NetResultCallBack callBack) {

        return new NetResultCallBack<IResponse>() {

            @Override
            public void doAfter(int requestCode) {
                if (callBack != null) {
                    callBack.doAfter(requestCode);
                }

            }

            @Override
            public void doBefore(int requestCode) {
                if (callBack != null) {
                    callBack.doBefore(requestCode);
                }
            }

            @Override
            public void doError(int requestCode, int errorCode, String s) {
                if (callBack != null) {
                    callBack.doError(requestCode, errorCode, s);
                }
            }

            @Override
            public void doSuccess(int requestCode, boolean fromCache, IResponse response) {
                // A null status is treated as success. EntryResponse and EntryListResponse always
                // build a fresh Status, so for them the code alone decides.
                Status status = response.getStatus();

                if (status != null) {
                    int code = status.getCode();
                    if (code != 0) { // only success can return
                        // Any nonzero code becomes doError with the server's code and message. For
                        // example, code 5 with msg "bad" gives doError(requestCode, 5, "bad").
                        if (callBack != null) {
                            callBack.doError(requestCode, code, status.getMsg());
                        }
                        // 2 Bduss has expired
                        if (code == 2 && BaseApi.mBdussExpiredCallback != null) {
                            // Runs after the caller's doError, so both are told. The listener is
                            // static, so one registration serves every BaseApi subclass.
                            BaseApi.mBdussExpiredCallback.bdussHasExpired(code, status.getMsg());
                        }
                        // Returning here means doSuccess is never reached for a nonzero status.
                        return;
                    }
                }

                if (callBack != null) {
                    // Hands on getTarget(), the envelope's data field, which is null when the
                    // server sent no data.
                    callBack.doSuccess(requestCode, fromCache, response.getTarget());
                }
            }
        };
    }

    /**
     * Registers the expiry listener only when the Context implements IBdussExpiredCallback,
     * otherwise leaving any earlier one in place. It then initializes the NetTool singleton with
     * the given OkHttp config.
     */
    public static void initialize(Context context, BaseOkHttpConfig baseOkHttpConfig) {

        if (context instanceof IBdussExpiredCallback) {
            mBdussExpiredCallback = (IBdussExpiredCallback) context;
        }

        NetTool.getInstance().init(context, baseOkHttpConfig);
        // Network debug follows Config.isDebug().
        NetTool.getInstance().setDebug(Config.isDebug());
    }

    /**
     * Adds both fields to the caller's map in place, replacing values under those keys. A null map
     * is left alone, so requests built from contentStr get no such fields.
     */
    protected void addParamsForStatics(Context context, Map<String, String> params) {
        if (params != null) {
            params.put("app_version", MobileUtils.getAppVersion(context));
            params.put("operation_system", "android");
        }
    }

    /**
     * 取消请求
     * @param context 用来获取取消标识
     */
    public void cancelTask(Context context) {
        if (context != null) {
            // Builds the same tag the request methods use when a Context was given: its decimal
            // hashCode, so 12345 becomes "12345". All requests started with that Context are
            // cancelled together.
            NetTool.getInstance().cancelRequest("" + context.hashCode());
        }
    }

    /**
     * 取消请求
     * @param tag cancel tag
     */
    public void cancelTask(String tag) {
        // Reaches requests started with a null Context and this explicit tag. Requests that had a
        // Context were tagged with its hashCode instead.
        NetTool.getInstance().cancelRequest(tag);
    }

    protected void requestGet(Context context, String tag, String url, Map<String, String> params,
                              NetParser parser, NetResultCallBack netResultCallBack) {
        // Uses request code 0, no extra headers and no cache.
        requestGet(context, tag, 0, url, params, null, parser, false, netResultCallBack);
    }

    /**
     * 网络请求，默认不使用缓存
     *
     * @param url 请求的url
     * @param params 请求参数
     * @param parser 结果解析
     * @param netResultCallBack 请求回调
     */
    protected void requestGet(Context context, String url, Map<String, String> params,
                              NetParser parser, NetResultCallBack netResultCallBack) {
        // Delegates with needCache false.
        requestGet(context, url, params, parser, false, netResultCallBack);
    }

    protected void requestGet(Context context, String url, Map<String, String> params,
                              NetParser parser, boolean needCache, NetResultCallBack netResultCallBack) {
        // Passes no tag and request code 0, so these requests can be cancelled only through the
        // Context hash.
        requestGet(context, null, 0, url, params, null, parser, needCache, netResultCallBack);
    }


    /**
     * get请求
     *
     * @param context 上下文
     * @param tag 取消标识，context为null时使用
     * @param requestCode 请求code
     * @param url 请求url
     * @param params 请求参数
     * @param headMap header参数
     * @param parser 解析类
     * @param needCache 请求是否使用缓存
     * @param netResultCallBack 请求回调
     */
    protected void requestGet(Context context, String tag, int requestCode, String url, Map<String, String> params,
                              Map<String, String> headMap, NetParser parser, boolean needCache,
                              NetResultCallBack netResultCallBack) {
        // Checks first, then adds the statistics fields. Because checkParam does not stop
        // non-debug builds, a null params map can reach addParamsForStatics, which skips it.
        checkParam(context, url, params);
        addParamsForStatics(context, params);
        // The Context hash wins over the explicit tag, which is used only when context is null;
        // with both null the request has no tag. needCache is passed only on this GET path, not on
        // the POST or synchronous paths.
        NetTool.get().url(url)
                .tag(context != null ? "" + context.hashCode() : tag)
                .requestCode(requestCode)
                .parser(parser)
                .needCache(needCache)
                .params(params)
                .headers(headMap)
                .build()
                .excute(getNetResultCallBack(netResultCallBack));
    }


    protected void requestGetWithHeader(Context context, String url, Map<String, String> params,
                                        Map<String, String> headMap, NetParser parser, boolean needCache,
                                        NetResultCallBack netResultCallBack) {
        // Headers go through as given: unlike the POST helpers, no Content-Type is added.
        requestGet(context, null, 0, url, params, headMap, parser, needCache, netResultCallBack);
    }

    protected void requestGetWithHeader(Context context, String url, Map<String, String> params,
                                        Map<String, String> headMap, NetParser parser,
                                        NetResultCallBack netResultCallBack) {
        // Delegates with needCache false.
        requestGetWithHeader(context, url, params, headMap, parser, false, netResultCallBack);
    }

    protected void requestGetWithHeader(Context context, String tag, String url, Map<String, String> params,
                                        Map<String, String> headMap, NetParser parser,
                                        NetResultCallBack netResultCallBack) {
        // Uses the explicit tag, request code 0 and no cache.
        requestGet(context, tag, 0, url, params, headMap, parser, false, netResultCallBack);
    }


    /**
     * post 请求，默认不使用设置请求header
     *
     * @param url 请求url
     * @param params body参数
     * @param parser 解析类
     * @param netResultCallBack 请求结果回调
     */
    protected void requestPost(Context context, String url, Map<String, String> params, NetParser parser,
                               NetResultCallBack netResultCallBack) {
        // Form-encoded body with no headers, so no media type is derived.
        requestPost(context, null, 0, url, params, null, ParamType.form, parser, netResultCallBack);
    }


    /**
     * post 请求，不带body参数
     *
     * @param tag 取消标识，context为null时使用
     * @param requestCode 请求的code
     * @param url 请求url
     * @param contentStr 请求实体内容
     * @param headMap header 参数
     * @param paramType 参数类型
     * @param parser 解析类
     * @param netResultCallBack 请求结果回调
     */
    protected void requestPost(Context context, String tag, int requestCode, String url, String contentStr,
                               Map<String, String> headMap, ParamType paramType, NetParser parser,
                               NetResultCallBack netResultCallBack) {
        // Sends contentStr as the body with params null, so no statistics fields are added.
        requestPost(context, tag, requestCode, url, null, contentStr, headMap, paramType, parser, netResultCallBack);
    }

    /**
     * post 请求
     * @param tag 取消标识，context为null时使用
     * @param requestCode 请求code
     * @param url 请求url
     * @param params body参数
     * @param headMap header 参数
     * @param parser 解析类
     * @param netResultCallBack 请求结果回调
     */
    protected void requestPost(Context context, String tag, int requestCode, String url, Map<String, String> params,
                               Map<String, String> headMap, ParamType tempParamType,
                               NetParser parser, NetResultCallBack netResultCallBack) {
        // Map body only, with contentStr left null.
        requestPost(context, tag, requestCode, url, params, null, headMap, tempParamType, parser, netResultCallBack);
    }

    /**
     * post 请求
     * @param tag 取消标识，context为null时使用
     * @param requestCode 请求code
     * @param url 请求url
     * @param params body参数
     * @param contentStr 请求实体内容，当params为null的时候，这个字段被使用
     * @param headMap header 参数
     * @param parser 解析类
     * @param netResultCallBack 请求结果回调
     */
    protected void requestPost(Context context, String tag, int requestCode, String url, Map<String, String> params,
                               String contentStr,
                               Map<String, String> headMap, ParamType tempParamType,
                               NetParser parser, NetResultCallBack netResultCallBack) {
        // When contentStr is set, an empty map stands in for params so a null params map does not
        // trip the debug check. The context and url checks still apply.
        checkParam(context, url, contentStr != null ? new HashMap<String, String>() : params);
        addParamsForStatics(context, params);

        // The media type comes only from a Content-Type header. For helpers that call getHeaderMap
        // it is application/json;charset=utf-8; otherwise it stays null. OkHttp's MediaType.parse
        // also returns null for a string it cannot parse.
        MediaType mediaType = null;
        if (headMap != null && headMap.containsKey("Content-Type")) {
            String mediaTypeStr = headMap.get("Content-Type");
            mediaType = MediaType.parse(mediaTypeStr);
        }


        NetTool.post()
                .url(url)
                .content(contentStr)
                .tag(context != null ? "" + context.hashCode() : tag)
                .requestCode(requestCode)
                .parser(parser)
                .params(params)
                .paramType(tempParamType)
                .mediaType(mediaType)
                .headers(headMap)
                .build()
                .excute(getNetResultCallBack(netResultCallBack));
    }

    protected void requestPostWithStrParam(Context context, String url, Map<String, String> params,
                                           NetParser parser, NetResultCallBack netResultCallBack) {
        // String param type but no header map, so there is no Content-Type and the media type
        // stays null.
        requestPost(context, null, 0, url, params, null, ParamType.string, parser, netResultCallBack);
    }

    protected void requestPostWithStrParam(Context context, String url, Map<String, String> params,
                                           Map<String, String> headerContents, NetParser parser,
                                           NetResultCallBack netResultCallBack) {
        // Adds the JSON Content-Type to the caller's map, or to a new one, which the core POST
        // turns into the media type.
        headerContents = getHeaderMap(headerContents);
        requestPost(context, null, 0, url, params, headerContents, ParamType.string, parser, netResultCallBack);
    }

    protected void requestPostWithStrParam(Context context, String tag, String url,
                                           Map<String, String> params,
                                           Map<String, String> headerContents, NetParser parser,
                                           NetResultCallBack netResultCallBack) {
        headerContents = getHeaderMap(headerContents);
        // Same as the overload above, but keeps the explicit tag for cancellation when context is
        // null.
        requestPost(context, tag, 0, url, params, headerContents, ParamType.string, parser, netResultCallBack);
    }


    protected void requestPost(Context context, String url, Map<String, String> params, Map<String, String> headMap,
                               NetParser parser, NetResultCallBack netResultCallBack) {
        // Form param type, yet the JSON Content-Type is forced, so the media type handed to
        // NetTool is JSON.
        headMap = getHeaderMap(headMap);
        requestPost(context, null, 0, url, params, headMap, ParamType.form, parser, netResultCallBack);
    }

    protected void requestPost(Context context, String tag, String url, Map<String, String> params,
                               Map<String, String> headMap, NetParser parser, NetResultCallBack netResultCallBack) {
        headMap = getHeaderMap(headMap);
        // Same as the overload above, with an explicit tag used when context is null.
        requestPost(context, tag, 0, url, params, headMap, ParamType.form, parser, netResultCallBack);
    }


    protected SyncResponse syncRequestGet(Context context, String url, Map<String, String> params, NetParser parser) {
        // Synchronous GET with no extra headers.
        return syncRequestGetWithHeader(context, url, params, null, parser);
    }

    protected SyncResponse syncRequestGetWithHeader(Context context, String url, Map<String, String> params,
                                                    Map<String, String> headerContents, NetParser parser) {
        return syncRequestGetWithHeader(context, null, url, params, headerContents, parser);
    }

    protected SyncResponse syncRequestGetWithHeader(Context context, String tag, String url,
                                                    Map<String, String> params,
                                                    Map<String, String> headerContents, NetParser parser) {
        // Uses request code 0.
        return requestSyncGet(context, tag, 0, url, params, headerContents, parser);
    }

    /**
     * get同步请求
     *
     * @param context           上下文
     * @param tag               取消标识，context为null时使用
     * @param requestCode       请求code
     * @param url               请求url
     * @param params            body参数
     * @param headerContents    header 参数
     * @param parser            解析类
     * @return 请求结果
     */
    protected SyncResponse requestSyncGet(Context context, String tag, int requestCode, String url,
                                          Map<String, String> params,
                                          Map<String, String> headerContents, NetParser parser) {

        // Same checks and statistics as the async GET, but the SyncResponse is returned as is.
        // Neither the status-code wrapper nor the expiry listener is applied, so callers inspect
        // the status themselves.
        checkParam(context, url, params);
        addParamsForStatics(context, params);
        // needCache is never set here, so caching stays at the builder's default.
        return NetTool.get()
                .url(url)
                .tag(context != null ? "" + context.hashCode() : tag)
                .requestCode(requestCode)
                .parser(parser)
                .params(params)
                .headers(headerContents)
                .build()
                .excute_sync();
    }

    protected SyncResponse syncRequestPostWithStrParam(Context context, String url,
                                                       Map<String, String> params,
                                                       Map<String, String> headerContents,
                                                       NetParser parser) {


        // getHeaderMap runs here and again in the next overload; the second call only puts the
        // same value again.
        return syncRequestPostWithStrParam(context, null, url, params, getHeaderMap(headerContents), parser);
    }

    protected SyncResponse syncRequestPostWithStrParam(Context context, String tag, String url, Map<String, String> params,
                                                       Map<String, String> headerContents,
                                                       NetParser parser) {
        headerContents = getHeaderMap(headerContents);
        // Sends a string-type body with request code 0.
        return requestSyncPost(context, tag, 0, url, params, headerContents, ParamType.string, parser);
    }

    /**
     * post同步请求
     *
     * @param tag 取消标识，context为null时使用
     * @param requestCode 请求code
     * @param url 请求url
     * @param params body参数
     * @param headMap header 参数
     * @param parser 解析类
     * @return 请求结果
     */
    protected SyncResponse requestSyncPost(Context context, String tag, int requestCode, String url,
                                           Map<String, String> params,
                                           Map<String, String> headMap, ParamType tempParamType,
                                           NetParser parser) {

        // There is no contentStr path here, so a null params map is exactly what the debug check
        // sees.
        checkParam(context, url, params);
        addParamsForStatics(context, params);
        // Media type is derived from the Content-Type header exactly as in the async POST.
        MediaType mediaType = null;
        if (headMap != null && headMap.containsKey("Content-Type")) {
            String mediaTypeStr = headMap.get("Content-Type");
            mediaType = MediaType.parse(mediaTypeStr);
        }

        return NetTool.post()
                .url(url)
                .tag(context != null ? "" + context.hashCode() : tag)
                .requestCode(requestCode)
                .parser(parser)
                .params(params)
                .mediaType(mediaType)
                .paramType(tempParamType)
                .headers(headMap)
                .build()
                .excute_sync();
    }


}
