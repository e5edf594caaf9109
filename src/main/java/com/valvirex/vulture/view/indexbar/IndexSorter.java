package com.valvirex.vulture.view.indexbar;

import java.util.List;

/**
 * Every method returns an IndexSorter, so calls can be chained.
 */
public interface IndexSorter {

    IndexSorter sort(List<? extends BaseIndexEntity> mSourceDatas);

    IndexSorter fillIndexes(List<? extends BaseIndexEntity> mSourceDatas, List<String> indexDatas);

    IndexSorter applySuspension(List<? extends BaseIndexEntity> mSourceDatas);

    IndexSorter sortEntries(List<? extends BaseIndexEntity> mSourceDatas);
}
