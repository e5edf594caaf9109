/*
 * Issues app-manager requests and hands their results to a ResponseCall on the main thread. Each
 * method starts from the shared parameters holding the security key and adds nemoId and other
 * query values. It then passes the API Observable to HttpCallHelp. Every resulting Subscription
 * goes into one CompositeSubscription, so onDestroy cancels all pending requests at once.
 */
package com.valvirex.vulture.business.appmanager;


import com.valvirex.json.JsonUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.logging.Logger;

import rx.subscriptions.CompositeSubscription;

public class AppManagerModel {

    @Retention(RetentionPolicy.SOURCE)
    @interface OperateType {
    }

    /**
     * These are the values for the operate field sent by installOrDeleteApp.
     */
    public static final String INSTALL = "install";
    public static final String DELETE = "delete";

    private AppManageApi appManageApi;
    private Logger LOGGER = Logger.getLogger(AppManagerModel.class.getSimpleName());
    /**
     * Holds the subscriptions of all requests started here. Once onDestroy has unsubscribed it,
     * RxJava's CompositeSubscription unsubscribes any later added subscription immediately.
     */
    private CompositeSubscription mCompositeSubscription;

    public AppManagerModel() {
        mCompositeSubscription = new CompositeSubscription();
        appManageApi = ApiFactory.create(AppManageApi.class);
    }


    /**
     * 已经安装的应用
     *
     * @param nemoId
     * @param responseCall
     */
    public void getAppAddedList(String nemoId, ResponseCall responseCall) {
        HashMap<String, Object> params = HttpCallHelp.getPublicParams();
        params.put("nemoId", nemoId);
        mCompositeSubscription.add(HttpCallHelp
                .getHttpResponse(appManageApi.getAppAddedList(params), responseCall));
    }

    /**
     * 获取所有 nemo应用列表
     *
     * @param nemoId
     * @param responseCall
     */
    public void getStrictAppList(int catagory, int page, long nemoId, ResponseCall responseCall) {
        HashMap<String, Object> params = HttpCallHelp.getPublicParams();
        params.put("nemoId", nemoId);
        params.put("page", page);
        params.put("catagory", catagory);

        mCompositeSubscription.add(HttpCallHelp
                .getHttpResponse(appManageApi.getAppList(params), responseCall));
    }


    /**
     * operate 为 "install" 或 "delete"
     */
    public void installOrDeleteApp(long appId, String packageName, String type,
                                   long nemoId, ResponseCall responseCall) {
        HashMap<String, Object> params = HttpCallHelp.getPublicParams();
        params.put("nemoId", nemoId);

        // The app identity and operation travel as a JSON body, separate from the query
        // parameters. For example, appId 7 with type INSTALL serializes to appId, packageName and
        // operate fields.
        HashMap<String, Object> paramsBody = new HashMap<>();
        paramsBody.put("appId", appId);
        paramsBody.put("packageName", packageName);
        paramsBody.put("operate", type);
        String json = JsonUtil.toJson(paramsBody);
        // Passing a RequestBody selects the JSON overload of installApp rather than the
        // form-encoded one.
        JsonRequstBody requstBody = new JsonRequstBody(json);

        mCompositeSubscription.add(HttpCallHelp
                .getHttpResponse(appManageApi.installApp(params, requstBody), responseCall));
    }

    public void onDestroy() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

}
