package com.valvirex.vulture.view.indexbar;

/**
 * An entry that IndexBar can index: the processor reads the text to index by and stores the index
 * tag (a letter, or "#") on the entry.
 */
public interface IndexableItem {
    String getTarget();

    String getBaseIndexTag();

    void setBaseIndexTag(String tag);
}
