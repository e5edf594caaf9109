/*
 * Static file helpers that report success as a boolean and log failures through IdlLog instead of
 * throwing. Two of them move Properties through buffered file streams, and ensureFileExists
 * creates a file with its parent directories, recreating it empty once it passes 3 MB. The private
 * constructor throws, so the class cannot be instantiated.
 */
package com.baidu.idl.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 文件
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    private FileUtil() {
        throw new RuntimeException("This class instance can not be created.");
    }


    /**
     * Returns true only when Properties.load completes; a missing file, a null argument or a read
     * error is logged and gives false. A failure while closing is ignored and leaves the result
     * unchanged.
     */
    public static boolean loadProperties(File file, Properties properties) {
        InputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            properties.load(bis);
            return true;

        } catch (Exception e) {
            IdlLog.errorWithThrowable(TAG, e.getMessage() , e);
        } finally {
            if (null != bis) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            };

        }

        return false;
    }

    /**
     * FileOutputStream creates or truncates the file, and store with a null comment writes only
     * the date comment line before the entries.
     */
    public static boolean saveProperties(File file, Properties properties) {
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            properties.store(os, null);
            return true;

        } catch (Exception e) {
            IdlLog.errorWithThrowable(TAG, e.getMessage() , e);
        } finally {
            if (null != os) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            };

        }

        return false;
    }

    /**
     * 确保文件存在
     * @param file 文件
     * @return true 存在 或 创建成功
     *          false 创建失败 或 file为null
     */
    public static boolean ensureFileExists(File file) {
        if (null != file) {
            // If mkdirs cannot make the directories, createNewFile below throws and false is
            // returned.
            if (null != file.getParentFile() && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            // The limit is 3 * 1024 * 1024 = 3,145,728 bytes: a 4 MB file is deleted and recreated
            // empty, while a file of exactly 3,145,728 bytes is kept.
            if (file.exists() && !((file.length() <= 3 * 1024 * 1024))) {
                //文件过大 删除重新创建
                file.delete();
            }

            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    IdlLog.errorWithThrowable(TAG, "创建文件失败", e);
                    return false;
                }
            }

            return true;
        }

        return false;
    }


}
