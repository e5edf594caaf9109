/*
 * Accepts files whose name ends with the rotator's current suffix and has an integer before its
 * first dot, such as "3.log" but not "app.log".
 */
package com.tencent.open.log;

import java.io.File;
import java.io.FileFilter;

class LogFileFilter implements FileFilter {
    final RollingLogFile rotator;

    LogFileFilter(RollingLogFile rotator) {
        this.rotator = rotator;
    }

    @Override
    public boolean accept(File pathname) {
        if (pathname.getName().endsWith(this.rotator.getSuffix())) {
            if (RollingLogFile.parseIndex(pathname) != -1) {
                return true;
            }
            return false;
        }
        return false;
    }
}
