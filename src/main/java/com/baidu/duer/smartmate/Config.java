/*
 * Central table of the version string and of the endpoint addresses for user info, authorization,
 * alarms and timers, smart-home devices and scenes, the user profile and the message flow. Every
 * field except version is public, static and non-final, so any code can read or reassign it at
 * runtime.
 */
package com.baidu.duer.smartmate;

/**
 * <p>Description: 配置</p>
 */
public class Config {
    /**
     * Private with only a getter, unlike the address fields.
     */
    private static String version = "0.7.0";//版本号

    public static String userInfoUrl = "https://xiaodu.baidu.com/saiya/user/getInfo";    //获取用户信息
    /**
     * A storage key name, not an address.
     */
    public static String oauthInfoKey = "oauth-info";   //授权信息key
    public static String oauthAuthorizeUrl = "https://xiaodu.baidu.com/saiya/auth/YOUR_APP_ID";   //授权url
    public static String unOauthUrl = "https://xiaodu.baidu.com/saiya/device/unOauth";   //解除授权url
    public static String authorizedUrl = "https://xiaodu.baidu.com/saiya/auth/authorized";   //获取授权信息url
    public static String appInfoUrl = "https://xiaodu.baidu.com/saiya/device/getAppInfo";   //获取应用信息url

    /**
     * These four use a custom scheme instead of https and already carry a query string, so
     * NetUtil.appendParams joins any extra parameters with '&'.
     */
    public static String alarmAddUrl = "dueros://alarm.bot.dueros.ai/saiya/alerts?type=ALARM&from=mateapp";       //闹钟url
    public static String alarmDeleteUrl = "dueros://alarm.bot.dueros.ai/saiya/alerts/delete?type=ALARM&from=mateapp";   //闹钟删除url
    public static String timerAddUrl = "dueros://timer.bot.dueros.ai/saiya/alerts?type=TIMER&from=mateapp";       //定时器url
    public static String timerDeleteUrl = "dueros://timer.bot.dueros.ai/saiya/alerts/delete?type=TIMER&from=mateapp";   //定时器删除url

    public static String deviceListUrl = "https://xiaodu.baidu.com/saiya/smarthome/devicelist";              //家居设备列表url
    public static String sceneListUrl = "https://xiaodu.baidu.com/saiya/smarthome/scenelist";                //场景列表
    public static String deviceDeleteUrl = "https://xiaodu.baidu.com/saiya/smarthome/devicedelete";          //家居设备删除url

    public static String userProfileUrl = "https://xiaodu.baidu.com/saiya/userinfo";    //用户个人中心信息
    public static String updateHomeAddressUrl = "https://xiaodu.baidu.com/saiya/userinfo/updatehomeaddress";    //更新家的地址
    public static String updateWorkAddressUrl = "https://xiaodu.baidu.com/saiya/userinfo/updatework";    //更新公司的地址

    /**
     * Points to a page rather than a data endpoint.
     */
    public static String chatViewUrl = "https://xiaodu.baidu.com/saiya/flow/chatview.html";  //消息流页面url
    public static String historyMsgUrl = "https://xiaodu.baidu.com/saiya/historymsg";//历史消息列表http接口地址url
    /**
     * Client id used when a caller gives none.
     */
    public static String CLIENT_ID = "YOUR_CLIENT_ID";
    public static String storeAuthTokenUrl = "https://xiaodu.baidu.com/saiya/device/storeAuthToken";  //保存授权token的url

    /**
     * 获取版本号
     *
     * @return
     */
    public static String getVersion() {
        return version;
    }
}
