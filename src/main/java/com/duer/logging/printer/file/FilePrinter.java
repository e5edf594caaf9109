package com.duer.logging.printer.file;

import com.duer.logging.printer.Printer;
import com.duer.logging.printer.file.backup.FileSizeBackupStrategy;
import com.duer.logging.printer.file.naming.ShapeType;
import com.duer.logging.printer.flattener.DefaultFlattener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Appends log lines to files in one folder; a full file is renamed to NAME.bak and a new one begun.
 */
public class FilePrinter implements Printer {

    private final String folderPath;
    private final ShapeType fileNameGenerator;
    private final FileSizeBackupStrategy backupStrategy;
    private final DefaultFlattener flattener;

    FilePrinter(String folderPath, ShapeType fileNameGenerator, FileSizeBackupStrategy backupStrategy,
                DefaultFlattener flattener) {
        this.folderPath = folderPath;
        this.fileNameGenerator = fileNameGenerator;
        this.backupStrategy = backupStrategy;
        this.flattener = flattener;
    }

    @Override
    public synchronized void println(int priority, String tag, String message) {
        File folder = new File(folderPath);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        File file = new File(folder, fileNameGenerator.generateFileName(priority, System.currentTimeMillis()));
        if (file.exists() && backupStrategy.shouldBackup(file)) {
            File backup = new File(file.getPath() + ".bak");
            backup.delete();
            file.renameTo(backup);
        }
        Writer writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(flattener.flatten(priority, tag, message).toString());
            writer.write('\n');
        } catch (IOException e) {
            // a log line that cannot be written is dropped
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // dropped as above
                }
            }
        }
    }
}
