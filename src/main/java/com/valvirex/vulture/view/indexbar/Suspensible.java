/*
 * Lets a list item report its group header tag and whether it shows one.
 */
package com.valvirex.vulture.view.indexbar;

/**
 * 列表项的悬浮分组标签
 */
public interface Suspensible {
    String getSuspensionTag();
    boolean isShowSuspension();
}
