/*
 * Builds the infrared code-library URLs by appending /publicircode/v2 paths to
 * ServerHosts.rcCodeHost, read on each call after ServerHosts.setEnvironment. getBaseUrl returns
 * the bare host, and getUrl joins any path to it.
 */
package cn.com.broadlink.base;

/**   
 * 文件名称 ：IrCodeUrls.java <br>
 * 描述 :接口地址 <br>
 */
public final class IrCodeUrls {
    /**
     * 获取品牌列表url:/app/getbrand
     */
    public static final String getBrandUrl() {
        return ServerHosts.rcCodeHost + "/publicircode/v2/app/getbrand";
    }

    /**
     * 获取离线码库url:/app/geturlbybrandversion
     */
    public static final String getUrlByBrandVersionTag() {
        // Same path as getUrlByBrandVersion with the query mtag=app already attached, so any
        // further parameters must be added with '&'.
        return ServerHosts.rcCodeHost + "/publicircode/v2/app/geturlbybrandversion?mtag=app";
    }

    /**
     * 获取省份码库url：/stb/geturlbyarea
     */
    public static final String getUrlByArea() {
        return ServerHosts.rcCodeHost + "/publicircode/v2/stb/geturlbyarea";
    }

    /**
     * 获取盒子列表url：stb/getproviderinfobylocatename
     */
    public static final String getProviderInfoByLocateNameUrl() {
        return ServerHosts.rcCodeHost + "/publicircode/v2/stb/getproviderinfobylocatename";
    }

    /**
     * 码库服务地址
     */
    public static final String getBaseUrl() {
        // Has no path, unlike the other getters, so the caller supplies everything after the host.
        return ServerHosts.rcCodeHost;
    }

    /**
     * url：getUrlByBrandVersion
     */
    public static final String getUrlByBrandVersion() {
        return ServerHosts.rcCodeHost + "/publicircode/v2/app/geturlbybrandversion";
    }

    /**
     * getchannel
     */
    public static final String getChannelUrl() {
        return ServerHosts.rcCodeHost + "/publicircode/v2/stb/getchannel";
    }
    
    /**
     * method is appended as given and must begin with a slash.
     */
    public static String getUrl(String method) {
        return ServerHosts.rcCodeHost + method;
    }
}
