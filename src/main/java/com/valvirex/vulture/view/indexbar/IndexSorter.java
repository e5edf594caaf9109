/*
 * Contract for preparing IndexableItem lists for an index bar. Each step returns the sorter, so
 * the calls can be chained.
 */
package com.valvirex.vulture.view.indexbar;

import java.util.List;

public interface IndexSorter {

    IndexSorter sort(List<? extends IndexableItem> mSourceDatas);

    IndexSorter fillIndexes(List<? extends IndexableItem> mSourceDatas, List<String> indexDatas);

    IndexSorter applySuspension(List<? extends IndexableItem> mSourceDatas);

    IndexSorter sortEntries(List<? extends IndexableItem> mSourceDatas);
}
