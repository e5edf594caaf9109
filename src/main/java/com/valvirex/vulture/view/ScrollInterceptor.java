package com.valvirex.vulture.view;

/**
 * Asked by WebViewPager whether its content can scroll by dx; null leaves the answer to the pager.
 */
public interface ScrollInterceptor {
    Boolean canScroll(int dx);
}
