/*
 * Measures and frees storage. It reports free space on external storage, sums file and directory
 * sizes, and deletes dumps and rotated logs under fixed directories. hasFreeSpace compares
 * getAvailableSpaceMb with a required amount. When space is short, it logs the largest top-level
 * entries of external storage and the log directory sizes, through listFilesBySize and
 * getFileSize. Sizes come from getFileBytes, which returns 0 for a file it cannot open, so such
 * files count as empty.
 */
package android.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Logger;

public class SdcardUtil {
    private final static Logger LOGGER = Logger.getLogger(SdcardUtil.class.getName());

    /**
     * Resolved once, when the class loads, from the external storage path.
     */
    private final static String DUMP_DIR = Environment.getExternalStorageDirectory().getPath() + "/.nemo/wakeupDump/";

    /**
     * Gets the size of a file in MB, logging files larger than 200MB
     *
     * @param file file to check
     * @return size in MB
     */
    public static long getFileSizeMb(File file) {
        // Integer division truncates, so 1.9 MB reports as 1; only sizes above 200 MB are logged.
        long sizeMb = getFileBytes(file) / 1048576L;
        if (sizeMb > 200) {
            LOGGER.info("file is more than 200MB, name:" + file.getAbsolutePath() + file.getName() + ", size:" + sizeMb);
        }
        return sizeMb;
    }

    public static void clearSpace() {
        LOGGER.info("SdcardUtil, clearSpace is called.");

        // delete wakeup dump
        File file = new File(DUMP_DIR);
        if (file.exists()) {
            // Removes the directory itself along with its contents.
            deleteRecursively(file);
        }

        // delete old logcat files
        String LOG_DIR = "/data/log";
        file = new File(LOG_DIR);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    String filename = files[i].getName();
                    // Only numbered rotations above 10 are deleted, so logcat_full.log.1 to .10
                    // stay. A name whose text left after removing logcat_full.log. is not an
                    // integer is skipped.
                    if (filename.contains("logcat_full.log.")) {
                        int sn;
                        try {
                            sn = Integer.parseInt(filename.replace("logcat_full.log.", ""));
                        }
                        catch (NumberFormatException e) {
                            continue;
                        }
                        if (sn > 10) {
                            LOGGER.info("SdcardUtil, clearSpace filename:" + filename);
                            files[i].delete();
                        }
                    }
                }
            }
        }

        // delete old ducati log files
        String DUCATI_DIR = "/data/log/ducati";
        file = new File(DUCATI_DIR);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    String filename = files[i].getName();
                    if (filename.contains("ducati.log.")) {
                        // Keeps rotations up to 3. Here a non-numeric remainder is not caught, so
                        // NumberFormatException leaves clearSpace and the kernel and pcap steps do
                        // not run.
                        int sn = Integer.parseInt(filename.replace("ducati.log.", ""));
                        if (sn > 3) {
                            LOGGER.info("SdcardUtil, clearSpace filename:" + filename);
                            files[i].delete();
                        }
                    }
                }
            }
        }

        // delete old kernel log files
        String KERNEL_DIR = "/data/log/kernel";
        file = new File(KERNEL_DIR);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    String filename = files[i].getName();
                    if (filename.contains("kernel.log.")) {
                        // Same rule as the ducati logs: rotations above 3 are deleted, and a
                        // non-numeric remainder throws out of clearSpace before the pcap step.
                        int sn = Integer.parseInt(filename.replace("kernel.log.", ""));
                        if (sn > 3) {
                            LOGGER.info("SdcardUtil, clearSpace filename:" + filename);
                            files[i].delete();
                        }
                    }
                }
            }
        }

        // delete packet capture files
        String PCAP_DIR = "/data/log/";
        file = new File(PCAP_DIR);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    String filename = files[i].getName();
                    // Matches any name containing .pcap in /data/log itself; subdirectories are
                    // not searched.
                    if (filename.contains(".pcap")) {
                        LOGGER.info("SdcardUtil, clearSpace filename:" + filename);
                        files[i].delete();
                    }
                }
            }
        }
    }

    /**
     * Lists files by size
     *
     * @return file list
     */
    public static ArrayList<NamedTimestamp> listFilesBySize() {
        // Lists only the top level of external storage. Each entry becomes a NamedTimestamp whose
        // timestamp holds its total size in bytes, and the ThemedDialogBuilder comparator sets the
        // order. Returns null when the directory cannot be listed.
        final File rootDir = new File(Environment.getExternalStorageDirectory().getPath());
        final File[] files = rootDir.listFiles();
        if (files != null) {
            final ArrayList<NamedTimestamp> outputs = new ArrayList<>();

            for (File file : files) {
                String path = file.getAbsolutePath();
                outputs.add(new NamedTimestamp(path, getFileSize(path)));
            }

            Collections.sort(outputs, new ThemedDialogBuilder());
            return outputs;
        }

        return null;
    }

    public static boolean hasFreeSpace(long requiredSpaceMb) {
        // Space equal to the requirement counts as not enough: 100 MB available for 100 MB
        // required returns false after logging the largest entries.
        final boolean b = getAvailableSpaceMb() <= requiredSpaceMb;
        if (b) {
            logLargestFiles();
        }

        return !b;
    }

    /**
     * Formats file size to storage format
     *
     * @param fileS file size in bytes
     * @return formatted string
     */
    private static String formatSize(long fileS) {
        // The #.00 pattern always prints two decimals and drops a leading zero, so 1536 bytes
        // gives "1.50KB" and 0 gives ".00B"; each unit step is a factor of 1024.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";

        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        }
        else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        }
        else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        }
        else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }

        return fileSizeString;
    }

    private static void logLargestFiles() {
        LOGGER.info("SdcardUtil files that using more space:");
        final ArrayList<NamedTimestamp> files = listFilesBySize();

        if (files != null) {
            // Reports at most the first five entries of the sorted list, reading each size from
            // the timestamp field.
            int end = files.size();
            if (end > 5)
                end = 5;

            for (int i = 0; i< end; i++) {
                final NamedTimestamp file = files.get(i);
                LOGGER.info("file:" + file.getName() + ",  size:" + formatSize(file.getTimestamp()));
            }
        }

        LOGGER.info("file:/data/log,  size:" + formatSize(getFileSize("/data/log")));
        LOGGER.info("file:/data/log/kernel,  size:" + formatSize(getFileSize("/data/log/kernel")));
        LOGGER.info("file:/data/log/ducati,  size:" + formatSize(getFileSize("/data/log/ducati")));
        final String path = Environment.getExternalStorageDirectory().getPath() + "/.nemo/recording";
        LOGGER.info("file:" + path + ",  size:" + formatSize(getFileSize(path)));
    }

    private static void deleteRecursively(File f) {
        // A path that is neither a file nor a directory, such as a missing one, is left alone.
        if (f.isFile()) {
            f.delete();
        }
        else if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files == null || files.length == 0) {
                f.delete();
                return;
            }

            // Children go first because File.delete fails on a directory that is not empty.
            for (File d : files) {
                deleteRecursively(d);
            }
            f.delete();
        }
    }

    /**
     * Gets available space left
     *
     * @return space left count in MB
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getAvailableSpaceMb() {
        final StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long mAvailableSize = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Before API 18 only int block counts are available, so one is cast to long before
            // multiplying: 1,000,000 blocks of 4096 bytes is 4,096,000,000, which is beyond the
            // int range.
            mAvailableSize = ((long)stat.getAvailableBlocks() * stat.getBlockSize()) / 1048576L;
        } else {
            // Truncated to whole MB.
            mAvailableSize = stat.getAvailableBytes() / 1048576L;
        }
        LOGGER.info("SdcardUtil, AvailableBlocks:" + stat.getAvailableBlocks() + ", BlockSize:" + stat.getBlockSize() + ", Availble disc space " + mAvailableSize + " Mb");
        return mAvailableSize;
    }

    /**
     * Get the size of a path
     * @param path path to check for size
     * @return size of passed path
     */
    public static long getFileSize(String path) {
        final File f = new File(path);

        // Anything that is not a directory, including a missing path, goes to getFileBytes, which
        // returns 0 when the file does not exist.
        if (!f.isDirectory()) {
            return getFileBytes(f);
        }

        return getDirectorySize(f);
    }

    private static long getDirectorySize(File dir) {
        long size = 0;
        // A directory that cannot be listed contributes 0; subdirectories are summed recursively.
        final File[] files = dir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isDirectory()){
                    size += getFileBytes(files[i]);
                }
                else {
                    size += getDirectorySize(files[i]);
                }
            }
        }
        return size;
    }

    private static long getFileBytes(File file) {
        if (!file.exists()) {
            return 0;
        }

        FileInputStream fis = null;
        try {
            // The stream is opened only to check that the file can be read. The size comes from
            // File.length, and 0 is returned if opening or closing fails.
            fis = new FileInputStream(file);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if(fis != null) {
            try {
                // The size is the file's length on disk.
                long size = file.length();
                fis.close();
                return size;
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
