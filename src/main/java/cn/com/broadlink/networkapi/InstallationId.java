/*
 * Gives each installation a persistent random ID. On first use the ID is written as a UUID string
 * into a file in the app's files directory, and later calls read that file. The value is cached in
 * a static field for the life of the process.
 */
package cn.com.broadlink.networkapi;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {
    /**
     * Shared by every caller and set once per process by getInstallationId.
     */
    private static String cachedId = null;

    private static void writeNewId(File installationFile) throws IOException {
        FileOutputStream out = new FileOutputStream(installationFile);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }

    /**
     * 获取网络安装后唯一ID
     * @return id
     */
    public synchronized static String getInstallationId(Context context) {
        // The method is synchronized, so only one thread can see the null cache and create the
        // file; others wait, then return the cached value.
        if (cachedId == null) {
            File installation = new File(context.getFilesDir(), "NETWORK_INSTALLATION");
            try {
                // Only a missing file triggers a new UUID, so the same ID persists across restarts
                // until the file is deleted.
                if(!installation.exists()) {
                    writeNewId(installation);
                }
                cachedId = readIdFile(installation);
            } catch (Exception e) {
                // Any I/O failure is rethrown unchecked, and the cache stays null, so the next
                // call retries.
                throw new RuntimeException(e);
            }
        }
        return cachedId;
    }

    private static String readIdFile(File installationFile) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installationFile, "r");
        // Reads the whole file; its length is cast to int to size the buffer, and the bytes are
        // decoded with the platform default charset.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }
}
