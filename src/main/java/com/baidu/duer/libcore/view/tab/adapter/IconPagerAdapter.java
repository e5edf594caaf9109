package com.baidu.duer.libcore.view.tab.adapter;

/**
 * A tab adapter whose tabs also show an icon (0 for none).
 */
public interface IconPagerAdapter {

    int getIconResId(int index);

    int getCount();
}
