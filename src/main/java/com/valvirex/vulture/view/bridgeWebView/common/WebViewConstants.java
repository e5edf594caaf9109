/*
 * Shared constants for the bridged web view: message names exchanged with page scripts, mode and
 * style numbers, page URLs, string keys and the script-facing object name. There is no logic, and
 * the value of each constant matters only where other code compares with it or builds from it.
 */
package com.valvirex.vulture.view.bridgeWebView.common;

public class WebViewConstants {

    /**
     * Message names are exact strings, so spelling and case must match the other side. For
     * example, "openurl" is all lower case, unlike the camel-case names around it.
     */
    public static final String JS_CALL_LOGIN = "callLogin";
    public static final String JS_CLOSE_WEB_VIEW = "closeWebView";
    public static final String JS_GO_BACK_HOME = "goBackHome";
    public static final String JS_REFRESH_UI = "refreshUI";
    public static final String JS_BAIDU_MOB_STATE = "h5BaiduMobState";

    public static final String JS_SEND_COMMAND = "sendCommand";
    public static final String JS_OPEN_WEB_VIEW = "openWebView";
    public static final String JS_GET_USER_INFO = "getUserInfo";
    public static final String JS_CLEAR_WEB_HISTORY = "clearWebHistory";
    public static final String JS_OPEN_URL = "openurl";

    public static final String JS_UPDATE_MAX = "updateMax";
    public static final String JS_RELOAD = "reload";
    public static final String JS_SEND_DATA = "sendData";
    public static final String JS_NOTIFY_LIST_GRAY = "notifyListGray";
    public static final String JS_NOTIFY_AUDIO_INDEX = "notifyAudioIndex";
    public static final String JS_NOTIFY_CURRENT_AUDIO_ID = "notifyCurrentAudioId";

    /**
     * Plain numeric selectors; only code that compares against them gives them meaning.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;


    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_ALT = 1;

    /**
     * These URLs choose a screen by the route after "#", so several pages share one index.html.
     */
    public static final String URL_PLAYLIST_ONE_APP = "https://speaker.example/saiya/unicast/index.html#/playlist/oneapp";
    public static final String URL_MUSIC_RESOURCE = "https://speaker.example/saiya/unicast/index.html#/musicresource";
    public static final String URL_MUSIC_PACK = "https://speaker.example/saiya/unicast/index.html#/musicpack";
    public static final String URL_BILL = "  https://speaker.example/saiya/superapp/bill.html";

    public static final String KEY_PAGE_SOURCE = "type_page_source";


    public static final int PAGE_TYPE_DETAIL = 1;
    /**
     * Ends with "id=", so an id is appended directly; for example, id 42 gives
     * "...#/detail?id=42".
     */
    public static final String URL_UNICAST_DETAIL = "https://speaker.example/saiya/superapp/unicast.html#/detail?id=";

    /**
     * Ends with "?", so the caller appends its own query parameters.
     */
    public static final String URL_MUSIC_DETAIL = "https://speaker.example/saiya/superapp/music.html#/detail?";

    /**
     * Ends with "category=", so a category value is appended directly.
     */
    public static final String URL_UNICAST_TAG = "https://speaker.example/saiya/superapp/unicast.html#/tag?category=";

    public static final String URL_UNICAST_HISTORY = "https://speaker.example/saiya/superapp/unicast.html#/history";

    public static final String URL_SHOP = "https://shop.example?utm_source=app&utm_medium=agather-tab01";

    public static final String URL_OPERATE = "https://speaker.example/saiya/superapp/operate.html#/";


    /**
     * Key strings for passing values such as the URL, token and title. The side that stores a
     * value and the side that reads it must use the same constant.
     */
    public static final String KEY_WEB_URL = "web_url";
    public static final String KEY_WEB_TOKEN = "web_token";
    public static final String KEY_WEB_SN = "web_sn";
    public static final String KEY_WEBVIEW_TYPE = "webview_type";
    public static final String KEY_WEBVIEW_TITLE = "webview_title";
    public static final String KEY_AUDIO_TYPE = "audio_type";
    public static final String KEY_SHOW_FLOATING_BTN = "is_show_floating_btn";
    public static final String KEY_WEBVIEW_BACK_TYPE = "webview_back_type";


    public static final String JS_OBJECT_NAME = "XiaoDuApp";
}
