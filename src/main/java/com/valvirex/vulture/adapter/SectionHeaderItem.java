/*
 * Section header carrying only a title; equality is by object identity.
 */
package com.valvirex.vulture.adapter;

public class SectionHeaderItem {

    String title;

    protected SectionHeaderItem() {

    }

}
