package com.baidu.duer.libcore.view.tab.adapter;

/**
 * The tabs a TabStaticIndicator shows and the one that is selected.
 */
public interface TabIndicatorAdapter {

    int getCount();

    CharSequence getPageTitle(int position);

    int getCurrentItem();

    void setCurrentItem(int item);
}
