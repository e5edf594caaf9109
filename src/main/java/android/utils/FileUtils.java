/*
 * Copies files and reads whole files into memory through static helpers that share one logger.
 * copyFile passes the opened streams to StreamUtil and returns its result; File2byte returns the
 * file's bytes, or null if the file cannot be opened or read.
 */
package android.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Logger;

public class FileUtils {

    private static final Logger LOGGER = Logger.getLogger(FileUtils.class
            .getName());

    public static boolean copyFile(File from, File to) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(from);
            // Opening the output stream creates or truncates the target; if either file is
            // missing, the error is logged, false is returned, and both stream variables (one may
            // still be null) go to closeQuietly.
            outputStream = new FileOutputStream(to);
            return StreamUtil.copyFileStream(inputStream, outputStream);
        } catch (FileNotFoundException e) {
            LOGGER.severe(e.getMessage());
        } finally {
            StreamUtil.closeQuietly(inputStream, outputStream);
        }
        return false;
    }

    public static byte[] File2byte(String filePath) {
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            try {
                // Only the n bytes actually read are appended, so a short final chunk adds no
                // stale bytes from b.
                while ((n = fis.read(b)) != -1) {
                    bos.write(b, 0, n);
                }
            } finally {
                fis.close();
            }
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;

    }
}
