package android.utils;

import java.util.Comparator;

/**
 * Orders NamedTimestamp entries by their number, largest first.
 */
class ThemedDialogBuilder implements Comparator<NamedTimestamp> {
    @Override
    public int compare(NamedTimestamp a, NamedTimestamp b) {
        return Long.compare(b.getTimestamp(), a.getTimestamp());
    }
}
