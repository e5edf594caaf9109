/*
 * Joins the image loader and checkable list item contracts in one type.
 */
package com.valvirex.vulture.imageloader;

import com.valvirex.vulture.adapter.CheckableListItem;

public interface ImageLoadTask extends ImageLoader , CheckableListItem {
}
