/*
 * Builds the product and resource endpoint URLs by appending /ec4/v1/system paths to
 * ServerHosts.appManageHost, read on each call after ServerHosts.setEnvironment. getUrl joins a
 * caller-given path to the same host.
 */
package cn.com.broadlink.base;

public final class ProductUrls {

    /**
     * 获取产品品牌列表: /ec4/v1/system/language/productbrand/list
     */
    public static final String getProductBrandListUrl() {
        return ServerHosts.appManageHost
                + "/ec4/v1/system/language/productbrand/list";
    }

    /**
     * 获取品牌类型
     */
    public static final String getProductBrandFilterListUrl() {
        return ServerHosts.appManageHost
                + "/ec4/v1/system/language/productbrandfilter/list";
    }

    /**
     * 下载产品资源url: ec4/v1/system/downloadproductresource
     */
    public static final String getDownloadProductResourceUrl() {
        return ServerHosts.appManageHost
                + "/ec4/v1/system/downloadproductresource";
    }

    /**
     * 下载资源文件:/ec4/v1/system/resource/download
     */
    public static final String getResourceDownloadUrl() {
        return ServerHosts.appManageHost
                + "/ec4/v1/system/resource/download";
    }
    
    /**
     * method is appended as given, so it must start with a slash, e.g.
     * "/ec4/v1/system/resource/download".
     */
    public static String getUrl(String method) {
		return ServerHosts.appManageHost + method;
	}

}
