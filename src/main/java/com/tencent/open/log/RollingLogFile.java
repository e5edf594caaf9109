/*
 * Decides where log files live and when they roll over. Under the base directory there is one
 * subdirectory per day named yyyy-MM-dd, each holding numbered files such as "1.log" and "2.log".
 * getCurrentFile takes today's directory, lists the indexed files, sorts them by index and returns
 * the highest one, or the next index once that file is over the maximum size. It also deletes the
 * lowest indexes beyond the file limit. cleanExpired removes whole day directories older than the
 * maximum age. The class also carries tracer settings: buffer size, thread name and thread
 * priority.
 */
package com.tencent.open.log;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

public class RollingLogFile {
    /**
     * Shared by every instance and by DateDirFilter, both for naming day directories and for
     * parsing them back.
     */
    private static SimpleDateFormat dateFormat;
    private static FileFilter dirFilter;
    private File baseDir;
    private int bufferSize;
    private FileFilter fileFilter;
    private Comparator<? super File> fileComparator;
    private long flushInterval;
    private int maxFileSize;
    private int maxFiles;
    private long maxAgeMillis;
    private String suffix;
    private int threadPriority;
    private String tag;

    static {
        dateFormat = DateFormatUtil.create("yyyy-MM-dd");
        dirFilter = new DateDirFilter();
    }

    public RollingLogFile(File baseDir, int maxFiles, int maxFileSize, int bufferSize, String tag,
            long flushInterval, int threadPriority, String suffix, long maxAgeMillis) {
        this.tag = "Tracer.File";
        this.maxFileSize = Integer.MAX_VALUE;
        this.maxFiles = Integer.MAX_VALUE;
        this.bufferSize = 4096;
        this.flushInterval = 10000;
        this.threadPriority = 10;
        this.suffix = ".log";
        this.maxAgeMillis = Long.MAX_VALUE;
        // The filter and comparator keep a reference to this instance; the filter reads the suffix
        // on each call, so a later setSuffix changes which files are listed.
        this.fileFilter = new LogFileFilter(this);
        this.fileComparator = new FileIndexComparator(this);
        setBaseDir(baseDir);
        setMaxFiles(maxFiles);
        setMaxFileSize(maxFileSize);
        setBufferSize(bufferSize);
        setTag(tag);
        setFlushInterval(flushInterval);
        setThreadPriority(threadPriority);
        setSuffix(suffix);
        setMaxAge(maxAgeMillis);
    }

    private File getFileForTime(long time) {
        return selectLogFile(getDirForTime(time));
    }

    /**
     * Returns midnight of the named day in the default time zone, in milliseconds, or -1 when the
     * name is not a date.
     */
    public static long parseDate(File dir) {
        try {
            return dateFormat.parse(dir.getName()).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    static int parseIndex(File logFile) {
        try {
            String fileName = logFile.getName();
            // The index is the text before the first dot, so "12.log" gives 12; a name with no dot
            // makes substring throw, which yields -1.
            return Integer.parseInt(fileName.substring(0, fileName.indexOf(46)));
        } catch (Exception e) {
            return -1;
        }
    }

    private File selectLogFile(File dir) {
        int i = 0;
        File[] files = listLogFiles(dir);
        // An empty directory, or one that listFiles cannot read and returns null for, starts again
        // at index 1.
        if (files == null || files.length == 0) {
            return new File(dir, "1" + getSuffix());
        }
        sortFiles(files);
        File result = files[files.length - 1];
        // Example: with maxFiles 3 and files 1 to 5, two deletions remove 1 and 2; if 5 is over
        // the size limit, 6 is returned and 1 to 3 are deleted, leaving 4, 5 and the new 6.
        int numToDelete = files.length - getMaxFiles();
        // The file rolls over only when it is strictly larger than the limit.
        if (((int) result.length()) > getMaxFileSize()) {
            int nextIndex = parseIndex(result) + 1;
            result = new File(dir, nextIndex + getSuffix());
            numToDelete++;
        }
        // When the count is zero or negative, nothing is deleted.
        while (i < numToDelete) {
            files[i].delete();
            i++;
        }
        return result;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public void setTag(String str) {
        this.tag = str;
    }

    public void setMaxFileSize(int i) {
        this.maxFileSize = i;
    }

    public void setThreadPriority(int i) {
        this.threadPriority = i;
    }

    /**
     * Called on every flush, so each flush may create today's directory and delete surplus files.
     */
    public File getCurrentFile() {
        return getFileForTime(System.currentTimeMillis());
    }

    public void setMaxFiles(int i) {
        this.maxFiles = i;
    }

    public void setFlushInterval(long j) {
        this.flushInterval = j;
    }

    public int getMaxFileSize() {
        return this.maxFileSize;
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    public int getMaxFiles() {
        return this.maxFiles;
    }

    public int getThreadPriority() {
        return this.threadPriority;
    }

    public long getMaxAge() {
        return this.maxAgeMillis;
    }

    public File[] listLogFiles(File fileForTime) {
        return fileForTime.listFiles(this.fileFilter);
    }

    public File getBaseDir() {
        return this.baseDir;
    }

    public void setMaxAge(long j) {
        this.maxAgeMillis = j;
    }

    public void setBaseDir(File file) {
        this.baseDir = file;
    }

    public File[] sortFiles(File[] fileArr) {
        Arrays.sort(fileArr, this.fileComparator);
        return fileArr;
    }

    public void setBufferSize(int i) {
        this.bufferSize = i;
    }

    public File getDirForTime(long time) {
        // A new date yields a new directory in which numbering restarts at 1; mkdirs creates it so
        // that it can be listed.
        File dir = new File(getBaseDir(), dateFormat.format(Long.valueOf(time)));
        dir.mkdirs();
        return dir;
    }

    public String getTag() {
        return this.tag;
    }

    public void setSuffix(String str) {
        this.suffix = str;
    }

    public void cleanExpired() {
        File[] dates;
        if (getBaseDir() != null) {
            dates = getBaseDir().listFiles(dirFilter);
            if (dates != null) {
                for (File dir : dates) {
                    // Age is measured from the directory's midnight; for example, with a maximum
                    // age of one day, yesterday's directory is passed to PlayVoiceRunnable.delete
                    // once more than 24 hours have passed since its midnight.
                    if (System.currentTimeMillis()
                            - parseDate(dir) > getMaxAge()) {
                        PlayVoiceRunnable.delete(dir);
                    }
                }
            }
        }
    }
}
