package com.valvirex.vulture.view.indexbar;

import java.util.List;

/**
 * Gives the entries of an IndexBar their tags, sorts them, and collects the tags the bar shows.
 */
public interface IndexProcessor {
    void sortSimply(List<? extends IndexableItem> items);

    void prepareStrictSort(List<? extends IndexableItem> items);

    void sortStrictly(List<? extends IndexableItem> items);

    void buildIndexDatas(List<? extends IndexableItem> items, List<String> indexDatas);
}
