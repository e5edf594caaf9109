/*
 * Helpers for external storage: checking the mount state and root path, creating folders and
 * files, copying an input stream into a file, and clearing a folder's contents. The create and
 * copy methods are static synchronized and share the class lock. write2SDFromInput calls the other
 * two while it holds that lock, which works because the lock is reentrant.
 */
package com.baidu.duer.net.utils;

import android.os.Environment;
import android.util.Log;

import com.baidu.duer.net.NetTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作工具类
 */
public class FileUtils {
    
    /**
     * 创建文件夹
     * @param dir
     * @return
     */
    public synchronized static boolean createSDDir(String dir){
        File file = new File(dir);
        // mkdirs returns false when the folder already exists, so the result comes from exists();
        // an existing folder still yields true.
        file.mkdirs();
        return file.exists();
    }

    /**
     * 通过路径创建文件
     * @param path
     * @return
     * @throws IOException
     */
    public static synchronized File createSDFile(String path) throws IOException {
        File file = new File(path);
        // The boolean from createNewFile is ignored, so an existing file is returned as is and is
        // then overwritten by the stream copy.
        file.createNewFile();
        return file;
    }

    /**
     * SDCard是否存在
     * @return
     */
    public static boolean isSDExist(){
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取SD卡目录
     * @return
     */
    public static String getSDRootPath(){
        if(isSDExist()){
            String path = Environment.getExternalStorageDirectory().getPath();
            if(!path.endsWith(File.separator))
                path += File.separator;
            return path;
        }
        // Callers get null when storage is not mounted.
        return null;
    }

    /**
     * 将输入流转存成文件
     * @param dir
     * @param fileName
     * @param input
     * @return
     */
    public synchronized static File write2SDFromInput(String dir, String fileName, InputStream input){
        File file = null;
        OutputStream output = null;
        try{
            createSDDir(dir);
            // dir and fileName are joined directly, so dir must end with a separator, as
            // getSDRootPath ensures for the root.
            file = createSDFile(dir + fileName);
            output = new FileOutputStream(file);
            byte buffer[] = new byte[1024];
            while(true){
                // Copies in chunks of up to 1024 bytes until read returns -1; a 2500-byte stream
                // is written as 1024, 1024 and 452 bytes. The input stream is never closed here
                // and stays the caller's to close.
                int temp = input.read(buffer, 0, buffer.length);
                if(temp == -1){
                    break;
                }
                output.write(buffer, 0, temp);
            }
            output.flush();
        }
        catch (Exception e) {
            // A failed copy is logged, a partly written file is removed and null is returned.
            if (NetTool.getInstance().isDebug()) {
                Log.e("Net_FileUtils", ExceptionUtil.getExceptionMsg(e));
            }
            if (output != null) {
                CloseUtil.close(output);
                file.delete();
            }
            file = null;
        }
        finally{
            CloseUtil.close(output);
        }
        return file;
    }

    /**
     * 判断文件是否存在
     * @param filePath  文件路径
     * @return
     */
    public static boolean isFileExist(String filePath){
        File file = new File(filePath);
        return file.exists();
    }
    /**
     * 删除目录下所有文件
     * @param directory
     */
    public static void deleteFile(String directory){
        File item = new File(directory);
        // Only direct children are deleted; File.delete fails on non-empty subfolders, and the
        // folder itself is kept.
        if (null != item && item.exists()) {
            File[] files = item.listFiles();
            if(null != files){
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }
}
