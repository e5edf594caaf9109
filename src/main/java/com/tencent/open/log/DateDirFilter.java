/*
 * Accepts only directories whose names parse as a yyyy-MM-dd date with a positive time value.
 */
package com.tencent.open.log;

import java.io.File;
import java.io.FileFilter;

class DateDirFilter implements FileFilter {
    DateDirFilter() {
    }

    @Override
    public boolean accept(File pathname) {
        return pathname.isDirectory()
                && RollingLogFile.parseDate(pathname) > 0;
    }
}
