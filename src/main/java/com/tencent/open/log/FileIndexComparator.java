/*
 * Orders log files by the numeric index in their names, so that "2.log" sorts before "10.log",
 * unlike plain string order.
 */
package com.tencent.open.log;

import java.io.File;
import java.util.Comparator;

class FileIndexComparator implements Comparator {
    final RollingLogFile rotator;

    FileIndexComparator(RollingLogFile rotator) {
        this.rotator = rotator;
    }

    public int compareByIndex(File left, File right) {
        // For example, "2.log" against "10.log" gives 2 − 10 = −8, placing 2 first.
        return RollingLogFile.parseIndex(left) - RollingLogFile.parseIndex(right);
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareByIndex((File) obj, (File) obj2);
    }
}
