package com.valvirex.vulture.view.indexbar;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Tags each entry with the upper-case first letter of its target, or "#" when that is no letter
 * A-Z. The simple sort orders by tag only ("#" last, entries of one tag keep their order); the
 * strict sort orders by tag and then by the whole target.
 */
public class DefaultIndexProcessor implements IndexProcessor {
    static final String OTHER_TAG = "#";

    static String tagOf(String target) {
        if (TextUtils.isEmpty(target)) {
            return OTHER_TAG;
        }
        String first = target.substring(0, 1).toUpperCase(Locale.US);
        char c = first.charAt(0);
        return c >= 'A' && c <= 'Z' ? first : OTHER_TAG;
    }

    private static int compareTags(String a, String b) {
        if (a.equals(b)) {
            return 0;
        }
        if (OTHER_TAG.equals(a)) {
            return 1;
        }
        if (OTHER_TAG.equals(b)) {
            return -1;
        }
        return a.compareTo(b);
    }

    private static void assignTags(List<? extends IndexableItem> items) {
        for (IndexableItem item : items) {
            item.setBaseIndexTag(tagOf(item.getTarget()));
        }
    }

    @Override
    public void sortSimply(List<? extends IndexableItem> items) {
        assignTags(items);
        Collections.sort(items, new Comparator<IndexableItem>() {
            @Override
            public int compare(IndexableItem a, IndexableItem b) {
                return compareTags(a.getBaseIndexTag(), b.getBaseIndexTag());
            }
        });
    }

    @Override
    public void prepareStrictSort(List<? extends IndexableItem> items) {
        assignTags(items);
    }

    @Override
    public void sortStrictly(List<? extends IndexableItem> items) {
        Collections.sort(items, new Comparator<IndexableItem>() {
            @Override
            public int compare(IndexableItem a, IndexableItem b) {
                int byTag = compareTags(a.getBaseIndexTag(), b.getBaseIndexTag());
                if (byTag != 0) {
                    return byTag;
                }
                String ta = a.getTarget() == null ? "" : a.getTarget();
                String tb = b.getTarget() == null ? "" : b.getTarget();
                return ta.compareToIgnoreCase(tb);
            }
        });
    }

    /**
     * Adds each tag of the sorted entries that the list does not hold yet, in entry order; a list
     * that already holds every tag (the fixed A-Z# labels) is left as it is.
     */
    @Override
    public void buildIndexDatas(List<? extends IndexableItem> items, List<String> indexDatas) {
        for (IndexableItem item : items) {
            String tag = item.getBaseIndexTag();
            if (!indexDatas.contains(tag)) {
                indexDatas.add(tag);
            }
        }
    }
}
