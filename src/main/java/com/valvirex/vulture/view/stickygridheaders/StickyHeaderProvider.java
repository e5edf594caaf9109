package com.valvirex.vulture.view.stickygridheaders;

/**
 * An adapter of a StickyGridHeadersGridView that sorts its items into sections: items with the same
 * header id form one section, shown under the header view of its first item.
 */
public interface StickyHeaderProvider {
    long getHeaderId(int position);

    android.view.View getHeaderView(int position, android.view.View convertView, android.view.ViewGroup parent);
}
