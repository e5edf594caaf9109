/*
 * String action names for the JavaScript bridge. The values mix styles: all lower case
 * ("showloading"), camel case ("isLogin") and underscore-separated ("ext_call_tel"). Java string
 * comparison is case-sensitive, so each value must be reproduced character for character wherever
 * a name is matched.
 */
package com.valvirex.vulture.view.bridgeWebView.jsapi;

public class JsMethodNames {

    /**
     * Together with EXT_OPEN_INTENT, this uses the "ext_" prefix instead of camel case.
     */
    public static final String EXT_CALL_TEL = "ext_call_tel";
    
    /**
     * Same value as WebViewConstants.OPEN_URL, so both constants name one action string.
     */
    public static final String OPEN_URL = "openurl";

    /**
     * 判断是否登录
     */
    public static final String IS_LOGIN = "isLogin";

    /**
     * 获取位置信息
     */
    public static final String GET_LOCATION = "getLocation";

    /**
     * 打开调试菜单
     */
    public static final String DEBUG_MENU = "debugMenu";

    public static final String SHOW_LOADING = "showloading";
    public static final String HIDE_LOADING = "hideloading";

    public static final String SERVICE_NAME = "serviceName";

    public static final String DEL_MSG = "delMsg";
    public static final String RELOAD_MSG = "reloadMsg";

    public static final String EXT_OPEN_INTENT = "ext_open_intent";

    /**
     * 关闭当前TAB
     */
    public static final String CLOSE_TAB = "closeTab";
    /**
     * Single lower-case words, so no capitalised variant matches.
     */
    public static final String SHARE = "share";
    public static final String COPY = "copy";
    /**
     * 发送Msg
     */
    public static final String SEND_MSG = "sendMsg";

    public static final String SET_BACK_ACTION = "setBackAction";
    public static final String SET_CLOSE_ACTION = "setCloseAction";
    public static final String SET_MENU_BAR = "setMenuBar";
    public static final String ALERT = "alert";
    public static final String START_INPUT = "startInput";
    public static final String GET_NETWORK = "getNetwork";
    /**
     * 初始化
     */
    public static final String INIT = "init";

    public static final String START_TTS = "startTTS";
    public static final String STOP_TTS = "stopTTS";

    /**
     * START_LISTEN_AUTO_END is a separate action string from START_LISTEN, and END_LISTEN and
     * STOP_LISTEN are two distinct strings.
     */
    public static final String START_LISTEN = "startListen";
    public static final String END_LISTEN = "endListen";
    public static final String STOP_LISTEN = "stopListen";
    public static final String START_LISTEN_AUTO_END = "startListenAutoEnd";

    public static final String IMG_VIEWER = "imgviewer";

    public static final String HTTP_REQUEST = "httprequest";

    public static final String GET_CLIENT_INFO = "getClientInfo";

    public static final String SEND_MSG_TO_CHAT = "sendMsgToChat";
    public static final String CLOSE_WEBVIEW_TO_CHAT = "closeWebviewToChat";
    /**
     * "closeWebview" differs in case from WebViewConstants.CLOSE_WEB_VIEW ("closeWebView"), so the
     * two constants are not interchangeable.
     */
    public static final String CLOSE_WEBVIEW = "closeWebview";

    /**
     * "login" is a different string from WebViewConstants.CALL_LOGIN ("callLogin").
     */
    public static final String LOGIN = "login";
    public static final String LOGOUT = "logout";

    public static final String OPEN_PAY = "openpay";
    public static final String OPEN_APP = "openapp";

    public static final String FLASHLIGHT = "flashlight";

    /**
     * All three share the lower-case prefix "opensystemsetting" followed by a capitalised suffix.
     */
    public static final String OPEN_SYSTEM_SETTING_BLUETOOTH = "opensystemsettingBluetooth";
    public static final String OPEN_SYSTEM_SETTING_WIFI = "opensystemsettingWifi";
    public static final String OPEN_SYSTEM_SETTING_GENERAL = "opensystemsettingGeneral";

    public static final String PHONE = "phone";
    public static final String SMS = "sms";

    public static final String CONTACTS = "contacts";
    public static final String OPEN_SYSTEM_MEMO = "opensystemmemo";

    public static final String OPEN_REMINDER_CENTER = "openReminderCenter";

    public static final String OPEN_HELP = "openHelp";

    public static final String GET_SUPPORT_METHODS = "getSupportMethods";

    public static final String OPEN_DISCOVERY_CENTER = "openDiscoveryCenter";
    /**
     * All three share the lower-case prefix "miaokai".
     */
    public static final String MIAOKAI_CLOSE = "miaokaiclose";
    public static final String MIAOKAI_SHOW = "miaokaishow";
    public static final String MIAOKAI_HIDE = "miaokaihide";

    public static final String OPEN_SETTINGS = "openSettings";

    /**
     *  打开钱包页面
     */
    public static final String OPEN_QIANBAO = "openQianbao";

    /**
     *  打开用户中心
     */
    public static final String OPEN_USER_CENTER = "openUserCenter";

    /**
     * "openUserInfo" is distinct from WebViewConstants.GET_USER_INFO ("getUserInfo").
     */
    public static final String OPEN_USER_INFO = "openUserInfo";

    /**
     *  打开订单列表
     */
    public static final String OPEN_ORDER = "openOrder";
}
