package com.duer.logging.printer.file.backup;

import java.io.File;

/**
 * A log file is backed up once it reaches maxSize bytes.
 */
public class FileSizeBackupStrategy {

    private final long maxSize;

    public FileSizeBackupStrategy(long maxSize) {
        this.maxSize = maxSize;
    }

    public boolean shouldBackup(File file) {
        return file.length() >= maxSize;
    }
}
