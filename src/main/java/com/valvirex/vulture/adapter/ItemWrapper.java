package com.valvirex.vulture.adapter;

/**
 * Pairs a grid item with its section header.
 */
public class ItemWrapper {

    /**
     * Many wrappers may share one header. getHeaderView reads its title, so it must be set.
     */
    public SectionHeaderItem header;
    public HeaderProvider item;

    protected ItemWrapper() {

    }

}
