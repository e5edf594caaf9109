/*
 * Plain data holder for one settings row. The type selects one of the TYPE_ constants, alongside a
 * title, a resource id and a free map of extra content, and toString prints every field.
 */
package com.valvirex.vulture.activity.main;

import java.util.Map;

public class SettingItem {
    /*标题*/
    public static final int TYPE_HEADER = 0;
    /*开关*/
    public static final int TYPE_SWITCH = 1;
    /*显示文字内容 or 以设置样式跳转*/
    public static final int TYPE_ITEM = 2;
    /*分隔条*/
    public static final int TYPE_DIVIDER = 3;
    /*优惠*/
    public static final int TYPE_PROMOTION = 4;
    /*关于*/
    public static final int TYPE_ABOUT = 5;
    /*设置*/
    public static final int TYPE_SETTINGS = 6;

    /**
     * Expected to be one of the TYPE_ values 0 to 6, though nothing here checks it.
     */
    public int type;

    public String title;

    public int resId;

    public Map<String, Object> contentData;

    @Override
    public String toString() {
        return "SettingItem{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", resId=" + resId +
                ", contentData=" + contentData +
                '}';
    }
}
