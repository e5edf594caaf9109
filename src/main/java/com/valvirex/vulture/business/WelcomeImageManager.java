/*
 * Keeps a single welcome image in a "welcome" directory under the app cache, using external
 * storage when it is mounted. downloadWelcomeImage writes to a .tmp file. When the download is
 * done, the file is renamed to the final name and that path is saved as image1 of the stored
 * WelcomeOperation. When the download fails, the tmp file is deleted. init, called by the
 * constructor, must set cacheDir before any path getter is used.
 */
package com.valvirex.vulture.business;

import android.content.Context;
import android.os.Environment;

import com.valvirex.android.rest.model.WelcomeOperation;

import java.io.File;
import java.net.URL;

import net.http.FileDownloader;
import net.http.DownloadCallback;
import net.http.response.HttpResponse;

/**
 * Welcome image 文件管理
 */
public class WelcomeImageManager {

    private final String DEFAULT_IMAGE_NAME = "welcome_image_file";
    private DatabaseAccessor mDatabaseAccessor;
    private File cacheDir;

    public WelcomeImageManager(Context context, DatabaseAccessor databaseAccessor) {
        mDatabaseAccessor = databaseAccessor;
        init(context);
    }

    private void deleteTmpFile() {
        File file = new File(getTmpFileName());
        if (file.exists()) {
            file.delete();
        }
    }

    public void deleteWelcomeFile() {
        File welcomeFile = new File(getWelcomeFileName());
        if (welcomeFile == null) {
            return;
        }
        if (welcomeFile.exists()) {
            welcomeFile.delete();
        }
    }

    public void downloadWelcomeImage(URL url) {
        // The rename result is not checked. If no WelcomeOperation is stored, the image file is
        // kept but its path is not recorded.
        FileDownloader.download(url, getTmpFileName(), new DownloadCallback() {
            @Override
            public void onDone(HttpResponse httpResponse) {
                File tmpFile = new File(getTmpFileName());
                if (tmpFile.exists()) {
                    tmpFile.renameTo(new File(getWelcomeFileName()));
                    WelcomeOperation welcomeOperation =  mDatabaseAccessor.queryWelcomeOperation();
                    if (welcomeOperation != null) {
                        welcomeOperation.setImage1(getWelcomeFileName());
                        mDatabaseAccessor.createOrUpdateWelcomeOperation(welcomeOperation);
                    }
                }
            }

            @Override
            public void onException(Exception e) {
                deleteTmpFile();
                e.printStackTrace();
            }
        });
    }

    public String getCacheDir() {
        return cacheDir.getAbsolutePath();
    }

    public String getTmpFileName() {
        // For example, a cache directory of /x/welcome gives /x/welcome/welcome_image_file.tmp.
        return cacheDir.getAbsolutePath() + File.separator + DEFAULT_IMAGE_NAME + ".tmp";
    }

    public String getWelcomeFileName() {
        return cacheDir.getAbsolutePath() + File.separator + DEFAULT_IMAGE_NAME;
    }

    /**
     * init is public and reassigns cacheDir, so calling it again changes every path the getters
     * return. mkdir creates only the last directory level.
     */
    public void init(Context context) {
        File cacheDirTmp;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDirTmp = context.getExternalCacheDir();
        } else {
            cacheDirTmp = context.getCacheDir();
        }
        cacheDir = new File(cacheDirTmp, "welcome");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
    }
}
