/*
 * Call source identifiers; each constant is a lowercase string naming where a call began,
 * including accepting an incoming call.
 */
package com.obvovik.cdr;

/**
 * 呼叫来源
 */
public interface CallPropertyConst {
    String DIAL = "dial";
    String IM_LIST = "im_list";
    String RECENT = "recent";
    String FAMILY_LIST = "family_list";
    String DETAIL = "detail";
    String CLICK_OBSERVER = "click_observer";
    String AUTO_OBSERVER = "auto_observer";
    String HOME_PAGE_SCROLL = "home_page_scroll";
    // 来电接听
    String INCOME_ACCEPT = "income_accept";
}
