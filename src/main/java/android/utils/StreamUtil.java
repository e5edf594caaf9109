package android.utils;

import com.valvirex.json.IoUtil;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {

    /**
     * Copies to the end of the input and flushes; closes neither stream.
     *
     * @return false when reading or writing failed
     */
    public static boolean copyFileStream(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void closeQuietly(Closeable... closeables) {
        IoUtil.closeQuietly(closeables);
    }
}
