/*
 * Data for a list header, carrying only a title string.
 */
package com.valvirex.vulture.adapter;

public class HeaderItem {
    public String title;
}
