package cn.com.broadlink.base;

/**
 * 文件名称 ：OAuthUrls.java <br>
 * 描述 :OAuth相关接口地址 <br>
 */
public final class OAuthUrls {

    /**
     * 获取oauth登入信息url: /oauth/v2/server/getlogindata
     */
    public static final String getLoginDataUrl() {
        return ServerHosts.oauthHost + "/oauth/v2/server/getlogindata";
    }

}
