/*
 * Builds a zip archive at rootFile, opening the output lazily on the first add. add walks a file
 * or a directory tree, writing one entry per file plus an empty entry per directory and copying
 * contents through IoUtil.copy; writeTextEntry appends text only once add has opened the stream,
 * and close ends the archive. After close, another add reopens and overwrites rootFile.
 */
package com.valvirex.json;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipCompressor {
    private ZipOutputStream zipStream;
    private File rootFile;

    public ZipCompressor(File rootFile) {
        // Only existence is checked; the file named here is the archive that gets overwritten.
        if (rootFile == null || !rootFile.exists()) throw new IllegalArgumentException();
        this.rootFile = rootFile;
    }

    private void addFile(String rootDirPath, File file) throws IOException {
        ZipEntry entry = new ZipEntry(relativePath(rootDirPath, file.getPath()));
        zipStream.putNextEntry(entry);

        FileInputStream fileInputStream = new FileInputStream(file);
        IoUtil.copy(fileInputStream, zipStream);

        fileInputStream.close();
        zipStream.closeEntry();
    }

    private String relativePath(String rootDirPath, String path) {
        // Cuts the root prefix off by length, keeping the separator: root "/a" and path "/a/b.txt"
        // give "/b.txt".
        return path.substring(rootDirPath.length());
    }

    private void addDirectory(String rootDirPath, File directory) throws IOException {
        // For the root directory itself the name becomes just "/".
        ZipEntry entry = new ZipEntry(relativePath(rootDirPath, directory.getPath()).concat("/"));
        entry.setSize(0);
        zipStream.putNextEntry(entry);
        zipStream.closeEntry();

        List<File> files = Arrays.asList(directory.listFiles());
        for (File child : files) {
            if (!child.isDirectory()) {
                addFile(rootDirPath, child);
            } else {
                addDirectory(rootDirPath, child);
            }
        }
    }

    public void add(File path) throws IOException {
        if (path == null) throw new IllegalArgumentException();
        if (!path.canRead()) throw new FileNotFoundException("can't read " + path.getAbsolutePath());

        if (zipStream == null) {
            File parent = rootFile.getParentFile();
            if (parent != null) parent.mkdirs();
            zipStream = new ZipOutputStream(new FileOutputStream(rootFile));
        }

        if (!path.isDirectory()) {
            // A single file is named relative to its parent, so only a separator and its file name
            // are stored.
            addFile(path.getParent(), path);
            return;
        }

        addDirectory(path.getPath(), path);
    }

    public void close() {
        if(zipStream != null) {
            IoUtil.closeQuietly(zipStream);
            zipStream = null;
        }
    }

    public void writeTextEntry(String entryName, String value) throws IOException {
        if(zipStream != null) {
            zipStream.putNextEntry(new ZipEntry(entryName));
            // The PrintWriter is flushed but not closed, since closing it would close zipStream as
            // well.
            PrintWriter pw = new PrintWriter(zipStream);
            pw.print(value);
            pw.flush();
            zipStream.closeEntry();
        }
    }
}
