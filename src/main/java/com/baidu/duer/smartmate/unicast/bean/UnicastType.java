/*
 * Fixed set of content categories. Each one pairs a Chinese label with a page URL built by
 * appending that same label, not percent-encoded, as the tag value. For example, XIQU yields
 * ".../index.html#/category?tag=戏曲". The tag sits after the '#', so by URL rules it is part of the
 * fragment. The browser does not send it to the server; only the page's own scripts can read it.
 */
package com.baidu.duer.smartmate.unicast.bean;

public enum  UnicastType {

    XIANGSHENG("相声", "https://speaker.example/saiya/unicast/index.html#/category?tag=" + "相声" ),
    XIAOPIN("小品", "https://speaker.example/saiya/unicast/index.html#/category?tag=" + "小品"),
    XIQU("戏曲", "https://speaker.example/saiya/unicast/index.html#/category?tag=" + "戏曲"),
    XIAOSHUO("小说", "https://speaker.example/saiya/unicast/index.html#/category?tag=" + "小说"),
    YOUSHENGSHU("有声书", "https://speaker.example/saiya/unicast/index.html#/category?tag=" + "有声书"),
    PINGSHU("评书", "https://speaker.example/saiya/unicast/index.html#/category?tag=" + "评书"),
    GUANGBOJU("广播剧", "https://speaker.example/saiya/unicast/index.html#/category?tag=" + "广播剧"),
    LISHI("历史", "https://speaker.example/saiya/unicast/index.html#/category?tag=" + "历史"),
    SHIGE("诗歌", "https://speaker.example/saiya/unicast/index.html#/category?tag=" + "诗歌"),
    GONGKAIKE("公开课", "https://speaker.example/saiya/unicast/index.html#/category?tag=" + "公开课"),
    JIANGZUO("讲座", "https://speaker.example/saiya/unicast/index.html#/category?tag=" + "讲座"),
    YANJIANG("演讲", "https://speaker.example/saiya/unicast/index.html#/category?tag=" + "演讲"),
    RENWEN("人文", "https://speaker.example/saiya/unicast/index.html#/category?tag=" + "人文"),
    TUOKOUXIU("脱口秀", "https://speaker.example/saiya/unicast/index.html#/category?tag=" + "脱口秀"),
    ERTONG("儿童", "https://speaker.example/saiya/unicast/index.html#/category?tag=" + "儿童");


    /**
     * getName returns this label, for example "戏曲". The inherited Enum.name() still returns the
     * constant's identifier, for example "XIQU", so the two must not be swapped.
     */
    private String name;
    private String url;

    UnicastType(String name, String url) {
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
