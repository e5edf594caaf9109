package com.duer.logging.printer.file;

import com.duer.logging.printer.file.backup.FileSizeBackupStrategy;
import com.duer.logging.printer.file.naming.ShapeType;
import com.duer.logging.printer.flattener.DefaultFlattener;

public class FilePrinterBuilder {

    private final String folderPath;
    private ShapeType shapeType;
    private FileSizeBackupStrategy backupStrategy;
    private DefaultFlattener flattener;

    public FilePrinterBuilder(String folderPath) {
        this.folderPath = folderPath;
    }

    public FilePrinterBuilder shapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        return this;
    }

    public FilePrinterBuilder backupStrategy(FileSizeBackupStrategy backupStrategy) {
        this.backupStrategy = backupStrategy;
        return this;
    }

    public FilePrinterBuilder flattener(DefaultFlattener flattener) {
        this.flattener = flattener;
        return this;
    }

    public FilePrinter build() {
        return new FilePrinter(folderPath,
                shapeType != null ? shapeType : new ShapeType(),
                backupStrategy != null ? backupStrategy : new FileSizeBackupStrategy(1024 * 1024L),
                flattener != null ? flattener : new DefaultFlattener());
    }
}
