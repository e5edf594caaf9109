/*
 * Lists the web pages the app can open, each constant pairing a display title with the address to
 * load, read back through getName and getUrl.
 */
package com.baidu.duer.smartmate.out;

import com.baidu.duer.smartmate.Config;
import com.baidu.duer.smartmate.base.NotProguard;

@NotProguard
public enum  WebType {
    UNICAST("娱乐广场", "https://xiaodu.baidu.com/saiya/unicast/index.html"),
    ORDER_CENTER("订单中心", "https://xiaodu.baidu.com/saiya/unicast/order.html"),
    SKILLSTORE("技能商店", "https://dueros.baidu.com/skills/skill-store/main/main#/"),
    SMARTHOME("智能家居", "https://xiaodu.baidu.com/saiya/smarthome/index.html"),
    SMARTHOME_SUPPORT_DEVICE("智能家具设备购买", "https://xiaodu.baidu.com/saiya/smarthome/index.html#/supportDevice"),
    RESOURCE_ACCOUNT("资源账号", "https://xiaodu.baidu.com/saiya/unicast/setting.html#/account"),
    /**
     * Unlike the others, CHAT_FLOW copies Config.chatViewUrl when the enum class is initialised,
     * so later changes to that field do not reach getUrl.
     */
    CHAT_FLOW("对话流", Config.chatViewUrl),
    RADIO("电台", "https://xiaodu.baidu.com/saiya/unicast/index.html#/radio"),
    MY_FAVORITE("我的收藏", "https://xiaodu.baidu.com/saiya/unicast/index.html#/favorite"),
    PLAY_HISTORY("播放历史", "https://xiaodu.baidu.com/saiya/unicast/index.html#/history"),
    XIAODU_WHISPER("小度密语","https://xiaodu.baidu.com/saiya/smarthome/intervene.html");

    /**
     * Display title; getName returns it, not the constant's identifier from name().
     */
    private String name;

    private String url;
    
    WebType(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
