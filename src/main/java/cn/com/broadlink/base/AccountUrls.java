/*
 * Builds the account-server endpoint URLs by appending a fixed path to ServerHosts.accountHost.
 * The host is read on every call, so ServerHosts.setEnvironment must run first; before that the
 * field is null and each result begins with the text "null". The paths cover registration, login,
 * fast login, third-party login, password change and retrieval, and user info.
 */
package cn.com.broadlink.base;

/**   
 * 文件名称 ：AccountUrls.java <br>
 * 描述 :AccountServer上接口地址 <br>
 */
public final class AccountUrls {

    /**
     * 注册url:/account/register
     */
    public static final String getRegisterUrl() {
        // The host is not cached here, so a later setEnvironment call changes the result of every
        // getter in this class at once.
        return ServerHosts.accountHost + "/account/register";
    }

    /**
     * 新注册账户url:/account/newregcode
     */
    public static final String getNewRegCodeUrl() {
        return ServerHosts.accountHost + "/account/newregcode";
    }

    /**
     * 登录url:/account/login
     */
    public static final String getLoginUrl() {
        return ServerHosts.accountHost + "/account/login";
    }

    /**
     * 新快捷登入url:/account/fastlogincode
     */
    public static final String getFastLoginCodeUrl() {
        return ServerHosts.accountHost + "/account/fastlogincode";
    }

    /**
     * 快捷登入url:/account/fastlogin
     */
    public static final String getFastLoginUrl() {
        return ServerHosts.accountHost + "/account/fastlogin";
    }

    /**
     * 修改密码url:/account/modifypwd
     */
    public static final String getModifyPwdUrl() {
        return ServerHosts.accountHost + "/account/modifypwd";
    }

    /**
     * 获取用户基本信息url:/account/usersketchyinfo
     */
    public static final String getUserSketchyInfoUrl() {
        return ServerHosts.accountHost + "/account/usersketchyinfo";
    }

    /**
     * 发邮件url:/account/retrivecode
     */
    public static final String getRetrieveCodeUrl() {
        return ServerHosts.accountHost + "/account/retrivecode";
    }

    /**
     * 提交验证码:/account/retrivepwd
     */
    public static final String getRetrievePwdUrl() {
        return ServerHosts.accountHost + "/account/retrivepwd";
    }

    /**
     * 第三方登陆url:/account/thirdoauth/login
     */
    public static final String getThirdOauthLoginUrl() {
        return ServerHosts.accountHost + "/account/thirdoauth/login";
    }

}
