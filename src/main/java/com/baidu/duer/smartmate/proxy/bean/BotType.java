/*
 * Kinds of bot content, each tied to a resource key such as music_ref; Val() and getVal() return
 * the same string.
 */
package com.baidu.duer.smartmate.proxy.bean;

public enum BotType {

    music("music_ref"),
    unicast("unicast_ref"),
    live("live_ref"),
    news("news_ref")
    ;

    public String Val(){
        return val;
    }


    public String getVal() {
        return val;
    }

    String val;

    BotType(String val){
        this.val = val;
    }

}
